/*
 * Routes both OkHttp's CookieJar calls and java.net.CookieManager's get and put onto the Android
 * WebView cookie store, which is the only place cookies are kept. saveFromResponse turns each
 * OkHttp Cookie into a Set-Cookie header string and passes it through put, which writes each value
 * into the WebView store for the URL. loadForRequest goes through get, which reads the WebView's
 * single Cookie header for the URL, then splits it at semicolons and parses each piece back into
 * an OkHttp Cookie. getInstance creates one shared instance the first time it is called.
 */
package com.hi.pineapple.feature.network.manager

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore
import java.net.URI

// Shares cookies between OkHttp and the WebView cookie store.
class HPCookieManager private constructor() : CookieManager(null, CookiePolicy.ACCEPT_ALL), CookieJar {

	override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
		val cookieStrings = mutableListOf<String>()
		cookies.forEach { 
			cookieStrings.add(it.toString())
		}
		// The map mimics response headers so put treats these strings as ordinary Set-Cookie
		// values.
		val cookiesMap = hashMapOf<String, List<String>>("Set-Cookie" to cookieStrings)
		try {
			put(url.uri(), cookiesMap)
		}catch (ex: IOException) {
			ex.printStackTrace()
		}
	}

	override fun loadForRequest(url: HttpUrl): List<Cookie> {
		val cookies = mutableListOf<Cookie>()
		try {
			val headers = HashMap<String, List<String>>()
			val cookieHeaders = get(url.uri(), headers) as HashMap<String, List<String>>
			cookieHeaders.values.forEach { values ->
				values.forEach { value ->
					// The WebView returns all cookies in one "name=value; name=value" string
					value.split(";").toTypedArray().forEach { cookieString ->
						Cookie.parse(url, cookieString)?.let { cookies.add(it) }
					}
				}
			}
		}catch (ex: IOException) {
			ex.printStackTrace()
		}
		return cookies
	}

	override fun get(uri: URI, requestHeaders: Map<String, List<String>>): Map<String, List<String>> {
		val stringUri = uri.toString()
		val cookieMap = HashMap<String, List<String>>()
		// When the WebView has no cookies for this URL it returns null, so the map stays empty and
		// loadForRequest returns an empty list.
		webViewCookieManager.getCookie(stringUri)?.let { cookie ->
			cookieMap["Cookie"] = listOf(cookie)
		}
		return cookieMap
	}

	override fun put(uri: URI, responseHeaders: Map<String, List<String>>) {
		val stringUri = uri.toString()
		for (headerKey in responseHeaders.keys) {
			// Both header spellings are matched case-insensitively, and every other header is
			// ignored.
			if (headerKey.equals("Set-Cookie2", ignoreCase = true)
				|| headerKey.equals("Set-Cookie", ignoreCase = true)) {
				val values = responseHeaders[headerKey] ?: error("")
				values.forEach { value ->
					webViewCookieManager.setCookie(stringUri, value)
				}
			}
		}
	}

	override fun getCookieStore(): CookieStore {
		throw UnsupportedOperationException()
	}

	companion object {
		val webViewCookieManager: android.webkit.CookieManager by lazy {
			android.webkit.CookieManager.getInstance()
		}
		
		@JvmField
		var instance: HPCookieManager? = null
		
		fun getInstance(): HPCookieManager {
			if (instance==null) {
				instance = HPCookieManager()
			}
			return instance!!
		}

		/** The WebView cookie store, for the callers that set its options. */
		@JvmStatic
		fun getCookieManager(): android.webkit.CookieManager = webViewCookieManager

		@JvmField
		val companion = this
	}
	
}
