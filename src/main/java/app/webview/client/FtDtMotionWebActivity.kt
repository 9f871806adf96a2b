/*
 * A full-screen web screen whose page area scrolls under a header that slides out of view as the
 * user scrolls down and back in as they scroll up, and which sends each URL either into the
 * WebView, to an offline error page, or out to another app. loadPage passes each URL through
 * handleUrl and then loadUrlIfOnline, which set currentUrl and showingError; handleBackPress2
 * later reads both to retry the same page once the network is back. scrollListener2 compares each
 * scroll position with lastScrollY against the cover's minGap to move the header, and
 * headerHandler polls the header until it settles so the page can be told. Every call into the
 * page goes through checkJsExists, which asks the WebView asynchronously whether a name is defined
 * before running it. configureCoverLayout switches the moving header off for the rest of the
 * screen's life.
 */
package app.webview.client

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import app.account.util.CoverScrollBinder
import app.config.AppConfig
import app.network.isHttpUrl
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.manager.HPCookieManager
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.DisablableRelativeLayout
import com.hi.pineapple.ui.layout.FooterNavigation
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout
import com.hi.pineapple.ui.view.NativeKeyboardView
import org.json.JSONObject
import java.util.Locale

/**
 * Suppression is needed because the class uses deprecated platform calls such as CookieSyncManager
 * and activeNetworkInfo.
 */
@Suppress("DEPRECATION")
open class FtDtMotionWebActivity : CoverScrollBinder()
{
    companion object
    {
        const val ZERO : Int = 0

        @JvmStatic
        fun callJavascriptDefault(activity: FtDtMotionWebActivity, function: String, params: JSONObject?, toPopup: Boolean, mask: Int, marker: Any?) = activity.callJavascript(function, params, toPopup)

        // A null webView falls back to the main motion_webView, the same default checkJsExists
        // uses.
        @JvmStatic
        fun checkJsExistsDefault(activity: FtDtMotionWebActivity, checkExistThing: String, webView: WebView?, func: (Boolean) -> Unit, mask: Int, marker: Any?) = activity.checkJsExists(checkExistThing, webView ?: activity.getCachedView(R.id.motion_webView) as WebView, func)
    }

    // Kotlin Android Extensions' view cache, as the Java helpers call it
    fun `_$_findCachedViewById`(id: Int): View? = getCachedView(id)

    // The keyboard callbacks of onCreate; the Java scroll helpers read their activity
    class KeyboardOpenListener(@JvmField val activity: FtDtMotionWebActivity) : () -> Unit {
        // When the keyboard opens, asks the main page whether scrollOffset is defined and hands
        // the answer to KeyboardOpenScrollB, which gets this listener and through it the activity.
        override fun invoke() = activity.checkJsExists("scrollOffset", func = KeyboardOpenScrollB(this))
    }

    class KeyboardCloseListener(@JvmField val activity: FtDtMotionWebActivity) : () -> Unit {
        /**
         * Same check on keyboard close, with the answer going to KeyboardCloseScrollB.
         */
        override fun invoke() = activity.checkJsExists("scrollOffset", func = KeyboardCloseScrollB(this))
    }

    /**
     * True while the bundled error page is on screen; loadUrlIfOnline sets it and handleBackPress2
     * reads it to decide whether to retry.
     */
    @JvmField
    var showingError : Boolean = false
    /**
     * The page to retry from the error screen; loadUrlIfOnline decides when it changes.
     */
    var currentUrl : String? = null
    /**
     * When non-null and motion_coverPopupWebView is visible, back presses and new loads close it
     * with window.close() instead of acting on the main page.
     */
    @JvmField
    var popupWebView : WebView? = null
    var pageUrl : String? = null
    // When set, the next scroll event only records the scroll position as the new base.
    @JvmField
    var resetScrollBase : Boolean = false
    /**
     * Scroll position of the last event that was acted on; deltas are measured from here.
     */
    var lastScrollY : Int = 0
    /**
     * loadUrlIfOnline leaves currentUrl alone when asked to load this page, so the retry target
     * stays the last real page.
     */
    @JvmField
    val errorPageUrl : String = "file:///android_asset/network_err.html"

