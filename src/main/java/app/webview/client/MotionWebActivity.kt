/*
 * Hosts the main web content in 본문_웹뷰 beneath a header and cover layout that slide in and out as
 * the page scrolls. Loads made through loadPage pass through shouldOverrideUrl, which sends
 * off-host links, tel:, intent: and custom schemes to other apps. The first step of
 * shouldOverrideUrl, loadWithNetworkCheck, records 현재주소 and swaps in the bundled error page when
 * there is no network. scrollListener and coverHandler share lastScrollY and ignoreNextScroll to
 * decide when the header moves, and they tell the page through nativeHeaderUpDown. Each call into
 * page script is guarded by checkJsExists, which answers asynchronously, so dependent actions run
 * later on the main thread.
 */
package app.webview.client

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
import android.webkit.ValueCallback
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

open class MotionWebActivity : CoverScrollBinder() {
    companion object {
        /**
         * Delay for coverHandler's re-posts, so the header position is polled almost continuously
         * until its movement ends.
         */
        private const val 됐지 = 1L  // 1ms, 즉각적 실행용
        /**
         * Message codes posted with sendEmptyMessageDelayed; neither handler reads msg.what, so
         * they only tag the messages.
         */
        private const val 파이프라인_방출 = 11
        private const val 파이프라인_끌어올림 = 12
        /**
         * Gap between telling the page 'UP' and collapsing the header natively.
         */
        private const val 끌어올림_후속 = 50L  // 50ms 후 헤더 끌어올림
        const val ZERO: Int = 0

        /**
         * Static entry points for Java callers; each forwards to callJavascript with the given
         * function, JSON and popup flag.
         */
        @JvmStatic
        fun callJavascriptDefault(activity: MotionWebActivity, function: String, json: JSONObject?, isPopup: Boolean, mask: Int, marker: Any?) = activity.callJavascript(function, json, isPopup)

        @JvmStatic @JvmName("callJavascriptDefault\$default")
        fun callJavascriptDefault2(activity: MotionWebActivity, function: String, json: JSONObject?, isPopup: Boolean, mask: Int, marker: Any?) = activity.callJavascript(function, json, isPopup)

        /**
         * Static entry points for Java callers that forward to checkJsExists, falling back to
         * 본문_웹뷰 when webView is null.
         */
        @JvmStatic
        fun checkJsExistsDefault(activity: MotionWebActivity, checkExistThing: String, webView: WebView?, func: (Boolean) -> Unit, mask: Int, marker: Any?) = activity.checkJsExists(checkExistThing, webView ?: activity.본문_웹뷰, func)

        @JvmStatic @JvmName("checkJsExistsDefault\$default")
        fun checkJsExistsDefault2(activity: MotionWebActivity, checkExistThing: String, webView: WebView?, func: (Boolean) -> Unit, mask: Int, marker: Any?) = activity.checkJsExists(checkExistThing, webView ?: activity.본문_웹뷰, func)
    }

    // Kotlin Android Extensions' view cache, as the Java helpers call it
    fun `_$_findCachedViewById`(id: Int): View? = getCachedView(id)

    // Holders of the keyboard callbacks' activity, as KeyboardOpenScroll / KeyboardCloseScroll read it
    class KeyboardOpenListener(@JvmField val activity: MotionWebActivity)
    class KeyboardCloseListener(@JvmField val activity: MotionWebActivity)

    private lateinit var 메인_파이프라인: MotionCoverLayout
    private lateinit var 상단_헤더: HeaderLayout

    private lateinit var 본문_웹뷰: WebView

    @JvmField var popupWebView: WebView? = null
    /**
     * Kotlin-side alias of popupWebView; both names read and write the same field, so Java code
     * and this class see the same popup WebView.
     */
    var 팝업_웹뷰: WebView? get() = popupWebView; set(value) { popupWebView = value }

    @JvmField var isLocked: Boolean = false

    @JvmField var isFooterShown: Boolean = false

