/*
 * Shows the phone verification page in a WebView whose JavaScript bridge, chrome client and web
 * client all receive this activity. onCreate checks the network, sets up the WebView and cookies,
 * then loads Const.authFullUrl if a network is found or a bundled error page if not. The footer
 * close button and the back key at the start of the history both go through confirmExit. For the
 * update type, confirmExit asks the user first and broadcasts a cancel. The WebView's pause,
 * resume and saved state follow the activity lifecycle, and openExternalUrl hands URLs to other
 * apps, opening a market page when the launch fails.
 */
package com.hi.pineapple.ui.activity.web

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.util.AppBaseActivity
import app.config.AppConfig
import app.web.bridge.PhoneAuthJsBridge
import app.webview.client.PhoneAuthChromeClient
import app.webview.client.PhoneAuthWebViewClient
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.manager.HPCookieManager
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton

/**
 * 휴대폰 인증을 위한 웹 화면
 */
class PhoneAuthActivity : AppBaseActivity() {
    /**
     * Read from the extra_type extra; only "auth_type_update" changes how closing works.
     */
    var authType: String? = null // 휴대폰 인증 목적
    /**
     * Set only when the verification page is loaded; it stays null when the error page is shown.
     */
    var startUrl: String? = null // 로딩된 최초 페이지

    /**
     * Loaded in place of the verification page when no connection is found.
     */
    val errorPageUrl = "file:///android_asset/http_err.html" // 에러 페이지 주소

    /**
     * 휴대폰 인증을 위한 페이지를 호출하는 액티비티의 진입점 함수
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_phone_auth)

        // If checkNetwork returns false, the rest of the setup is skipped; the block passed to it
        // calls finish.
        if (!checkNetwork({
            finish()
        })) {
            return
        }

        authType = intent.getStringExtra("extra_type")

        // webView 초기 셋팅
        val webView = findViewById<WebView>(R.id.auth_webView)
        webView.settings.apply {
            javaScriptEnabled = true
            textZoom = 100
            domStorageEnabled = true
            // The verification page is never served from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCacheEnabled(false)
            loadsImagesAutomatically = true
            // File access stays on so the asset error page can load, while file pages cannot reach
            // other origins.
            allowFileAccess = true
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, a secure page never loads insecure subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }

        // Android method to Web javascript callback 연결
        val jsInterface = PhoneAuthJsBridge(this)
        webView.addJavascriptInterface(jsInterface, "messageHandler")
        webView.webChromeClient = PhoneAuthChromeClient(this)
        webView.webViewClient = PhoneAuthWebViewClient(this)

        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()

        // set cookie manager
        val cookieManager = HPCookieManager.getCookieManager()
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this WebView only, on Lollipop and later.
            cookieManager.setAcceptThirdPartyCookies(webView as WebView, true)
        }

        // for development
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug)

        val openingMsg = "Phone Auth url : ${Const.authFullUrl}"
        if (AppConfig.isDebug) Log.d(tag, openingMsg)

        // 초기 주소 호출
        var connected = false
        val conMgr = HPApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Q and later, any active network that has capabilities counts as connected. Older
        // versions use isConnectedOrConnecting, and no active network leaves connected false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
            connected = networkCapabilities != null
        } else {
            val networkInfo = conMgr.activeNetworkInfo
            networkInfo?.let {
                connected = it.isConnectedOrConnecting
            }
        }
        val url = if (connected) {
            startUrl = Const.authFullUrl
            Const.authFullUrl
        } else {
            errorPageUrl
        }

        findViewById<WebView>(R.id.auth_webView).loadUrl(url)

        // disable over-scroll effect
        webView.overScrollMode = View.OVER_SCROLL_NEVER

        // 닫기 버튼 처리
        val footerButton = findViewById<FooterButton>(R.id.auth_footerBtn)
        val closeText = getString(R.string.close)
        footerButton.show(closeText, 0) {
            confirmExit()
        }
    }

    /**
     * 창을 닫아도 될지 사용자에게 물어보는 함수
     */
    private fun confirmExit() {
        // Only the update type asks first; every other type closes at once.
        if (authType == "auth_type_update") {
            val popup = findViewById<CommonPopup>(R.id.base_popup)
            val notCompleteMsg = getString(R.string.popup_login_close_no_ci)
            val yesText = getString(R.string.yes)
            val positiveClickListener = View.OnClickListener {
                // 진행 취소 브로드캐스트 전송
                val cancelIntent = Intent()
                cancelIntent.action = "com.hi.pineapple.PHONE_CERT_CANCEL"
                // Sent before finish, so receivers learn the verification was cancelled.
                LocalBroadcastManager.getInstance(this).sendBroadcast(cancelIntent)

                finish()
            }
            val noText = getString(R.string.no)

            popup.show(notCompleteMsg, 2, yesText, positiveClickListener, noText, cancelable = true)
        } else {
            finish()
        }
    }

    /**
     * 백버튼 동작 정의
     */
    override fun onBackPressed() {
        // Back goes through the page history first and asks about closing only when no history is
        // left.
        if (findViewById<WebView>(R.id.auth_webView).canGoBack()) {
            findViewById<WebView>(R.id.auth_webView).goBack()
        } else {
            confirmExit()
        }
    }

    /**
     * WebView 처리 정의
     */
    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.auth_webView).onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the page history that onSaveInstanceState saved into the same bundle.
        findViewById<WebView>(R.id.auth_webView).restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.auth_webView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<WebView>(R.id.auth_webView).saveState(outState)
    }

    companion object {
        private val unusedRequestCode = 0

        // 특정 url 룰에 따라 외부에 실행해야 하는 url인 경우에 필요한 동작 처리
        @JvmStatic
        fun openExternalUrl(activity: PhoneAuthActivity, url: String) {
            val parsedUrl = Uri.parse(url)
            // A URL with no scheme returns without doing anything.
            var scheme: String? = parsedUrl.scheme ?: return
            var packageName: String? = null

            try {
                when (scheme) {
                    "intent" -> {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // Removing the component and selector and adding BROWSABLE means only
                        // activities that accept browsable links can handle the parsed intent.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        // The parsed scheme and package are kept for the market fallback below.
                        scheme = intent.scheme
                        packageName = intent.`package`
                        activity.startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        activity.startActivitySafely(intent)
                    }
                }
            } catch (e: Exception) {
                // 이동할 단말앱이 없는 경우 market에 해당하는 마켓 url 호출
                scheme?.let {
                    Const.appPackageMap[it]?.let { packageName ->
                        val marketUrl = "market://details?id=$packageName"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                        activity.startActivitySafely(intent)
                    } ?: run {
                        packageName?.let {
                            val marketUrl = "market://details?id=$packageName"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                            activity.startActivitySafely(intent)
                        }
                    }
                }
            }
        }
    }
}