    /**
     * Delta is lastScrollY minus the new scrollY: positive means the page moved back toward its
     * top and the header should come in, negative means it moved further down and the header
     * should go. With minGap 10 and a base of 500, an event at 480 gives 20 and shows the header,
     * and one at 520 gives -20 and hides it.
     */
    val scrollListener2 = ViewTreeObserver.OnScrollChangedListener {
        // Does nothing once the cover has no header, the state configureCoverLayout sets.
        if (!(getCachedView(R.id.motion_cover) as MotionCoverLayout).noHeaderFlag)
        {
            (getCachedView(R.id.motion_cover) as MotionCoverLayout).scrollable = true
            // The first event after a reset only records a base, so a jump caused by the reset
            // itself never moves the header.
            if (resetScrollBase)
            {
                lastScrollY = (getCachedView(R.id.motion_webView) as WebView).scrollY
                resetScrollBase = false
            }
            else
            {
                val scrollY = (getCachedView(R.id.motion_webView) as WebView).scrollY
                // Shows the header when the upward delta exceeds minGap, unless the last automatic
                // move was already down and the page is still within one header height of the top.
                if (lastScrollY - scrollY > (getCachedView(R.id.motion_cover) as MotionCoverLayout).minGap
                    && (!(getCachedView(R.id.motion_cover) as MotionCoverLayout).isLastAutoMoveDown() || scrollY > resources.getDimensionPixelSize(R.dimen.header_height)))
                {
                    if ((getCachedView(R.id.motion_cover) as MotionCoverLayout).tryAutoMoveDown())
                        // Polling starts 1 ms later so headerHandler can tell the page once the
                        // header has finished arriving.
                        headerHandler.sendEmptyMessageDelayed(11, 1L)
                }
                else
                {
                    // Small moves and positions within one header height of the top return here
                    // without updating lastScrollY, so small steps add up against the old base:
                    // from 500, events at 505 and 512 pass minGap 10 only at 512.
                    if (!(lastScrollY - scrollY < -(getCachedView(R.id.motion_cover) as MotionCoverLayout).minGap)
                        || scrollY <= resources.getDimensionPixelSize(R.dimen.header_height))
                        return@OnScrollChangedListener

                    // Hiding is skipped while the cover is not scrollable, locked by setLocked,
                    // already hiding, or moving the header.
                    if ((getCachedView(R.id.motion_cover) as MotionCoverLayout).scrollable
                        && !(getCachedView(R.id.motion_cover) as MotionCoverLayout).noHeaderFlag
                        && !(getCachedView(R.id.motion_cover) as MotionCoverLayout).hideCalled
                        && !(getCachedView(R.id.motion_cover) as MotionCoverLayout).lock
                        && !(getCachedView(R.id.motion_cover) as MotionCoverLayout).headerMoving)
                    {
                        // A header at y 0 or below it on screen is showing, so there is something
                        // to hide.
                        if ((getCachedView(R.id.motion_header) as HeaderLayout).y >= 0)
                        {
                            // The page is told about the hide before the header starts moving, and
                            // only if it defines nativeHeaderUpDown.
                            checkJsExists("nativeHeaderUpDown") {
                                if (it)
                                {
                                    val tag = tag
                                    val message = "CALL JAVASCRIPT : nativeHeaderUpDown('UP')"
                                    if (AppConfig.isDebug)
                                        Log.d(tag, message)
                                    (getCachedView(R.id.motion_webView) as WebView).evaluateJavascript("nativeHeaderUpDown('UP')", null)
                                }
                            }
                            // A new main-thread Handler starts the hide 50 ms later, after the
                            // page call above has been sent; the message number is not read.
                            object : Handler(Looper.getMainLooper())
                            {
                                override fun handleMessage(msg: Message)
                                {
                                    (getCachedView(R.id.motion_cover) as MotionCoverLayout).tryAutoMoveUp()
                                }
                            }.sendEmptyMessageDelayed(12, 50L)
                        }
                    }
                }
                // Becomes the new base only after a move larger than minGap, whether or not the
                // header actually moved.
                lastScrollY = scrollY
            }
        }
    }

