/*
 * Routes Retrofit calls that return a JsonObject through one gate. enqueue checks connectivity and
 * refreshes an access token that is about to expire on the app's own host. It also shows and hides
 * a loading indicator and sorts each outcome into the ApiCallback's onSuccess, onError or
 * onFailure. The endpoint methods build a call from an HPApi created off the client that
 * HPClientManager returns and pass it to enqueue; getWidget builds its own client, and fetchUrl
 * uses a raw Retrofit callback instead of enqueue. When a refresh is needed, the call, callback
 * and loading flag go to TokenManager.callRefreshToken instead of being sent. Debug builds log
 * each request and response, and logResponse prints the parsed body through appendJson.
 */
package com.hi.pineapple.feature.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import app.account.util.AppBaseActivity
import app.config.AppConfig
import app.prefs.PreferencesManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.model.request.ReqCompanies
import com.hi.pineapple.feature.network.model.request.ReqDupId
import com.hi.pineapple.feature.network.model.request.ReqDupNickname
import com.hi.pineapple.feature.network.model.request.ReqFloors
import com.hi.pineapple.feature.network.model.request.ReqLogin
import com.hi.pineapple.feature.network.model.request.ReqMembers
import com.hi.pineapple.feature.network.model.request.ReqPririRioLogin
import com.hi.pineapple.feature.network.model.request.ReqPririRioR10
import com.hi.pineapple.feature.network.model.request.ReqPackageVersion
import com.hi.pineapple.feature.network.model.request.ReqPushToken
import com.hi.pineapple.feature.network.model.request.ReqRefreshToken
import com.hi.pineapple.feature.network.model.request.ReqSnsConnect
import com.hi.pineapple.feature.network.model.request.ReqSpaces
import com.hi.pineapple.feature.network.model.request.ReqSwitchJoin
import com.hi.pineapple.feature.network.model.request.ReqUpdateMembers
import com.hi.pineapple.feature.network.model.request.ReqWidget
import com.hi.pineapple.feature.network.ssl.SSLFactory
import okhttp3.CookieJar
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.TimeUnit

/**
 * A Kotlin object has a single instance, so instance and getInstance both return this same object
 * for callers that expect a singleton accessor.
 */
object ApiManager {
    @JvmField
    val instance = this

    fun getInstance() = this

    /**
     * Renders a JSON tree as indented text, recursing one tab deeper per level. Each object key or
     * array index starts a new line with indent tabs, and its child follows on the same line.
     * Primitives and JsonNull are appended through toString, and an empty object or array appends
     * nothing. For {"a":[1,2]} at indent 1 the output is "\n\ta : \n\t\t0 :1\n\t\t1 :2".
     */
    fun appendJson(element: JsonElement, builder: StringBuilder, indent: Int) {
        if (element is JsonObject) {
            for (key in element.keySet()) {
                builder.append("\n")
                for (i in 0 until indent) {
                    builder.append("\t")
                }
                builder.append("$key : ")
                val child = element[key]
                appendJson(child, builder, indent + 1)
            }
        } else if (element is JsonArray) {
            for (i in 0 until element.size()) {
                builder.append("\n")
                for (j in 0 until indent) {
                    builder.append("\t")
                }
                builder.append("$i :")
                val child = element[i]
                appendJson(child, builder, indent + 1)
            }
        } else {
            builder.append(element.toString())
        }
    }

