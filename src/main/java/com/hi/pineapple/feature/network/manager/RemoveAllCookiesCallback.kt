/*
 * Flushes the WebView cookie store to disk once cookie removal reports back, whatever the result.
 */
package com.hi.pineapple.feature.network.manager

import android.webkit.ValueCallback

class RemoveAllCookiesCallback<T> : ValueCallback<Boolean> {
	override fun onReceiveValue(success: Boolean) {
		HPCookieManager.webViewCookieManager.flush()
	}

	companion object{
		init{
			RemoveAllCookiesCallback<Boolean>()
		}
	}
}