    @JvmField var isPageReady: Boolean = false
    @JvmField var errorPageShown: Boolean = false
    /**
     * Alias of errorPageShown; loadWithNetworkCheck sets it and handleBackPress reads it to decide
     * whether a back press should reload.
     */
    var 오류페이지_표시: Boolean get() = errorPageShown; set(value) { errorPageShown = value }
    @JvmField var lastErrorUrl: String? = null
    /**
     * Bundled asset shown offline; loadWithNetworkCheck never stores it in 현재주소, so a reload goes
     * back to the real page.
     */
    @JvmField val errorPageUrl = "file:///android_asset/network_err.html"
    val 오류화면_주소 get() = errorPageUrl

    override fun onCreate(저장된상태: Bundle?) {
        super.onCreate(저장된상태)
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail the non-null lateinit assignments.
        setContentView(R.layout.activity_webview_motion)

        메인_파이프라인 = findViewById(R.id.motion_cover)
        상단_헤더 = findViewById(R.id.motion_header)
        본문_웹뷰 = findViewById(R.id.motion_webView)

        // Registers the cover, header and content WebView with the CoverScrollBinder base; the
        // third slot is passed as null here.
        bind(메인_파이프라인, 상단_헤더, null, 본문_웹뷰)

        본문_웹뷰.settings.javaScriptEnabled = true
        본문_웹뷰.settings.textZoom = 100
        본문_웹뷰.settings.domStorageEnabled = true
        // Content is always fetched fresh, with both the HTTP cache and the app cache unused.
        본문_웹뷰.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        본문_웹뷰.settings.setAppCacheEnabled(false)
        본문_웹뷰.settings.loadsImagesAutomatically = true
        본문_웹뷰.settings.allowFileAccess = true
        // File URLs may load, but scripts in them get no universal cross-origin access.
        본문_웹뷰.settings.allowUniversalAccessFromFileURLs = false
        본문_웹뷰.settings.javaScriptCanOpenWindowsAutomatically = false
        // Multiple windows are supported, but scripts cannot open them without a user gesture;
        // window requests reach PopupChromeClient.
        본문_웹뷰.settings.setSupportMultipleWindows(true)
        본문_웹뷰.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        본문_웹뷰.settings.defaultTextEncodingName = "UTF-8"
        본문_웹뷰.settings.loadWithOverviewMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, mixed HTTP content on HTTPS pages is handled in compatibility
            // mode; older versions keep their default.
            본문_웹뷰.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        본문_웹뷰.settings.setSupportZoom(false) // 줌 기능 사용 여부 설정
        본문_웹뷰.settings.builtInZoomControls = false
        본문_웹뷰.settings.displayZoomControls = false

        val 패키지_정보 = packageManager.getPackageInfo(packageName, 0)
        // Prefixes the stock user agent with the app name and the installed versionName; for
        // example, version 2.3.1 yields "HiPineapple v2.3.1 (Mobile; Android) " followed by the
        // system string.
        본문_웹뷰.settings.userAgentString = "HiPineapple v${패키지_정보.versionName} (Mobile; Android) ${본문_웹뷰.settings.userAgentString}"

        본문_웹뷰.webChromeClient = PopupChromeClient(this)
        본문_웹뷰.webViewClient = MainWebViewClient(this)

        CookieSyncManager.createInstance(this)
        // Legacy cookie sync is started before cookies are configured; third-party cookies can
        // only be set from API 21.
        CookieSyncManager.getInstance().startSync()
        val 쿠키관리자 = HPCookieManager.getCookieManager()
        쿠키관리자.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            쿠키관리자.setAcceptThirdPartyCookies(본문_웹뷰, true)
        }

        // Remote WebView debugging follows the build's debug flag.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug)
        본문_웹뷰.overScrollMode = View.OVER_SCROLL_NEVER // 오버 스크롤 효과 설정 제거