    /**
     * Takes the call before it is sent and decides one of four outcomes: fail at once, refresh the
     * token first, send it, or hand it to TokenManager after a 401. The loading flag is carried
     * through every path so the indicator shown here can be hidden later.
     */
    fun enqueue(call: Call<JsonObject?>, callback: ApiCallback?, isLoading: Boolean) {
        val connectivityManager = HPApplication.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isNetworkEnabled = true
        // From Android Q the active network's capabilities are checked; a null result means there
        // is no usable active network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nw = connectivityManager.activeNetwork
            val actNw = connectivityManager.getNetworkCapabilities(nw)
            if (actNw == null) isNetworkEnabled = false
        } else {
            // Before Q the deprecated NetworkInfo is used, and a network that is neither connected
            // nor connecting counts as offline.
            @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) isNetworkEnabled = false
        }
        // Offline calls are cancelled and reported through onFailure at once, on the caller's
        // thread, before any loading indicator is shown.
        if (!isNetworkEnabled) {
            if (AppConfig.isDebug) Log.e("ApiManager", "Request Fail ::: Network disabled")
            call.cancel()
            callback?.onFailure(call)
            return
        }
        // Token handling applies only when the request host is found in Const.host, so requests to
        // other hosts never trigger a refresh.
        if (Const.host.contains(call.request().url().url().host)) {
            // Preferences are opened here if nothing has set them yet, so this check also works
            // when it runs before anything else has set them.
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.context
                    .getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            // The stored expiry is compared with currentTimeMillis; the default of 0 means no
            // expiry was recorded, and the refresh check is skipped.
            val refreshAtTime = PreferencesManager.preferences!!.getLong(
                "key_access_token_expire_at", 0
            )
            // Refresh the token first when it expires within 90 seconds, except for auth and token-free calls
            if (refreshAtTime != 0L && refreshAtTime < System.currentTimeMillis() + 1000L * 90) {
                // Paths containing /oauth/ or /api-no/ are sent even when the token is near
                // expiry, so the token request itself cannot start another refresh. For example,
                // an expiry 60 s from now is under the 90 s margin, so a normal API path goes to
                // refresh.
                if (call.request().url().url().path?.lowercase()?.contains("/oauth/".lowercase()) != true && call.request().url().url().path?.lowercase()?.contains("/api-no/".lowercase()) != true
                ) {
                    if (AppConfig.isDebug) Log.d(
                        "ApiManager",
                        "TOKEN EXPIRED on during call " + call.request().url().url()
                    )
                    // The call is not enqueued here; returning right after the handoff keeps the
                    // request from being sent twice.
                    TokenManager.callRefreshToken(call, callback, isLoading)
                    return
                }
            }
        }
        // The indicator is shown only while the app is in the foreground, and the cast to
        // AppBaseActivity is asserted non-null.
        if (isLoading && HPApplication.isForeground) {
            HPApplication.activity!!.runOnUiThread(Runnable { (HPApplication.baseActivity as AppBaseActivity?)!!.showLoading() })
        }
        // Debug-only dump of the URL and the request body serialized by Gson.
        if (AppConfig.isDebug) {
            val headers = StringBuilder(":")
            headers.append("\n\t\t============================ com.hi.pineapple API Request ============================")
            headers.append("\n\t\tURL - " + call.request().url())
            headers.append("\n\t\t------------ BODY ---------------------------------------------------------------------")
            headers.append("\n\t\t" + Gson().toJson(call.request().body()))
            headers.append("\n\t\t=================================== Request finish ====================================")
            val log = headers.toString()
            if (AppConfig.isDebug) Log.d("ApiManager", log)
        }
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // The response is logged before anything else, so the log also covers calls that
                // then go to token refresh.
                logResponse(instance, call, response, null)
                // Hiding repeats the foreground check, so if the app went to the background after
                // showLoading, hideLoading is not called here.
                if (isLoading && HPApplication.isForeground) {
                    HPApplication.baseActivity!!.runOnUiThread(Runnable {
                        (HPApplication.baseActivity as AppBaseActivity?)!!.hideLoading()
                    })
                }
                var responseBody: JsonObject? = null
                // isSuccessful covers HTTP 2xx. Any other status goes to the 401 check and then to
                // onError.
                if (response.isSuccessful) {
                    if (AppConfig.isDebug) Log.d("ApiManager", "response success called")
                    // The server reports its result in the returnCode header; 999 when missing or invalid
                    var returnCode = 999
                    // OkHttp header lookup ignores case, so a returnCode header in any case is
                    // read.
                    val returnCodeStr = response.raw().headers()["returnCode"]
                    if (returnCodeStr != null) {
                        try {
                            // A value that does not parse, such as "abc", leaves returnCode at 999
                            // and does not stop the callback.
                            returnCode = returnCodeStr.toInt()
                        } catch (e: NumberFormatException) {
                        }
                    }
                    // onSuccess fires for every 2xx response; it is up to the callback to
                    // interpret returnCode, including 999.
                    if (callback != null) callback.onSuccess(call, response, returnCode)
                } else {
                    if (AppConfig.isDebug) Log.d("ApiManager", "response fail called")
                    // Only calls to the app's own host can turn a 401 into a refresh; a 401 from
                    // another host goes straight to onError.
                    if (Const.host.contains(call.request().url().url().host)) {
                        // Retry after a token refresh unless the token request itself was rejected
                        if (response.raw().code() == 401 &&
                            call.request().url().url().path?.lowercase()?.contains(
                                "oauth/token".lowercase(
                                    Locale.ROOT
                                )
                            ) != true
                        ) {
                            if (AppConfig.isDebug) Log.d(
                                "ApiManager",
                                "UNAUTHORIZED on during call " + call.request().url().url()
                            )
                            // The 401 response is not passed to onError; the callback is handed to
                            // TokenManager together with the call.
                            TokenManager.callRefreshToken(call, callback, isLoading)
                            return
                        }
                    }
                        // The error body is read once as a string and parsed; if it is empty or
                        // not a JSON object, responseBody stays null.
                        try {
                            responseBody = Gson().fromJson<JsonObject>(
                                response.errorBody()?.string(),
                                JsonObject::class.java
                            )
                        } catch (e: Exception) {
                        }
                        // onError gets the raw response, so callers can read the status code even
                        // when the parsed body is null.
                        callback?.onError(call, response, responseBody)
                }
            }

            // Retrofit calls onFailure for transport errors and cancellation, when there is no
            // HTTP response at all.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                logResponse(instance, call, null, t)
                if (isLoading && HPApplication.isForeground) {
                    HPApplication.baseActivity!!.runOnUiThread(Runnable {
                        (HPApplication.baseActivity as AppBaseActivity?)!!.hideLoading()
                    })
                }
                // onFailure carries only the call and drops the Throwable; its message is visible
                // only in the debug log above.
                callback?.onFailure(call)
            }
        })
    }

    /** enqueue under the name some callers use. */
    fun request(call: Call<JsonObject?>, callback: ApiCallback?, isLoading: Boolean) = enqueue(call, callback, isLoading)

    /**
     * Each endpoint method creates a fresh HPApi proxy from the client that HPClientManager
     * returns and hands the call to enqueue with the caller's callback and loading flag.
     */
    fun getCompanies(request: ReqCompanies, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .getCompanyInfo(request.buildingId), callback, isLoading
        )
    }

    fun checkDupId(request: ReqDupId, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .checkDupId(request.memberId), callback, isLoading
        )
    }

    fun checkDupNickname(request: ReqDupNickname, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .checkNicknameDup(request.memberNickname), callback, isLoading
        )
    }

    fun getFloors(request: ReqFloors, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .getFloors(request.buildingId), callback, isLoading
        )
    }

    /**
     * The password grant goes to requestTokenByPassword, whose path enqueue skips for refresh only
     * if it contains /oauth/.
     */
    fun login(request: ReqLogin, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .requestTokenByPassword(
                    request.grantType, request.clientId,
                    request.clientSecret, request.userName, request.password
                ), callback, isLoading
        )
    }

    /**
     * The refresh request goes through enqueue too, so its path must not trigger another refresh
     * on expiry or on a 401.
     */
    fun refreshToken(request: ReqRefreshToken, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .refreshToken(
                    request.grantType, request.clientId,
                    request.clientSecret, request.refreshToken
                ), callback, isLoading
        )
    }

    fun checkPackageVersion(request: ReqPackageVersion, isLoading: Boolean, callback: ApiCallback?) {
        // The platform type from the request is passed as the package name for the version lookup.
        val packageName = request.platformType
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .getRecentPackageVersion(packageName), callback, isLoading
        )
    }

    /**
     * Same call as checkPackageVersion, kept under a second name for its callers.
     */
    fun getPackageVersion(request: ReqPackageVersion, isLoading: Boolean, callback: ApiCallback?) =
        checkPackageVersion(request, isLoading, callback)

    fun getSpaces(request: ReqSpaces, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .getSpaces(request.floorId), callback, isLoading
        )
    }

    fun getWidget(request: ReqWidget, isLoading: Boolean, callback: ApiCallback?) {
        // Widget requests use their own client with longer timeouts
        val cookieJar: CookieJar? = HPCookieManager.getInstance()
        // The builder from SSLFactory is asserted non-null on the next use; a null builder throws
        // there.
        val builder = SSLFactory.getNukeHttpsClient()
        // Two logging interceptors are configured here, but they are added to the client only in
        // debug builds.
        val loggingHeaders = HttpLoggingInterceptor()
        loggingHeaders.setLevel(HttpLoggingInterceptor.Level.BODY)
        val loggingBody = HttpLoggingInterceptor()
        loggingBody.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        // Application interceptors run in the order they are added, so the widget auth header is
        // in place before the loggers see the request.
        builder!!.addInterceptor(WidgetAuthHeaderInterceptor.instance)
        builder.cookieJar(cookieJar!!)
        // The 90-second connect and read timeouts apply only to this client, not to the one
        // HPClientManager returns.
        builder.connectTimeout(90, TimeUnit.SECONDS)
        builder.readTimeout(90, TimeUnit.SECONDS)
        if (AppConfig.isDebug) {
            builder.addInterceptor(loggingBody)
            builder.addInterceptor(loggingHeaders)
        }
        val okHttpClient = builder.build()
        // A new OkHttp client and Retrofit instance are built on every widget call. The call still
        // goes through enqueue, so connectivity and token checks apply.
        val retrofitBuilder = Retrofit.Builder().baseUrl(
            Const.hostUrl
        ).client(okHttpClient)
        val gsonFactory = GsonConverterFactory.create()
        retrofitBuilder.addConverterFactory(gsonFactory)
        enqueue(retrofitBuilder.build().create(HPApi::class.java).getWidget(), callback, isLoading)
    }

    /**
     * Unlike the other methods, fetchUrl skips enqueue: there is no connectivity check, token
     * refresh, returnCode parsing or loading handling here. isLoading goes to getClient, and the
     * raw body goes to the caller's Retrofit callback.
     */
    fun fetchUrl(
        urlString: String,
        isLoading: Boolean,
        retrofitCallback: Callback<ResponseBody?>
    ) {
        HPClientManager.instance.getClient(HPApplication.context, isLoading)
            .create(HPApi::class.java).downloadRaw(urlString)
            .enqueue(retrofitCallback)
    }

    fun getMembers(request: ReqMembers, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .getMembers(), callback, isLoading
        )
    }

    fun pririRioLogin(request: ReqPririRioLogin, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .loginPririRio(request), callback, isLoading
        )
    }

    fun pririRioR10(request: ReqPririRioR10, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .postPririRioR10(), callback, isLoading
        )
    }

    fun updatePushToken(request: ReqPushToken, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .postPushToken(request), callback, isLoading
        )
    }

    /**
     * Reads the simpleMembers call from HPApi; no request object is needed.
     */
    fun fetchSettings(isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .simpleMembers, callback, isLoading
        )
    }

    fun snsConnect(request: ReqSnsConnect, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .connectSns(request), callback, isLoading
        )
    }

    fun switchJoin(request: ReqSwitchJoin, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .switchJoin(request), callback, isLoading
        )
    }

    fun updateMembers(request: ReqUpdateMembers, isLoading: Boolean, callback: ApiCallback?) {
        enqueue(
            HPClientManager.instance.getClient(HPApplication.context).create(HPApi::class.java)
                .updateMembers(request), callback, isLoading
        )
    }

        /**
         * Debug-only dump of a finished call. It handles three cases: an HTTP response, a
         * transport error in t, or neither, which logs only the URL. The parsed body goes to a
         * second log entry so a large tree does not crowd the header dump.
         */
        fun logResponse(
            test: ApiManager, call: Call<JsonObject?>,
            response: Response<JsonObject?>?,
            t: Throwable?
        ) {
            if (AppConfig.isDebug) {
                val headers = StringBuilder(":")
                val BODYssb = StringBuilder(":")
                headers.append("\n\t\t=========================== com.hi.pineapple API Response =============================")
                headers.append("\n\t\tURL - " + call.request().url())
                if (response != null) {
                    headers.append("\n\t\t------------ HEADERS ------------------------------------------------------------------")
                    val hds = response.raw().headers()
                    // A case-insensitive TreeSet sorts the header names and merges names that
                    // differ only by case, so each header is printed once. OkHttp's get returns
                    // the last value for a repeated name.
                    val headersSet: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    for (i in 0 until hds.size()) {
                        headersSet.add(hds.name(i))
                    }
                    val headerNames: Set<String> = Collections.unmodifiableSet(
                        headersSet
                    )
                    for (header in headerNames) {
                        headers.append("\n\t\t$header : ${response.raw().headers()[header]}")
                    }
                    headers.append("\n\t\t------------ BODY --------------------------------------------------------------")
                    // The success or fail marker is appended straight after the BODY divider, with
                    // no line break.
                    headers.append(if (response.isSuccessful) "success" else "fail")
                    // With no parsed body, the raw OkHttp response is printed instead; error
                    // responses land here, since Retrofit leaves body null for them.
                    if (response.body() == null) headers.append("\n\t\t" + response.raw()) else {
                        headers.append("\n                    ${response.body().toString()}")
                        BODYssb.append("\n\t\t---------- PARSED RESPONSE -----------")
                        // The same ApiManager passed in as test renders the parsed tree at indent
                        // 1 into the second buffer.
                        test.appendJson(response.body()!!, BODYssb, 1)
                    }
                } else if (t != null) {
                    // For a transport failure only the Throwable's message is logged, which may be
                    // null.
                    headers.append("\n\t\tResponse Error -------------------------------------------------------------------------")
                    headers.append("\n\t\t" + t.message)
                }
                headers.append("\n\t\t=================================== Response finish ====================================")
                var log = headers.toString()
                // Headers and parsed body are logged as two separate entries, the second possibly
                // only ":" when there was no body.
                if (AppConfig.isDebug) Log.d("ApiManager", log)
                log = BODYssb.toString()
                if (AppConfig.isDebug) Log.d("ApiManager", log)
            }
        }
}