    // Waits until the header has settled; once fully shown, notifies the page.
    val headerHandler : Handler = object : Handler(Looper.getMainLooper())
    {
        // Runs on the main thread: at y 0 the header is fully shown and the page hears DOWN;
        // anywhere between fully shown and fully hidden it checks again 1 ms later; fully hidden
        // stops silently. With height 150, y -40 polls again and y -150 stops.
        override fun handleMessage(msg: Message)
        {
            if ((getCachedView(R.id.motion_header) as HeaderLayout).y == 0.0f)
            {
                checkJsExists("nativeHeaderUpDown") {
                    if (it)
                    {
                        val tag = tag
                        val message = "CALL JAVASCRIPT : nativeHeaderUpDown('DOWN')"
                        if (AppConfig.isDebug)
                            Log.d(tag, message)
                        (getCachedView(R.id.motion_webView) as WebView).evaluateJavascript("nativeHeaderUpDown('DOWN')", null)
                    }
                }
            }
            else if ((getCachedView(R.id.motion_header) as HeaderLayout).y != -(getCachedView(R.id.motion_header) as HeaderLayout).height.toFloat())
            {
                headerHandler.sendEmptyMessageDelayed(11, 1L)
            }
        }
    }

    override fun finish()
    {
        super.finish()

        // The hold animation for both sides replaces the default close transition; it has to
        // follow super.finish().
        overridePendingTransition(R.anim.anim_activity_hold, R.anim.anim_activity_hold)
    }