        // Keyboard callbacks from the base class tell the page to adjust its scroll offset, but
        // only if the page defines scrollOffset; the check is asynchronous, so the call happens
        // inside its callback.
        onKeyboardShown = {
            checkJsExists("scrollOffset", {
                if (it) {
                    본문_웹뷰.evaluateJavascript("scrollOffset('open');", null)
                }
            })
        }
        onKeyboardHidden = {
            checkJsExists("scrollOffset", {
                if (it) {
                    본문_웹뷰.evaluateJavascript("scrollOffset('close');", null)
                }
            })
        }
    }

    /**
     * Dims header, footer and native keyboard together and sets the cover's lock flag, which
     * scrollListener checks before collapsing the header.
     */
    fun setLayoutLocked(잠금: Boolean) { // 잠금 시 각 영역에 딤 표시
        this.메인_파이프라인.lock = 잠금
        this.상단_헤더.setDimVisible(잠금)
        this.findViewById<FooterNavigation>(R.id.motion_nav).findViewById<View>(R.id.nav_dim).visibility = if (잠금) View.VISIBLE else View.GONE
        this.findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard).setDimVisible(잠금)
    }

    /**
     * Switches the screen to a header-less mode. The script clears the page's top padding and
     * catches the case where document.body does not exist yet. Then the cover is flagged
     * header-less and made unscrollable, the scroll listener is removed and every header control
     * is hidden. Setting noHeaderFlag alone already stops scrollListener from acting.
     */
    fun configureMotionCover() {
        // motion 레이아웃 설정
        this.본문_웹뷰.evaluateJavascript("(function(){ try {document.body.style.paddingTop='0px'; console.log('document.body.paddingTop = 0');} catch (error){ console.log('document.body not ready'); }})();", null)
        this.메인_파이프라인.noHeaderFlag = true
        this.메인_파이프라인.scrollable = false
        this.메인_파이프라인.viewTreeObserver.removeOnScrollChangedListener(this.scrollListener)
        this.상단_헤더.setTitle("")
        this.상단_헤더.hideBackButton()
        this.상단_헤더.hideCloseButton()
        this.상단_헤더.hideRefreshButton()
        this.상단_헤더.findViewById<DisablableRelativeLayout>(R.id.header_btnSubmit).visibility = View.GONE
        this.메인_파이프라인.hideHeader()
    }

    /**
     * Last page URL recorded by loadWithNetworkCheck; handleBackPress matches it against tab codes
     * and reloadCurrentPage loads it again. It never holds errorPageUrl.
     */
    var 현재주소: String? = null

    /**
     * Back press handles the topmost layer first: a visible common popup, then a visible popup
     * WebView, which is asked by script to close itself, and only then the main page.
     */
    override fun handleBackPress() {
        //뒤로가기 종속 작업들
        if (findViewById<CommonPopup>(R.id.base_popup).isVisible()) {
            findViewById<CommonPopup>(R.id.base_popup).hide()
        } else if (팝업_웹뷰 != null && findViewById<RelativeLayout>(R.id.motion_coverPopupWebView).visibility == View.VISIBLE) {
            팝업_웹뷰!!.evaluateJavascript("window.close();", null)
        } else {
            val cm = HPApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 29 and up, any capabilities for the active network count as connected; older
            // versions use the NetworkInfo check, where a connection still being made also counts.
            val 네트워크상태: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cm.getNetworkCapabilities(cm.activeNetwork) != null
            } else {
                val 활성네트워크 = cm.activeNetworkInfo
                활성네트워크 != null && 활성네트워크.isConnectedOrConnecting
            }

            // 1) 에러페이지가 떠 있고 네트워크 복구 시 => 즉시 리로드
            if (네트워크상태 && 오류페이지_표시) {
                reloadCurrentPage()
                return
            }
            // 2) 탭 코드가 있으면 해당 탭 페이지, 탭 페이지면 기본 페이지로 이동
            var 표시하기: String? = null
            // A tab code in the URL sends back to that tab's list page, and a tab list page sends
            // back to the default page. For example, a URL containing ftTyCode=NL002 goes to
            // hostUrl + noticeUrl, and a second back press from there goes to defaultFullUrl. The
            // checks use contains, so the first matching code in this order wins.
            if (현재주소 != null && 현재주소!!.contains("ftTyCode=NL001")) {
                표시하기 = Const.hostUrl + Const.menuUrl
            } else if (현재주소 != null && 현재주소!!.contains("ftTyCode=NL002")) {
                표시하기 = Const.hostUrl + Const.noticeUrl
            } else if (현재주소 != null && 현재주소!!.contains("ftTyCode=NL003")) {
                표시하기 = Const.hostUrl + Const.eventUrl
            } else if (현재주소 != null && 현재주소!!.contains("ftTyCode=NL004")) {
                표시하기 = Const.hostUrl + Const.talkUrl
            } else if (현재주소 == Const.hostUrl + Const.menuUrl || 현재주소 == Const.hostUrl + Const.noticeUrl || 현재주소 == Const.hostUrl + Const.eventUrl || 현재주소 == Const.hostUrl + Const.talkUrl) {
                표시하기 = Const.defaultFullUrl
            }
            if (표시하기 != null) {
                loadPage(표시하기)
            } else {
                // With no mapped target, the page may handle back itself through
                // nativeHeaderBackBtnEvent, which receives whether the WebView has history;
                // otherwise history is popped, and with no history the exit popup is shown.
                checkJsExists("nativeHeaderBackBtnEvent") { 존재함 ->
                    if (존재함) {
                        본문_웹뷰.evaluateJavascript("nativeHeaderBackBtnEvent(" + 본문_웹뷰.canGoBack() + ")", null)
                    } else if (본문_웹뷰.canGoBack()) {
                        본문_웹뷰.goBack()
                    } else {
                        showExitPopup()
                    }
                }
            }
        }
    }

    /**
     * Closes any visible popup WebView and common popup before loading.
     */
    fun loadPage(url: String?) {
        if (팝업_웹뷰 != null && findViewById<RelativeLayout>(R.id.motion_coverPopupWebView).visibility == View.VISIBLE) {
            팝업_웹뷰!!.evaluateJavascript("window.close()", null)
        }
        if (findViewById<CommonPopup>(R.id.base_popup).isVisible()) {
            findViewById<CommonPopup>(R.id.base_popup).hide()
        }
        // A null or empty url falls back to defaultFullUrl for the actual load.
        val 해당주소 = if (!(url == null || url.isEmpty())) url else Const.defaultFullUrl
        // Stops here when shouldOverrideUrl showed the error page or handed the url to another
        // app.
        if (shouldOverrideUrl(url)) {
            return
        }
        본문_웹뷰.loadUrl(해당주소!!)
    }

    @JvmField
    val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            if (!findViewById<MotionCoverLayout>(R.id.motion_cover).noHeaderFlag) {
                findViewById<MotionCoverLayout>(R.id.motion_cover).scrollable = true
                // When ignoreNextScroll is set, the next event only resets the baseline without
                // moving the header, and the flag clears itself.
                if (ignoreNextScroll) {
                    lastScrollY = 본문_웹뷰.scrollY
                    ignoreNextScroll = false
                    return
                }
                val currentScrollY = 본문_웹뷰.scrollY

                // Scrolling toward the top by more than minGap reveals the header, unless the last
                // automatic move was already down and the page is within one header height of the
                // top. On success coverHandler starts polling, so the page is told 'DOWN' once the
                // header has fully arrived.
                if (lastScrollY - currentScrollY > findViewById<MotionCoverLayout>(R.id.motion_cover).minGap &&
                    (!findViewById<MotionCoverLayout>(R.id.motion_cover).isLastAutoMoveDown || currentScrollY > resources.getDimensionPixelSize(R.dimen.header_height))
                ) {
                    if (findViewById<MotionCoverLayout>(R.id.motion_cover).tryAutoMoveDown()) {
                        coverHandler.sendEmptyMessageDelayed(파이프라인_방출, 됐지)
                    }
                } else if (lastScrollY - currentScrollY < -findViewById<MotionCoverLayout>(R.id.motion_cover).minGap && currentScrollY > resources.getDimensionPixelSize(R.dimen.header_height)) {
                    if (findViewById<MotionCoverLayout>(R.id.motion_cover).scrollable && !findViewById<MotionCoverLayout>(R.id.motion_cover).noHeaderFlag) {
                        if (!findViewById<MotionCoverLayout>(R.id.motion_cover).hideCalled && !findViewById<MotionCoverLayout>(R.id.motion_cover).lock) {
                            if (!findViewById<MotionCoverLayout>(R.id.motion_cover).headerMoving && 상단_헤더.y >= 0) {
                                checkJsExists("nativeHeaderUpDown") {
                                    if (it) {
                                        val html = "nativeHeaderUpDown('UP')"
                                        if (AppConfig.isDebug) {
                                            Log.d(tag, "CALL JAVASCRIPT : $html")
                                        }
                                        본문_웹뷰.evaluateJavascript(html, null as ValueCallback<String?>?)
                                    }
                                }
                                object : Handler(Looper.getMainLooper()) {
                                    override fun handleMessage(msg: Message) {
                                        findViewById<MotionCoverLayout>(R.id.motion_cover).tryAutoMoveUp()
                                    }
                                }.sendEmptyMessageDelayed(파이프라인_끌어올림, 끌어올림_후속)
                            }
                        }
                    }
                } else {
                    // Movement within minGap returns without updating lastScrollY, so small steps
                    // add up against the old baseline. For example, with minGap 10 and baseline
                    // 500, a scroll to 505 is ignored; a later 512 gives 500 - 512 = -12, which
                    // enters the collapse branch if 512 exceeds one header height.
                    return
                }
                // The baseline moves only after an up or down branch is taken, even when the
                // header itself did not move.
                lastScrollY = currentScrollY
            }
        }
    }

    /**
     * Polls the header position after a reveal. At y 0 it tells the page 'DOWN' once; anywhere
     * between 0 and fully hidden it re-posts itself after 됐지; if the header ends fully hidden,
     * nothing more happens.
     */
    val coverHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (상단_헤더.y == 0f) {
                checkJsExists("nativeHeaderUpDown") {
                    if (it) {
                        val html = "nativeHeaderUpDown('DOWN')"
                        if (AppConfig.isDebug) {
                            Log.d(tag, "CALL JAVASCRIPT : $html")
                        }
                        본문_웹뷰.evaluateJavascript(html, null as ValueCallback<String?>?)
                    }
                }
            } else if (상단_헤더.y != -상단_헤더.height.toFloat()) {
                coverHandler.sendEmptyMessageDelayed(파이프라인_방출, 됐지)
            }
        }
    }

    /**
     * Scroll position at the last event that scrollListener acted on.
     */
    var lastScrollY: Int = 0
    @JvmField
    var ignoreNextScroll = false

    /**
     * Returns true when the error page was loaded instead. With verifyUrl false, 현재주소 becomes the
     * default page; with true, it takes url unless url is the error page itself. 오류페이지_표시 is set
     * on each call to match the current connectivity.
     */
    fun loadWithNetworkCheck(url: String?, verifyUrl: Boolean): Boolean {
        if (!verifyUrl) {
            현재주소 = Const.defaultFullUrl
        } else if (url != 오류화면_주소) {
            현재주소 = url
        }

        val cm = HPApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val 네트워크상태: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cm.getNetworkCapabilities(cm.activeNetwork) != null
        } else {
            val 활성네트워크 = cm.activeNetworkInfo
            활성네트워크 != null && 활성네트워크.isConnectedOrConnecting
        }

        if (!네트워크상태) {
            오류페이지_표시 = true
            본문_웹뷰.loadUrl(오류화면_주소)
            return true // 에러 페이지 불러옴
        } else {
            오류페이지_표시 = false
        }

        // 정상 로딩 허용
        return false
    }

    /**
     * Returns true when the WebView must not load url itself: the error page was shown, or the url
     * went to another app or to a popup message. It also closes a visible popup WebView.
     */
    fun shouldOverrideUrl(url: String?): Boolean {
        // 1) 네트워크 체크
        if (loadWithNetworkCheck(url, true)) {
            return true // 에러 페이지 불러옴 (처리 중단)
        }
        if (팝업_웹뷰 != null && findViewById<RelativeLayout>(R.id.motion_coverPopupWebView).visibility == View.VISIBLE) {
            팝업_웹뷰!!.evaluateJavascript("window.close()", null)
        }
        // A null url is allowed to load; the network check above has already run and set 현재주소.
        if (url == null) return false
        val outTag = tag
        val message = "WebView url : $url"
        if (AppConfig.isDebug) Log.d(outTag, message)
        if (url.startsWith("file://")) return false
        if (url.isHttpUrl()) {
            // 설정한 도메인과 다른 링크는 외부 브라우저로 오픈
            if (!Const.webHost.equals(Uri.parse(url).host, ignoreCase = true) && !"nice.checkplus.co.kr".equals(Uri.parse(url).host, ignoreCase = true)) {
                if (AppConfig.isDebug) Log.e("Call External Browser", Const.webHost + " / " + Uri.parse(url).host)
                val external = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivitySafely(external)
                return true
            }
            return false
        }
        var intent: Intent? = null

        // tel: links are matched case-insensitively and handed to the system with ACTION_VIEW.
        if (url.lowercase(Locale.ROOT).startsWith("tel:")) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            var packageName: String? = null
            val uri = Uri.parse(url)
            var scheme: String? = uri.scheme
            // A string with no scheme is swallowed: nothing is loaded and true is returned.
            if (scheme == null) return true

            try {
                if (scheme == "intent") {
                    // intent: URLs are parsed, limited to browsable activities and stripped of any
                    // explicit component and selector, so only the target's own filters decide
                    // what opens. scheme and packageName are captured before launch so the catch
                    // block can use them.
                    val parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    parsedIntent.component = null
                    parsedIntent.selector = null
                    scheme = parsedIntent.scheme
                    packageName = parsedIntent.getPackage()
                    startActivitySafely(parsedIntent)
                    return true
                }
                startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            } catch (e: Exception) {
                // If parsing or launching throws, the scheme picks a store package from
                // Const.appPackageMap; for intent: URLs that parsed, this is the inner scheme.
                // Failing that, the intent's own package is opened in the market; otherwise a
                // popup says no app is available, with its own message for the atxpertparkinguser
                // scheme.
                if (scheme == null) return true
                val packageStoreName = Const.appPackageMap[scheme]
                if (packageStoreName == null) {
                    if (packageName != null) {
                        startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                        return true
                    }
                    if (scheme == "atxpertparkinguser") {
                        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_no_app_for_intent_parking))
                    } else {
                        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_no_app_for_intent))
                    }
                    return true
                }
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageStoreName"))
            }
        }
        // Reached only from the tel: branch or the catch block's store fallback, so intent is
        // non-null here.
        startActivitySafely(intent!!)
        return true
    }

    /**
     * Calls the named page function only if it exists; the JSON is passed as a single-quoted
     * string, not an object, so the page must parse it.
     */
    fun callJavascript(function: String, json: JSONObject? = null, isPopup: Boolean = false) {
        checkJsExists(function) {
            if (!it) {
                if (AppConfig.isDebug) {
                    Log.d(tag, "JAVASCRIPT function '$function' is undefined.")
                }
            } else {
                var html = function
                var jsonPara = ""

                if (json != null) {
                    jsonPara = json.toString()
                    // Backslashes are escaped before quotes, so the backslashes added for quotes
                    // are not doubled. For example, {"n":"it's"} becomes
                    // function('{"n":"it\'s"}'); with json null the call is function().
                    jsonPara = jsonPara.replace("\\", "\\\\")
                    jsonPara = jsonPara.replace("'", "\\'")
                    jsonPara = "'$jsonPara'"
                }
                html += "($jsonPara)"

                //Common Json Callback
                if (!isPopup) {
                    // Results are only logged; a null result is treated as a script error.
                    본문_웹뷰.evaluateJavascript(html) { result ->
                        if (result == null) {
                            if (AppConfig.isDebug) {
                                Log.d(tag, "WEBPAGE LOADED DATA : Java ->javascript error")
                            }
                        } else {
                            val outTag = tag
                            val msg = "WEBPAGE LOADED DATA : Java -[ $html ] > javascript - [ $result ]"
                            if (AppConfig.isDebug) {
                                Log.d(outTag, msg)
                            }
                        }
                    }
                } else {
                    // With isPopup set and no popup WebView, the call is dropped silently.
                    if (팝업_웹뷰 != null) {
                        팝업_웹뷰!!.evaluateJavascript(html) { result ->
                            if (result == null) {
                                if (AppConfig.isDebug) {
                                    Log.d(tag, "WEBPAGE LOADED DATA : Java ->javascript error")
                                }
                            } else {
                                val outTag = tag
                                val msg = "WEBPAGE LOADED DATA : Java -[ $html ] > javascript - [ $result ]"
                                if (AppConfig.isDebug) {
                                    Log.d(outTag, msg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Overload that checks 본문_웹뷰.
     */
    fun checkJsExists(checkExistThing: String, func: (result: Boolean) -> Unit) = checkJsExists(checkExistThing, 본문_웹뷰, func)

    /**
     * Asks the page through typeof, so an undefined name yields false instead of a script error.
     * The name is inserted as raw script and must be a valid expression. evaluateJavascript
     * returns the JSON text "true" or "false", and toBoolean maps only "true" to true. func runs
     * later on the main thread, after this method has returned.
     */
    fun checkJsExists(checkExistThing: String, webView: WebView = 본문_웹뷰, func: (result: Boolean) -> Unit) {
        webView.evaluateJavascript("(function(){return typeof $checkExistThing != 'undefined';})();"
        ) { result ->
            val msg = "javascript $checkExistThing is exist? - $result"
            if (AppConfig.isDebug) {
                Log.d(tag, msg)
            }
            func(result.toBoolean())
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's extra processing along with the activity; onResume undoes it.
        본문_웹뷰.onPause() // Stop Webview
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the WebView's back/forward list saved in onSaveInstanceState.
        본문_웹뷰.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        본문_웹뷰.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        본문_웹뷰.saveState(outState)
    }

    /**
     * Refreshes the footer's push count, then loads 현재주소 again through loadPage, so the network
     * check and url routing apply again; a null 현재주소 loads the default page.
     */
    fun reloadCurrentPage() {
        findViewById<FooterNavigation>(R.id.motion_nav).loadPushCount()
        loadPage(현재주소)
        본문_웹뷰.clearHistory() // 페이지 로드 후 히스토리 제거
    }

    /**
     * Shows or hides the footer and its guide view together; the navigation bar colour is set to
     * white either way, and the native keyboard is reset only when showing.
     */
    fun setNavigationVisible(보일지: Boolean) {
        findViewById<FooterNavigation>(R.id.motion_nav).visibility = if (보일지) View.VISIBLE else View.GONE
        findViewById<View>(R.id.motion_navGuide).visibility = if (보일지) View.VISIBLE else View.GONE
        setNavigationBarColor("#FFFFFF")
        if (보일지) {
            findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard).reset()
        }
    }

}
