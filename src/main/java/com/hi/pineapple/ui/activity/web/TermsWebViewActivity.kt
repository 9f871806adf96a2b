/*
 * Shows a web page whose address and title arrive as the intent extras "extra_url" and
 * "extra_title", inside a cover layout whose header slides in and out as the page scrolls.
 * onCreate inflates the layout, hands the views to the inherited bind and registers the scroll
 * listener. It then sets up cookies and WebSettings, installs the chrome and view clients, and
 * loads either the page or a bundled error page, depending on connectivity. The lifecycle
 * overrides pass pause, resume and saved state on to the WebView, and back navigation walks the
 * WebView history before leaving. Both the header close button and the footer button finish the
 * activity through CloseListener.
 */
package com.hi.pineapple.ui.activity.web

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import app.config.AppConfig
import com.hi.pineapple.feature.network.manager.HPCookieManager
import app.account.util.CoverScrollBinder
import app.webview.client.TermsWebChromeClient
import app.webview.client.TermsWebViewClient
import android.webkit.WebView
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout

class TermsWebViewActivity : CoverScrollBinder() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Each access calls findViewById again, so these getters return the views only after
     * setContentView in onCreate has run.
     */
    private val dtlTerm_cover: MotionCoverLayout get() = findViewById(R.id.dtlTerm_cover)
    private val dtlTerm_header: HeaderLayout get() = findViewById(R.id.dtlTerm_header)
    private val dtlTerm_webView: WebView get() = findViewById(R.id.dtlTerm_webView)
    private val dtlTerm_footerBtn: FooterButton get() = findViewById(R.id.dtlTerm_footerBtn)

    @JvmField val errorUrl = "file:///android_asset/http_err.html"
    /**
     * Set only when the requested url is loaded while connected; it stays null when the extra is
     * missing or empty, and loading the error page leaves it unchanged.
     */
    @JvmField var currentUrl: String? = null
    /**
     * Holds the scroll position at the last automatic header move; it is updated only when a move
     * fires, so small scrolls add up until together they pass minGap.
     */
    private var lastScrollY = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_webview)

        bind(
            dtlTerm_cover,
            dtlTerm_header,
            null,
            dtlTerm_webView
        )

        // Removing before adding keeps a single registration on the observer. scrollListener5 is a
        // property initializer, so it is already set when onCreate runs even though it is declared
        // further down.
        dtlTerm_cover.viewTreeObserver.removeOnScrollChangedListener(scrollListener5)
        dtlTerm_cover.viewTreeObserver.addOnScrollChangedListener(scrollListener5)

        // 쿠키 매니저 설정
        CookieSyncManager.createInstance(this)
        // createInstance has to run before getInstance, which returns the instance it created.
        CookieSyncManager.getInstance().startSync()
        HPCookieManager.getCookieManager().apply {
            setAcceptCookie(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setAcceptThirdPartyCookies(dtlTerm_webView, true)
            }
        }

        // WebView 설정 (WebSettings 활용)
        dtlTerm_webView.settings.apply {
            javaScriptEnabled = true
            textZoom = 100
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
            allowFileAccess = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                @Suppress("DEPRECATION")
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }

        dtlTerm_webView.webChromeClient = TermsWebChromeClient(this)
        dtlTerm_webView.webViewClient = TermsWebViewClient(this)

        val url = intent.getStringExtra("extra_url")
        val title = intent.getStringExtra("extra_title")

        // With no url extra nothing is loaded, yet the title and both close buttons below are
        // still set up.
        if (!url.isNullOrEmpty()) {
            // 네트워크 연결 상태 확인
            val connectivityManager =
                HPApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From Q on, any active network that reports capabilities counts as connected; earlier
            // versions also accept a connection that is still being set up.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities != null
            } else {
                @Suppress("DEPRECATION") val info = connectivityManager.activeNetworkInfo
                info != null && info.isConnectedOrConnecting
            }

            if (isConnected) {
                // WebView 로딩 시작
                if (AppConfig.DEBUG) {
                    Log.d(tag, "TermsWebView url : $url")
                }
                currentUrl = url
                dtlTerm_webView.loadUrl(url)
            } else {
                // 네트워크 연결 오류
                dtlTerm_webView.loadUrl(errorUrl)
            }
        }

        dtlTerm_webView.overScrollMode = View.OVER_SCROLL_NEVER

        dtlTerm_header.setTitle(title)
        dtlTerm_header.setCloseButton(CloseListener(DEFAULT_VALUE, this))

        dtlTerm_footerBtn.show(
            resources.getString(R.string.close),
            DEFAULT_VALUE,
            CloseListener(DEFAULT_VALUE + 1, this)
        )
    }

    override fun onPause() {
        super.onPause()

        dtlTerm_webView.onPause()
    }

    /**
     * Android Callback
     */
    override fun onBackPressed() {
        // Back first steps through the pages visited inside the WebView; only when no history is
        // left does it close the activity.
        if (dtlTerm_webView.canGoBack()) {
            dtlTerm_webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restores the WebView's back and forward list from the bundle that onSaveInstanceState
        // wrote into.
        dtlTerm_webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        dtlTerm_webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        dtlTerm_webView.saveState(outState)
    }

    /**
     * Scroll Listener
     */
    private val scrollListener5 = ViewTreeObserver.OnScrollChangedListener {
        // When noHeaderFlag is set, scrolling never moves the cover.
        if (!dtlTerm_cover.noHeaderFlag) {
            dtlTerm_cover.setScrollable(true)

            val ref = dtlTerm_webView
            val y = ref.scrollY

            // A drop in scrollY means the page moved back toward the top. For example, with
            // lastScrollY 500, y 400 and a minGap of 50, the drop of 100 triggers a move down. The
            // exception is when the last auto move was already down and y is within the header
            // height.
            if (lastScrollY - y > dtlTerm_cover.minGap && (!dtlTerm_cover.isLastAutoMoveDown() || y > resources.getDimensionPixelSize(
                    R.dimen.header_height
                ))
            ) {
                // Move Down
                dtlTerm_cover.tryAutoMoveDown()
                lastScrollY = y
            } else if (lastScrollY - y < -dtlTerm_cover.minGap && y > resources.getDimensionPixelSize(
                    R.dimen.header_height
                )
            ) {
                // Move Up
                dtlTerm_cover.tryAutoMoveUp()
                // Reached when scrollY grew by more than minGap and y is past header_height, so no
                // move up happens while the top of the page is still within the header's height.
                lastScrollY = y
            }
        }
    }

    /**
     * Listeners
     */
    class CloseListener(
        private val kind: Int,
        private val owner: Any
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Both kinds finish the owning activity; owner must be a TermsWebViewActivity or the
            // cast fails, and any other kind throws.
            when (kind) {
                DEFAULT_VALUE -> (owner as TermsWebViewActivity).finish()
                DEFAULT_VALUE + 1 -> (owner as TermsWebViewActivity).finish()
                else -> throw NullPointerException()
            }
        }
    }
}