    /**
     * Back presses are handled in order: the common popup closes first, then a visible popup
     * WebView, then a retry if the error page is showing and the network is back, and only then
     * the page or its history.
     */
    fun handleBackPress2()
    {
        if ((getCachedView(R.id.base_popup) as CommonPopup).isVisible())
        {
            (getCachedView(R.id.base_popup) as CommonPopup).hide()
            return
        }

        if ((popupWebView != null && (getCachedView(R.id.motion_coverPopupWebView) as RelativeLayout).getVisibility() == View.VISIBLE))
        {
            popupWebView!!.evaluateJavascript("window.close();", null)
            return
        }

        val cm : ConnectivityManager = HPApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isNetworkAvailable = false

        // On Q and later any capabilities on the active network count as online; earlier versions
        // need an active network that is connected or connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            val nc = cm.getNetworkCapabilities(cm.activeNetwork)
            if (nc != null)
                isNetworkAvailable = true
        }
        else
        {
            @Suppress("DEPRECATION")
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting)
                isNetworkAvailable = true
        }

        if (isNetworkAvailable && showingError)
        {
            // Reloads the page that failed, then clears the WebView's back history.
            loadPage(currentUrl)
            (getCachedView(R.id.motion_webView) as WebView).clearHistory()
        }
        else
        {
            // A page defining nativeHeaderBackBtnEvent handles back itself and receives canGoBack
            // as a literal true or false; otherwise the WebView goes back, or the screen closes
            // when there is no history.
            this.checkJsExists("nativeHeaderBackBtnEvent") {
                if (it)
                    (getCachedView(R.id.motion_webView) as WebView).evaluateJavascript("nativeHeaderBackBtnEvent(" + (getCachedView(R.id.motion_webView) as WebView).canGoBack() + ")", null)
                else
                {
                    if ((getCachedView(R.id.motion_webView) as WebView).canGoBack())
                        (getCachedView(R.id.motion_webView) as WebView).goBack()
                    else
                        finish()
                }
            }
        }
    }

    /**
     * Closes any popup before routing; if handleUrl does not consume the URL, a null or empty one
     * is replaced by Const.defaultFullUrl. A null URL while online therefore loads the default
     * page.
     */
    fun loadPage(url: String?)
    {
        if (popupWebView != null && (getCachedView(R.id.motion_coverPopupWebView) as RelativeLayout).visibility == View.VISIBLE)
            popupWebView!!.evaluateJavascript("window.close()", null)

        if ((getCachedView(R.id.base_popup) as CommonPopup).isVisible())
            (getCachedView(R.id.base_popup) as CommonPopup).hide()

        val consumed = handleUrl(url)

        if (!consumed)
            (getCachedView(R.id.motion_webView) as WebView).loadUrl((if (url.isNullOrEmpty()) Const.defaultFullUrl else url)!!)
    }

    /**
     * Returns true when it has loaded the error page in place of the URL, which the caller treats
     * as consumed. currentUrl becomes the default page when reset is false, stays unchanged for
     * the error page itself, and becomes the URL otherwise, including null.
     */
    fun loadUrlIfOnline(url: String?, reset: Boolean) : Boolean
    {
        if (!reset || url == errorPageUrl)
        {
            if (!reset)
                currentUrl = Const.defaultFullUrl
        }
        else
        {
            currentUrl = url // Trick : currentUrl 의 변경에 따라 Network error 화면 상에서 복구를 시도할 때의 기준 url 이 변경됨.
        }

        var isNetworkAvailable = false
        val cm : ConnectivityManager = HPApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            val nc = cm.getNetworkCapabilities(cm.activeNetwork)
            if (nc != null)
                isNetworkAvailable = true
        }
        else
        {
            @Suppress("DEPRECATION")
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting)
                isNetworkAvailable = true
        }

        // Offline loads the bundled error page and reports the URL handled; online only clears the
        // error flag and leaves loading to the caller.
        if (!isNetworkAvailable)
        {
            showingError = true
            (getCachedView(R.id.motion_webView) as WebView).loadUrl(errorPageUrl)
            return true
        }
        else
        {
            showingError = false
            return false
        }
    }

    /**
     * Returns true when the URL was dealt with here and must not be loaded in the main WebView.
     * Files, and http(s) on Const.webHost or the one other listed host, return false; other web
     * hosts open in an external browser, and other schemes go to another app.
     */
    fun handleUrl(url: String?) : Boolean
    {
        if (loadUrlIfOnline(url, true))
            return true

        if (popupWebView != null && (getCachedView(R.id.motion_coverPopupWebView) as RelativeLayout).visibility == View.VISIBLE)
            popupWebView!!.evaluateJavascript("window.close()", null)

        // A null URL is left to loadPage, which loads the default page.
        if (url == null)
            return false

        val tag = tag
        val message = "FineTalk WebView url : $url"
        if (AppConfig.isDebug)
            Log.d(tag, message)

        if (!url.startsWith("file://"))
        {
            if (isHttpUrl(url))
            {
                // Hosts are compared ignoring case; a URL without a host matches neither and goes
                // out.
                if (!Const.webHost.equals(Uri.parse(url).host, ignoreCase = true) && !"nice.checkplus.co.kr".equals(Uri.parse(url).host, ignoreCase = true))
                {
                    val message2 = Const.webHost + " / " + Uri.parse(url).host
                    if (AppConfig.isDebug)
                        Log.e("Call External Browser", message2)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivitySafely(intent)
                    return true
                }
                else
                    return false
            }
            else
            {
                val intent : Intent

                // Lowercasing with Locale.ROOT also catches TEL: and Tel: links.
                if (url.lowercase(Locale.ROOT).startsWith("tel:"))
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                else
                {
                    val uri = Uri.parse(url)
                    // A URL with no scheme is swallowed: reported handled, nothing opened.
                    var scheme : String? = uri.scheme ?: return true
                    var intentPackage : String? = null

                    try
                    {
                        if (scheme == "intent")
                        {
                            // For intent: URLs, adding the browsable category and clearing
                            // component and selector leaves the target to be resolved from the
                            // intent's action, data and categories. scheme and intentPackage are
                            // updated first so the catch below can use them if starting fails.
                            val parsed = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            parsed.addCategory(Intent.CATEGORY_BROWSABLE)
                            parsed.component = null
                            parsed.selector = null
                            scheme = parsed.scheme
                            intentPackage = parsed.getPackage()
                            startActivitySafely(parsed)
                            return true
                        }

                        startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    catch (e: Exception)
                    {
                        // Without a scheme there is nothing to look up, so the failure is dropped.
                        if (scheme == null)
                            return true

                        // A scheme listed in Const.appPackageMap opens the store page of its
                        // mapped package; otherwise the package named in an intent: URL is tried,
                        // and failing that a popup says no app can open it, with its own message
                        // for one scheme.
                        val playStorePackage = Const.appPackageMap[scheme]
                        if (playStorePackage == null)
                        {
                            if (intentPackage != null)
                            {
                                startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$intentPackage")))
                                return true
                            }

                            if (scheme == "atxpertparkinguser")
                                (getCachedView(R.id.base_popup) as CommonPopup).show(getString(R.string.err_no_app_for_intent_parking))
                            else
                                (getCachedView(R.id.base_popup) as CommonPopup).show(getString(R.string.err_no_app_for_intent))
                            return true
                        }

                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$playStorePackage"))
                    }
                }

                startActivitySafely(intent)
                return true
            }
        }

        return false
    }

    /**
     * Turns the moving header off: removes the padding the page got for it, sets noHeaderFlag so
     * scrollListener2 returns early, detaches that listener, blanks the header's buttons and
     * title, and hides it.
     */
    fun configureCoverLayout()
    {
        (getCachedView(R.id.motion_webView) as WebView).evaluateJavascript("(function(){ try {document.body.style.paddingTop='0px'; console.log('document.body.paddingTop = 0');} catch (error){ console.log('document.body not ready'); }})();", null) // 커버레이아웃 이동이 적용되면서 추가된 패딩을 제거한다.

        (getCachedView(R.id.motion_cover) as MotionCoverLayout).noHeaderFlag = true
        (getCachedView(R.id.motion_cover) as MotionCoverLayout).scrollable = false
        (getCachedView(R.id.motion_cover) as MotionCoverLayout).viewTreeObserver.removeOnScrollChangedListener(scrollListener2)

        (getCachedView(R.id.motion_header) as HeaderLayout).setTitle("")
        (getCachedView(R.id.motion_header) as HeaderLayout).hideBackButton()
        (getCachedView(R.id.motion_header) as HeaderLayout).hideCloseButton()
        (getCachedView(R.id.motion_header) as HeaderLayout).hideRefreshButton()
        ((getCachedView(R.id.motion_header) as HeaderLayout).findViewCached(R.id.header_btnSubmit) as DisablableRelativeLayout).visibility = View.GONE
        (getCachedView(R.id.motion_cover) as MotionCoverLayout).hideHeader()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The layout has to be set before any getCachedView call below can find its views.
        setContentView(R.layout.activity_webview_motion)

        bind(getCachedView(R.id.motion_cover) as MotionCoverLayout,
             getCachedView(R.id.motion_header) as HeaderLayout,
             null,
             getCachedView(R.id.motion_webView) as WebView)

        val webSettings = (getCachedView(R.id.motion_webView) as WebView).settings
        webSettings.setJavaScriptEnabled(true)  // 자바스크립트 사용
        webSettings.setTextZoom(100) //폰트크기 고정
        webSettings.setDomStorageEnabled(true)  // 웹로컬 스토리지 사용
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE) // 웹뷰 캐시 사용 금지
        webSettings.setAppCacheEnabled(false)
        webSettings.setLoadsImagesAutomatically(true) // 웹 이미지 표시
        webSettings.setAllowFileAccess(true) // 웹뷰 파일 액세스
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        webSettings.setSupportMultipleWindows(true) // 멀티 윈도우 사용
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH) //랜더링 우선순위 높임.(페이지 그려주는 우선순위)
        webSettings.setDefaultTextEncodingName("UTF-8") // 텍스트 인코딩 설정
        webSettings.setLoadWithOverviewMode(true) // html 컨텐츠가 웹뷰보다 클 경우, 웹뷰 크기에 맞춰 조정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }

        webSettings.setSupportZoom(false) // 줌 허용 여부
        webSettings.setBuiltInZoomControls(false) // 줌 사용 설정
        webSettings.setDisplayZoomControls(false) // 돋보기 버튼 표시

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // The app's own version and name go in front of the WebView's default user agent, which is
        // kept at the end.
        webSettings.userAgentString = "HiPineapple v${pInfo.versionName} (Mobile; Android) FineTalk ${webSettings.userAgentString}"

        (getCachedView(R.id.motion_webView) as WebView).webChromeClient = MainChromeClient(this)
        (getCachedView(R.id.motion_webView) as WebView).webViewClient = MotionWebViewClient(this)

        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()

        // Cookies are accepted for this WebView, including third-party ones on API 21 and later.
        val cm = HPCookieManager.getCookieManager()
        cm.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= 21)
        {
            cm.setAcceptThirdPartyCookies((getCachedView(R.id.motion_webView) as WebView), true)
        }

        // Page debugging is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug)

        (getCachedView(R.id.motion_webView) as WebView).overScrollMode = View.OVER_SCROLL_NEVER

        // The keyboard callbacks are stored as objects so the Java scroll helpers can read the
        // activity from them.
        onKeyboardShown = KeyboardOpenListener(this)
        onKeyboardHidden = KeyboardCloseListener(this)

        (getCachedView(R.id.motion_nav) as FooterNavigation).visibility = View.GONE
        (getCachedView(R.id.motion_navGuide) as View).visibility = View.GONE
    }

    override fun onPause()
    {
        super.onPause()
        (getCachedView(R.id.motion_webView) as WebView).onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle)
    {
        super.onRestoreInstanceState(savedInstanceState)
        (getCachedView(R.id.motion_webView) as WebView).restoreState(savedInstanceState)
    }

    override fun onResume()
    {
        super.onResume()
        (getCachedView(R.id.motion_webView) as WebView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        (getCachedView(R.id.motion_webView) as WebView).saveState(outState)
    }

    /**
     * lock makes scrollListener2 leave the header alone, and the header and native keyboard show
     * their dim layer at the same time.
     */
    public fun setLocked(value: Boolean)
    {
        (getCachedView(R.id.motion_cover) as MotionCoverLayout).lock = value
        (getCachedView(R.id.motion_header) as HeaderLayout).setDimVisible(value)
        (getCachedView(R.id.motion_nativeKeyboard) as NativeKeyboardView).setDimVisible(value)
    }

    /**
     * params become one single-quoted JavaScript string argument. {"a":"it's"} becomes the script
     * f('{"a":"it\'s"}'); null params give f(). The existence check runs on the main WebView even
     * when toPopup is set, and with toPopup but no popup WebView nothing runs.
     */
    fun callJavascript(function: String, params: JSONObject? = null, toPopup: Boolean = false)
    {
        this.checkJsExists(function) {
            if (it)
            {
                val json = params?.toString()
                // Backslashes are escaped before quotes; the other order would double the
                // backslash just added in front of each quote.
                val data = if (json != null) "'" + json.replace("\\", "\\\\").replace("'", "\\'") + "'" else ""
                val script = "$function($data)"

                if (!toPopup)
                    (getCachedView(R.id.motion_webView) as WebView).evaluateJavascript(script) { if (AppConfig.isDebug) Log.d(tag, "CALLED WEB JAVASCRIPT : $script") }
                else if (popupWebView != null)
                    popupWebView!!.evaluateJavascript(script) { if (AppConfig.isDebug) Log.d(tag, "CALLED WEB JAVASCRIPT : $script") }
            }
            else
            {
                val tag = tag
                val message = "JAVASCRIPT function '$function' is undefined."
                if (AppConfig.isDebug)
                    Log.d(tag, message)
            }
        }
    }

    /**
     * Asynchronous: func gets the answer later on the main thread. The name goes into the script
     * unquoted, so it must be a plain JavaScript name. The result arrives JSON-encoded, and
     * parseBoolean gives true only for true in any letter case, so an error or a null result
     * counts as undefined.
     */
    fun checkJsExists(checkExistThing: String, webView: WebView = getCachedView(R.id.motion_webView) as WebView, func: (Boolean) -> Unit)
    {
        webView.evaluateJavascript("(function(){return typeof $checkExistThing != 'undefined';})();") {
            val tag = tag
            val message = "${"javascript ${checkExistThing} is exist? - $it"}"
            if (AppConfig.isDebug)
                Log.d(tag, message)
            func(java.lang.Boolean.parseBoolean(it))
        }
    }
}
