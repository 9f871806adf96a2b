/*
 * Receives calls from the page loaded in FtDtWebViewActivity: each HP_ method takes an optional
 * JSON string, reads keys only after has() so absent keys stay null or a fixed default, and acts
 * on that activity. JSON parsing and the shared-preference writes run on the thread the WebView
 * calls in on, while view, activity, navigation and broadcast work is posted through
 * runOnUiThread. Stored state lives in the PreferencesManager holder, which is filled with the
 * private HP_PREFERENCE file whenever it is found null. Replies reach the page through notifyWeb,
 * local broadcasts, started activities, or helper objects that are handed the activity or this
 * bridge.
 */
package app.web.bridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsLogger
import app.config.AppConfig
import app.kakaolink.KakaoLinkManager
import app.network.ApiResponseHandler
import app.network.BitmapResizer
import app.network.KakaoTalkNotFoundRunnable
import app.network.isNotNullOrEmpty
import app.network.isValidAreaCode
import app.network.isYes
import app.prefs.PreferencesManager
import app.webview.client.AddProfileImageLoadCallback
import app.webview.client.FtDtCameraScanAction
import app.webview.client.FtDtHeaderSubmitListener
import app.webview.client.FtDtPopupCloseListener
import app.webview.client.GpsLocationAction
import app.webview.client.HeaderNavClickListener
import app.webview.client.HeaderRefreshClickListener
import app.webview.client.HeaderSettingClickListener
import app.webview.client.ImagePickPermissionAction
import app.webview.client.ProfileImageLoadCallback
import com.google.gson.Gson
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.screen.CertComActivity
import com.hi.pineapple.ui.activity.screen.EmerQrActivity
import com.hi.pineapple.ui.activity.screen.LoginActivity
import com.hi.pineapple.ui.activity.screen.MyInfoActivity
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.MotionCoverLayout
import com.hi.pineapple.ui.view.NativeKeyboardView
import kotlin.jvm.internal.Ref
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject
import java.util.HashMap

// Names this bridge calls on its screen, handed on to the screen's members.
private fun FtDtWebViewActivity.notifyWeb(function: String, json: JSONObject) = callJavascript(function, json)
/**
 * Read-only alias for the activity's popupWebView. HP_Header treats a non-null value, together
 * with a visible popup cover, as an open popup.
 */
private val FtDtWebViewActivity.popupState get() = popupWebView
/**
 * Passes finishOnFail and the grant action to requestCameraPermission, naming the action, so every
 * other parameter of that method keeps its default. HP_ImagePicker calls requestCameraPermission
 * directly with a second positional argument instead.
 */
private fun FtDtWebViewActivity.startCameraFlowWithDefaults(finishOnFail: Boolean, onGranted: () -> Unit) =
    requestCameraPermission(finishOnFail, onGranted = onGranted)

class FtDtBridge(@JvmField val activity: FtDtWebViewActivity) {

    // Wraps the bridge for the two runnables that HP_GetToken posts: the login-expired one and the
    // token-dispatch one. It carries no state beyond the bridge.
    class AccessTokenCallback(@JvmField val bridge: FtDtBridge)

    // Wraps the bridge for the share-result callback that HP_KakaoLink hands to sendCustom.
    class KakaoShareTask(@JvmField val bridge: FtDtBridge)

    // Log tag for every debug line below. Each of those lines is written only when
    // AppConfig.isDebug is true.
    private val tag: String = "FtDtBridge"

    // Turns the identity-check result from the page into a PHONE_CERT_RESULT local broadcast and
    // then reloads the default page. Only keys present in the payload become extras, so a receiver
    // must treat each of the seven extras as optional.
    @JavascriptInterface
    fun HP_Certify(param: String) {
        // The message embeds the whole raw result, so it is written to the log only in debug
        // builds.
        val msg: String = "본인인증 결과 : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        // A malformed param makes JSONObject throw JSONException here, ending the call before any
        // broadcast is sent or any page is loaded.
        val jsonObject = JSONObject(param)
        val broadcastIntent: Intent = Intent().apply {
            action = "com.hi.pineapple.PHONE_CERT_RESULT"
            // getString turns a numeric or boolean value into its text, so an ERR_CODE of 0
            // reaches the receiver as "0".
            if (jsonObject.has("ERR_CODE")) {
                putExtra("key_broadcast_err_code", jsonObject.getString("ERR_CODE"))
            }
            if (jsonObject.has("NAME")) {
                putExtra("key_broadcast_name", jsonObject.getString("NAME"))
            }
            if (jsonObject.has("BIRTHDATE")) {
                putExtra("key_broadcast_birthdate", jsonObject.getString("BIRTHDATE"))
            }
            if (jsonObject.has("CI")) {
                putExtra("key_broadcast_ci", jsonObject.getString("CI"))
            }
            if (jsonObject.has("GENDER")) {
                putExtra("key_broadcast_gender", jsonObject.getString("GENDER"))
            }
            if (jsonObject.has("MOBILE_CO")) {
                putExtra("key_broadcast_mobile_co", jsonObject.getString("MOBILE_CO"))
            }
            if (jsonObject.has("MOBILE_NO")) {
                putExtra("key_broadcast_mobile_no", jsonObject.getString("MOBILE_NO"))
            }
        }
        // The broadcast goes out before loadPage, both on the UI thread, so receivers get the
        // result before the WebView starts moving to Const.defaultFullUrl.
        activity.runOnUiThread(Runnable {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent)
            activity.loadPage(Const.defaultFullUrl)
        })
    }

    // Reports four "is new" markers to the page through nativeOnCheckNew. Each defaults to "N"
    // when never stored. Example: if only key_is_new_talk holds "Y", the page receives
    // {"menuYn":"N","noticeYn":"N","eventYn":"N","talkYn":"Y"}.
    @JavascriptInterface
    fun HP_CheckNew() {
        val msg = "HP_CheckNew called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val params = JSONObject()
        // The shared holder may be empty, so it is bound to HP_PREFERENCE before each read. The
        // same check repeats before every dereference below.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        // HP_SetLastNo writes these markers back to "N", so a later check reports the section as
        // seen.
        params.put("menuYn", PreferencesManager.preferences!!.getString("key_is_new_menu", "N"))
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        params.put("noticeYn", PreferencesManager.preferences!!.getString("key_is_new_notice", "N"))
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        params.put("eventYn", PreferencesManager.preferences!!.getString("key_is_new_event", "N"))
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        params.put("talkYn", PreferencesManager.preferences!!.getString("key_is_new_talk", "N"))
        // The reply is built on the calling thread, and only the hand-off to callJavascript is
        // posted to the UI thread.
        activity.runOnUiThread(Runnable {
            activity.notifyWeb("nativeOnCheckNew", params)
        })
    }

    // Does not close anything itself. It posts showExitPopup, leaving the exit decision to that
    // popup.
    @JavascriptInterface
    fun HP_Finish() {
        val msg = "HP_Finish called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable { activity.showExitPopup() })
    }

    // Forwards a screen name to analytics. A missing screenName key or an empty value logs
    // nothing.
    @JavascriptInterface
    fun HP_GACurrentScreen(param: String) {
        val msg: String = "HP_GACurrentScreen called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject = JSONObject(param)
        var screenName: String? = null
        if (jsonObject.has("screenName")) {
            screenName = jsonObject.getString("screenName")
        }
        if (!screenName.isNullOrEmpty()) {
            AnalyticsLogger.logScreenView(screenName)
        }
    }

    // Sends one analytics event, but only when the payload has both an event string and a params
    // object. A params value that is not an object makes getJSONObject throw. Example:
    // {"event":"tap","params":{"id":3}} becomes logEventWithParams("tap", {"id":"3"}).
    @JavascriptInterface
    fun HP_GALogEvent(param: String) {
        val msg: String = "HP_GALogEvent called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var paramData: JSONObject? = null
        if (jsonObject.has("params")) {
            paramData = jsonObject.getJSONObject("params")
            val params: String = "params $paramData"
            if (AppConfig.isDebug) {
                Log.d(tag, params)
            }
        }
        var event: String? = null
        if (jsonObject.has("event")) {
            event = jsonObject.getString("event")
            val eventMsg: String = "event $event"
            if (AppConfig.isDebug) {
                Log.d(tag, eventMsg)
            }
        }
        // A payload with only one of event and params is dropped without any message beyond the
        // debug logs.
        if (event != null && paramData != null) {
            val firebaseParams: HashMap<String, String> = HashMap()
            // Every params value is flattened through getString, so numbers arrive as their text
            // and nested objects arrive as their JSON text.
            val iterator: Iterator<String> = paramData.keys()
            while (iterator.hasNext()) {
                val key: String = iterator.next()
                val value: String = paramData.getString(key)
                firebaseParams.put(key, value)
            }
            AnalyticsLogger.logEventWithParams(event, firebaseParams)
        }
    }

    // Asks ApiResponseHandler for an access token and then answers the page with the stored
    // tokens. It forces a refresh only when refreshYn is "Y" or "y". When the stored token is
    // empty afterwards, it posts the login-expired path instead of replying.
    @JavascriptInterface
    fun HP_GetToken(param: String) {
        val msg: String = "HP_GetToken called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var paramData: JSONObject? = null
        if (jsonObject.has("data")) {
            paramData = jsonObject.getJSONObject("data")
        }
        var refreshYn: String? = null
        if (jsonObject.has("refreshYn")) {
            refreshYn = jsonObject.getString("refreshYn")
        }
        // The flag is true only for refreshYn "Y" or "y". A missing key or any other value, such
        // as "N" or "yes", gives false.
        ApiResponseHandler.getAccessToken(refreshYn?.uppercase()?.equals("Y", ignoreCase = true) ?: false) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            // getString defaults to "", so a token that was never stored counts as empty and leads
            // to the login-expired runnable with no reply.
            if (PreferencesManager.preferences!!.getString("key_access_token", "").isNullOrEmpty()) {
                activity.runOnUiThread(LoginExpiredRunnable(AccessTokenCallback(this)))
                return@getAccessToken
            }
            val result = JSONObject()
            // When the request carried no data object, the value is null, and JSONObject.put drops
            // the key, so the reply then has no data field at all.
            result.put("data", paramData)
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.instance.getSharedPreferences(
                    "HP_PREFERENCE",
                    Context.MODE_PRIVATE
                )
            }
            result.put("accessToken", PreferencesManager.preferences!!.getString("key_access_token", ""))
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            result.put("refreshToken", PreferencesManager.preferences!!.getString("key_refresh_token", ""))
            // now is read once and also used as the default expiry, so a missing expiry key yields
            // an expireIn of exactly "0".
            val now = System.currentTimeMillis()
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.instance.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
            }
            // expireIn is the remaining lifetime in milliseconds, sent as text. Example: with the
            // expiry stored as now+60000 it is "60000", and after the expiry has passed it turns
            // negative.
            result.put("expireIn", (PreferencesManager.preferences!!.getLong("key_access_token_expire_at", now) - now).toString())
            // The finished reply is handed to TokenDispatchFallbackRunnable on the UI thread
            // together with a fresh AccessTokenCallback.
            activity.runOnUiThread(TokenDispatchFallbackRunnable(AccessTokenCallback(this@FtDtBridge), result))
        }
    }

    // Opens LoginActivity and then finishes this screen. The order means the login screen is
    // launched before this one goes away, and back navigation cannot return here.
    @JavascriptInterface
    fun HP_GoLogin() {
        val msg: String = "HP_GoLogin called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        })
    }

    // Keeps the optional data object and passes it to GpsLocationAction, which
    // requestLocationAccess runs as its grant action.
    @JavascriptInterface
    fun HP_Gps(param: String) {
        val msg: String = "HP_Gps called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var paramData: JSONObject? = null
        if (jsonObject.has("data")) {
            paramData = jsonObject.getJSONObject("data")
        }
        activity.runOnUiThread(Runnable {
            activity.requestLocationAccess(true, onGranted = GpsLocationAction(activity, paramData))
        })
    }

    // Rebuilds the native header from the page's flags. The title defaults to "" and showYn
    // defaults to "Y", so a payload without showYn still shows the header. The other flags stay
    // null when absent and are judged later by isYes.
    @JavascriptInterface
    fun HP_Header(param: String) {
        val msg: String = "HP_Header called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }

        val jsonObject: JSONObject = JSONObject(param)
        var title: String = ""
        if (jsonObject.has("title")) {
            title = jsonObject.getString("title")
        }
        var backYn: String? = null
        if (jsonObject.has("backYn")) {
            backYn = jsonObject.getString("backYn")
        }
        var closeYn: String? = null
        if (jsonObject.has("closeYn")) {
            closeYn = jsonObject.getString("closeYn")
        }
        var refreshYn: String? = null
        if (jsonObject.has("refreshYn")) {
            refreshYn = jsonObject.getString("refreshYn")
        }
        var showYn: String? = "Y"
        if (jsonObject.has("showYn")) {
            showYn = jsonObject.getString("showYn")
        }
        var settingYn: String? = null
        if (jsonObject.has("settingYn")) {
            settingYn = jsonObject.getString("settingYn")
        }
        var finetalkYn: String? = null
        if (jsonObject.has("finetalkYn")) {
            finetalkYn = jsonObject.getString("finetalkYn")
        }
        var spaceYn: String? = null
        if (jsonObject.has("spaceYn")) {
            spaceYn = jsonObject.getString("spaceYn")
        }
        // The title is HTML-escaped before it reaches setTitle, so "A & B" is shown as "A &amp; B"
        // text. An empty title skips escaping.
        var safeTitle: String = title
        if (!safeTitle.isNullOrEmpty()) {
            safeTitle = StringEscapeUtils.escapeHtml4(safeTitle)
        }
        title = safeTitle
        activity.runOnUiThread(
            Runnable {
                val tempTitle: String = title
                // Every flag is converted on the UI thread inside the Runnable, from the strings
                // captured above.
                val showPage: Boolean = showYn.isYes()
                val goBack: Boolean = backYn.isYes()
                val closeWeb: Boolean = closeYn.isYes()
                val reloadPage: Boolean = refreshYn.isYes()
                val setting: Boolean = settingYn.isYes()
                val storeService: Boolean = finetalkYn.isYes()
                val uploadService: Boolean = spaceYn.isYes()
                // When showYn is not yes, only configureCoverLayout runs, and the header,
                // analytics and padding steps are all skipped.
                if (!showPage) {
                    activity.configureCoverLayout()
                } else {
                    // log the screen only once per loaded url
                    if (activity.loadedUrl != activity.findViewById<WebView>(R.id.motion_webView).getUrl()) {
                        // The two service flags travel with the title into the screen-view event.
                        // The URL is remembered afterwards, so repeated header calls for the same
                        // page log once.
                        AnalyticsLogger.logScreenView(tempTitle, storeService, uploadService)
                        activity.loadedUrl = activity.findViewById<WebView>(R.id.motion_webView).getUrl()
                    }
                    // New listeners, each bound to the activity, are built on every call,
                    // replacing whatever the header held before.
                    val tempBackListener: HeaderNavClickListener? = HeaderNavClickListener(activity)
                    val tempWebCloseListener: FtDtPopupCloseListener = FtDtPopupCloseListener(activity)
                    val tempRefreshListener: HeaderRefreshClickListener? = HeaderRefreshClickListener(activity)
                    val tempSettingListener: HeaderSettingClickListener = HeaderSettingClickListener(activity)
                    // While the popup cover is visible and a popup WebView exists, the main header
                    // is left as it is.
                    if (activity.findViewById<RelativeLayout>(R.id.motion_coverPopupWebView).getVisibility() == View.VISIBLE && activity.popupState != null) {
                    } else {
                        // The flag is cleared before the header is configured, and the padding
                        // steps at the end check it again after the button setters have run.
                        activity.findViewById<MotionCoverLayout>(R.id.motion_cover)
                            .noHeaderFlag = false
                        activity.findViewById<HeaderLayout>(R.id.motion_header).setTitle(tempTitle)
                        // Each flag either installs its button with the listener built above or
                        // hides the button. A call therefore restates the whole back, close,
                        // refresh and setting state rather than adding to the previous one.
                        if (goBack) {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .setBackButton(tempBackListener)
                        } else {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .hideBackButton()
                        }
                        if (closeWeb) {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .setCloseButton(tempWebCloseListener)
                        } else {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .hideCloseButton()
                        }
                        if (reloadPage) {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .setRefreshButton(tempRefreshListener)
                        } else {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .hideRefreshButton()
                        }
                        if (reloadPage) {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .setRefreshButton(tempRefreshListener)
                        } else {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .hideRefreshButton()
                        }
                        if (setting) {
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .setSettingButton(tempSettingListener)
                        } else {
                            // The setting button is hidden by finding header_btnSetting inside the
                            // header and setting it GONE.
                            activity.findViewById<HeaderLayout>(R.id.motion_header)
                                .findViewById<ImageView>(R.id.header_btnSetting)
                                .setVisibility(View.GONE)
                        }
                        // The padding and scroll-listener steps run only while noHeaderFlag is
                        // still false after the button setters.
                        if (!activity.findViewById<MotionCoverLayout>(R.id.motion_cover)
                                .noHeaderFlag
                        ) {
                            // After resetLayout, the body gets a top padding equal to the header
                            // height, in pixels as a float. For example, a dimension that resolves
                            // to 168.0 injects '168.0px'. If document.body is not ready yet, the
                            // script only writes a debug console line.
                            activity.findViewById<MotionCoverLayout>(R.id.motion_cover).resetLayout()
                            activity.findViewById<WebView>(R.id.motion_webView)
                                .evaluateJavascript(
                                    ("(function(){ " +
                                            "try {document.body.style.paddingTop='" + activity.getResources()
                                        .getDimension(R.dimen.webview_header_size) + "px'; " +
                                            "console.log('document.body.paddingTop set');" +
                                            "} catch (error){console.debug('document.body not ready');}})();"),
                                    null
                                )

                            // The listener is removed before it is added, so repeated header calls
                            // keep exactly one registration of scrollListener2.
                            activity.findViewById<MotionCoverLayout>(R.id.motion_cover)
                                .getViewTreeObserver()
                                .removeOnScrollChangedListener(activity.scrollListener2)
                            activity.findViewById<MotionCoverLayout>(R.id.motion_cover)
                                .getViewTreeObserver()
                                .addOnScrollChangedListener(activity.scrollListener2)
                        }
                    }
                }
            }
        )
    }

    // Prepares an image pick or upload and then goes through the camera permission flow. maxCnt is
    // clamped to at least 1: "5" gives 5, while "abc", "0", "-2" or a missing key all give 1. A
    // missing fileGroupNo becomes "".
    @JavascriptInterface
    fun HP_ImagePicker(param: String) {
        val msg: String = "HP_ImagePicker called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var paramData: JSONObject? = null
        if (jsonObject.has("data")) {
            paramData = jsonObject.getJSONObject("data")
        }
        var maxCnt: String? = null
        if (jsonObject.has("maxCnt")) {
            maxCnt = jsonObject.getString("maxCnt")
        }
        var fileTyCode: String? = null
        if (jsonObject.has("fileTyCode")) {
            fileTyCode = jsonObject.getString("fileTyCode")
        }
        var fileGroupNo: String = ""
        if (jsonObject.has("fileGroupNo")) {
            fileGroupNo = jsonObject.getString("fileGroupNo")
        }
        var count: Int = 1
        if (!maxCnt.isNullOrEmpty()) {
            try {
                count = maxCnt.toInt()
            } catch (_: Exception) {
                count = 1
            }
        }
        if (count < 1) {
            count = 1
        }
        // The clamped count and group number are fixed here, so the posted Runnable uses exactly
        // these values.
        val finalFileGroupNo = fileGroupNo
        val finalMaxCount = count
        activity.runOnUiThread(Runnable {
            // The upload fields are stored on the activity before the permission request, so
            // ImagePickPermissionAction can find them once access is granted.
            activity.pendingFileData = paramData
            activity.uploadPath = fileTyCode
            activity.uploadName = finalFileGroupNo
            activity.requestCameraPermission(true, true, ImagePickPermissionAction(activity, finalMaxCount))
        })
    }

    // Shares through sendCustom. Default values fill the gaps: a missing or empty templateId
    // becomes "31019", and missing like or reply counts become "0". Title, content, url and the
    // three images stay null when absent.
    @JavascriptInterface
    fun HP_KakaoLink(param: String) {
        val msg: String = "HP_KakaoLink called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var templateId: String? = null
        if (jsonObject.has("templateId")) {
            templateId = jsonObject.getString("templateId")
        }
        var title: String? = null
        if (jsonObject.has("title")) {
            title = jsonObject.getString("title")
        }
        var content: String? = null
        if (jsonObject.has("content")) {
            content = jsonObject.getString("content")
        }
        var countLikes: String? = null
        if (jsonObject.has("like")) {
            countLikes = jsonObject.getString("like")
        }
        var countReplies: String? = null
        if (jsonObject.has("reply")) {
            countReplies = jsonObject.getString("reply")
        }
        if (jsonObject.has("reply")) {
            countReplies = jsonObject.getString("reply")
        }
        var pageUrl: String? = null
        if (jsonObject.has("url")) {
            pageUrl = jsonObject.getString("url")
        }
        var image1: String? = null
        if (jsonObject.has("image1")) {
            image1 = jsonObject.getString("image1")
        }
        var image2: String? = null
        if (jsonObject.has("image2")) {
            image2 = jsonObject.getString("image2")
        }
        var image3: String? = null
        if (jsonObject.has("image3")) {
            image3 = jsonObject.getString("image3")
        }
        if (templateId.isNullOrEmpty()) {
            templateId = "31019"
        }
        if (countLikes.isNullOrEmpty()) {
            countLikes = "0"
        }
        if (countReplies.isNullOrEmpty()) {
            countReplies = "0"
        }
        // The defaulted values are frozen here for the share lambda below.
        val finalTemplateId = templateId
        val finalTitle = title
        val finalContent = content
        val finalCountLikes = countLikes
        val finalCountReplies = countReplies
        val finalImage1 = image1
        val finalImage2 = image2
        val finalImage3 = image3
        val finalPageUrl = pageUrl
        var startKakaoTalk: () -> Unit = {
            KakaoLinkManager.INSTANCE.sendCustom(
                finalTemplateId,
                finalTitle,
                finalContent,
                finalCountLikes,
                finalCountReplies,
                finalImage1,
                finalImage2,
                finalImage3,
                finalPageUrl,
                KakaoLinkResultCallbackAlt(KakaoShareTask(this@FtDtBridge))
            )
        }
        // getLaunchIntentForPackage returns null when com.kakao.talk has no launchable entry on
        // the device, and that null selects the not-found runnable.
        val intent = activity.getPackageManager()
            .getLaunchIntentForPackage("com.kakao.talk")
        if (intent != null) {
            // The share call runs on the calling bridge thread, not the UI thread. Only the
            // not-found message is posted.
            startKakaoTalk()
        } else {
            activity.runOnUiThread(KakaoTalkNotFoundRunnable(activity))
        }
    }

    // Opens MyInfoActivity on top of this screen without finishing it.
    @JavascriptInterface
    fun HP_MyInfo() {
        val msg: String = "HP_MyInfo called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            activity.startActivity(Intent(activity, MyInfoActivity::class.java))
        })
    }

    // isOpen "Y" or "y" loads url into this same activity; url may be null if the key is missing.
    // Any other value, or no isOpen at all, finishes the activity. Example: {"isOpen":"N"} closes
    // the screen.
    @JavascriptInterface
    fun HP_NewWebview(param: String) {
        val log: String = "HP_NewWebview called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, log)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var isWebViewOpen: String? = null
        if (jsonObject.has("isOpen")) {
            isWebViewOpen = jsonObject.getString("isOpen")
        }
        var pageUrl: String? = null
        if (jsonObject.has("url")) {
            pageUrl = jsonObject.getString("url")
        }
        activity.runOnUiThread(
            Runnable {
                val showWebView: Boolean = isWebViewOpen?.uppercase()?.equals("Y", true) ?: false
                if (!showWebView) {
                    activity.finish()
                } else {
                    activity.loadPage(pageUrl)
                }
            }
        )
    }

    // Hands a URL to whatever app handles ACTION_VIEW. A missing or empty url does nothing.
    @JavascriptInterface
    fun HP_OpenBrowser(param: String) {
        val log: String = "HP_OpenBrowser called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, log)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var pageUrl: String? = null
        if (jsonObject.has("url")) {
            pageUrl = jsonObject.getString("url")
        }
        if (!pageUrl.isNullOrEmpty()) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(pageUrl)
            )
            activity.runOnUiThread(Runnable {
                try {
                    activity.startActivity(browserIntent)

                } catch (e: Exception) {
                    if (e is ActivityNotFoundException) {
                        // no browser installed: offer Chrome for web links only
                        val uri = browserIntent.data.toString()
                        if (!(uri.lowercase().startsWith("http://") || uri.lowercase()
                                .startsWith("https://"))
                        ) {
                            return@Runnable
                        }
                        activity.startActivitySafely(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.android.chrome")
                            )
                        )
                    }
                }
            })
        }
    }

    // Passes compId and memberId, either of which may be null, to CertComActivity. The screen is
    // started for a result with request code 101, and the activity's result handling must use that
    // same code.
    @JavascriptInterface
    fun HP_OpenCompany(param: String) {
        val msg: String = "HP_OpenCompany called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var memberId: String? = null
        if (jsonObject.has("memberId")) {
            memberId = jsonObject.getString("memberId")
        }
        var compId: String? = null
        if (jsonObject.has("compId")) {
            compId = jsonObject.getString("compId")
        }
        activity.runOnUiThread(Runnable {
            val intent = Intent(activity, CertComActivity::class.java).apply {
                putExtra("extra_comp_id", compId)
                putExtra("extra_member_id", memberId)
            }
            activity.startActivityForResult(intent, 101)
        })
    }

    @JavascriptInterface
    fun HP_PushCount() {
        val msg: String = "HP_PushCount called | param : none"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
    }

    // isEmergency "Y" or "y" becomes true; anything else becomes false. pendingData is set on the
    // activity before the camera flow starts, so FtDtCameraScanAction can read it after the grant.
    @JavascriptInterface
    fun HP_QrReader(param: String) {
        val msg: String = "HP_QrReader called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var isEmergency: String? = null
        if (jsonObject.has("isEmergency")) {
            isEmergency = jsonObject.getString("isEmergency")
        }
        var paramData: JSONObject? = null
        if (jsonObject.has("data")) {
            paramData = jsonObject.getJSONObject("data")
        }
        activity.runOnUiThread(Runnable {
            activity.pendingData = paramData
            activity.startCameraFlowWithDefaults(
                true,
                onGranted = FtDtCameraScanAction(
                    activity,
                    isEmergency?.uppercase()?.equals("Y", ignoreCase = true) ?: false
                )
            )
        })
    }

    // Reloads currentUrl and then clears the WebView's back/forward list, both on the UI thread.
    @JavascriptInterface
    fun HP_ReloadAfterNetworkConnect() {
        val msg: String = "HP_ReloadAfterNetworkConnect called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            activity.loadPage(activity.currentUrl)
            activity.findViewById<WebView>(R.id.motion_webView).clearHistory()
        })
    }

    // Shows or hides the header submit button. isShow and isEnabled count only as "Y" or "y". type
    // is passed through unchanged and may be null. A new FtDtHeaderSubmitListener is attached on
    // each call.
    @JavascriptInterface
    fun HP_SetHeaderBtnSubmit(param: String) {
        val msg: String = "HP_SetHeaderBtnSubmit called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var isShow: String? = null
        if (jsonObject.has("isShow")) {
            isShow = jsonObject.getString("isShow")
        }
        var type: String? = null
        if (jsonObject.has("type")) {
            type = jsonObject.getString("type")
        }
        var isEnabled: String? = null
        if (jsonObject.has("isEnabled")) {
            isEnabled = jsonObject.getString("isEnabled")
        }
        val finalType = type
        activity.runOnUiThread(Runnable {
            val showButton: Boolean = isShow?.uppercase()?.equals("Y", ignoreCase = true) ?: false
            val actionEnabled =
                isEnabled?.uppercase()?.equals("Y", ignoreCase = true) ?: false
            activity.findViewById<HeaderLayout>(R.id.motion_header).setSubmitButton(
                showButton,
                finalType,
                actionEnabled,
                FtDtHeaderSubmitListener(activity)
            )
        })
    }

    // Pushes text into the native keyboard view. A missing content key passes null to setContent.
    @JavascriptInterface
    fun HP_SetKeyboardContent(param: String) {
        val msg: String = "HP_SetKeyboardContent called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var content: String? = null
        if (jsonObject.has("content")) {
            content = jsonObject.getString("content")
        }
        activity.runOnUiThread(Runnable {
            activity.findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                .setContent(content)
        })
    }

    // Records the last seen number for one section and clears its "new" marker, then always
    // broadcasts FINE_TALK_NEW. Matching is case-sensitive, so "talk" or a missing type writes
    // nothing but still broadcasts. Example: {"type":"TALK","no":"42"} stores key_last_no_talk
    // "42" and key_is_new_talk "N".
    @JavascriptInterface
    fun HP_SetLastNo(param: String) {
        val msg: String = "HP_SetLastNo called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var pushType: String? = null
        if (jsonObject.has("type")) {
            pushType = jsonObject.getString("type")
        }
        var notifyNo: String? = null
        if (jsonObject.has("no")) {
            notifyNo = jsonObject.getString("no")
        }
        if (pushType != null) {
            when (pushType) {
                "MENU" -> {
                    // The editor is created once from the preferences and cached in the shared
                    // holder. Each commit writes to disk at once, on the bridge thread.
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    // When no was absent, notifyNo is null. SharedPreferences treats putString
                    // with null as removing the key, so the old number is erased.
                    PreferencesManager.editor!!.putString("key_last_no_menu", notifyNo)
                        .commit()
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_is_new_menu", "N").commit()
                }

                "TALK" -> {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_last_no_talk", notifyNo)
                        .commit()
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_is_new_talk", "N").commit()
                }

                "EVENT" -> {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_last_no_event", notifyNo)
                        .commit()
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_is_new_event", "N").commit()
                }

                "NOTICE" -> {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_last_no_notice", notifyNo)
                        .commit()
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences =
                                HPApplication.instance.getSharedPreferences(
                                    "HP_PREFERENCE",
                                    Context.MODE_PRIVATE
                                )
                        }
                        PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                    }
                    PreferencesManager.editor!!.putString("key_is_new_notice", "N").commit()
                }
            }
        }
        // The broadcast is posted for every call, including calls with an unmatched type.
        activity.runOnUiThread(Runnable {
            val broadcastIntent = Intent().apply { action = "com.hi.pineapple.FINE_TALK_NEW" }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent)
        })
    }

    // Sets the system navigation bar colour: BTN_D gives #F3F3F3, BTN_E gives #1ED7A1, and any
    // other type, or none, gives #FFFFFF.
    @JavascriptInterface
    fun HP_SetSysNavBg(param: String) {
        val msg: String = "HP_SetSysNavBg called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var type: String? = null
        if (jsonObject.has("type")) {
            type = jsonObject.getString("type")
        }
        activity.runOnUiThread(Runnable {
            var color: String = "#FFFFFF"
            when (type) {
                "BTN_D" -> color = "#F3F3F3"
                "BTN_E" -> color = "#1ED7A1"
            }
            activity.setNavigationBarColor(color)
        })
    }

    // Stores the tokens supplied by the page. Each token is written under both its main key and
    // its widget key, and only when it is non-empty, so an omitted token keeps its previous value.
    // Unlike the other entries, the debug line leaves out the param.
    @JavascriptInterface
    fun HP_SetToken(param: String) {
        val msg: String = "HP_SetToken called"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var accessToken: String? = null
        if (jsonObject.has("accessToken")) {
            accessToken = jsonObject.getString("accessToken")
        }
        var refreshToken: String? = null
        if (jsonObject.has("refreshToken")) {
            refreshToken = jsonObject.getString("refreshToken")
        }
        var expireIn: String? = null
        if (jsonObject.has("expireIn")) {
            expireIn = jsonObject.getString("expireIn")
        }
        if (!accessToken.isNullOrEmpty()) {
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.instance.getSharedPreferences(
                            "HP_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_access_token", accessToken).commit()
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.instance.getSharedPreferences(
                            "HP_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_widget_access_token", accessToken)
                .commit()
        }
        if (!refreshToken.isNullOrEmpty()) {
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.instance.getSharedPreferences(
                            "HP_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_refresh_token", refreshToken).commit()
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.instance.getSharedPreferences(
                            "HP_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_widget_refresh_token", refreshToken)
                .commit()
        }
        if (!expireIn.isNullOrEmpty()) {
            try {
                // expireIn is a lifetime in milliseconds, turned into an absolute time. Example:
                // "3600000" at time T stores T+3600000, which HP_GetToken later turns back into
                // the time remaining.
                val expires: Long = System.currentTimeMillis() + expireIn.toLong()
                if (PreferencesManager.editor == null) {
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences =
                            HPApplication.instance.getSharedPreferences(
                                "HP_PREFERENCE",
                                Context.MODE_PRIVATE
                            )
                    }
                    PreferencesManager.editor = PreferencesManager.preferences!!.edit()
                }
                // Text that is not a whole number, such as "1.5", throws inside the try. The catch
                // then skips the write, so the stored expiry stays as it was.
                PreferencesManager.editor!!.putLong("key_access_token_expire_at", expires)
                    .commit()
            } catch (_: Exception) {
            }
        }
    }

    // Opens the card page through the app's own URL scheme, built from the app_scheme string plus
    // "://screen/pushDetail?page=card".
    @JavascriptInterface
    fun HP_ShowCardBalance() {
        val msg: String = "HP_ShowCardBalance called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            val goCardIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                // The flags apply to the started deep-link screen. The same pair is used by the
                // settings and workspace entries below.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                data = Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=card")
            }
            activity.startActivity(goCardIntent)
        })
    }

    // The dim lock is on only for isShow "Y" or "y". Any other value, or none, unlocks it.
    @JavascriptInterface
    fun HP_ShowDim(param: String) {
        val msg: String = "HP_ShowDim called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var isShow: String? = null
        if (jsonObject.has("isShow")) {
            isShow = jsonObject.getString("isShow")
        }
        activity.runOnUiThread(Runnable {
            val showDim: Boolean = isShow?.uppercase()?.equals("Y", ignoreCase = true) ?: false
            activity.setLocked(showDim)
        })
    }

    // Passes content, or null when absent, as extra_qr_content to EmerQrActivity, which is started
    // through startActivityWithPush.
    @JavascriptInterface
    fun HP_ShowEmergencyQR(param: String) {
        val msg: String = "HP_ShowEmergencyQR called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var content: String? = null
        if (jsonObject.has("content")) {
            content = jsonObject.getString("content")
        }
        activity.runOnUiThread(Runnable {
            val intent =
                Intent(activity, EmerQrActivity::class.java).putExtra(
                    "extra_qr_content",
                    content
                )
            activity.startActivityWithPush(intent)
        })
    }

    // Shows or hides the native keyboard. When showing it, the keyboard gets a mode and
    // placeholder from style and type, plus the main member's profile images. The navigation bar
    // turns grey only for a disabled talk keyboard.
    @JavascriptInterface
    fun HP_ShowKeyboard(param: String) {
        val msg: String = "HP_ShowKeyboard called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var paramData: JSONObject? = null
        if (jsonObject.has("data")) {
            paramData = jsonObject.getJSONObject("data")
        }
        var isShow: String? = null
        if (jsonObject.has("isShow")) {
            isShow = jsonObject.getString("isShow")
        }
        var style: String? = null
        if (jsonObject.has("style")) {
            style = jsonObject.getString("style")
        }
        var type: String? = null
        if (jsonObject.has("type")) {
            type = jsonObject.getString("type")
        }
        var isEnable: String? = null
        if (jsonObject.has("isEnable")) {
            isEnable = jsonObject.getString("isEnable")
        }
        activity.runOnUiThread(Runnable {
            val showKeyboard: Boolean = isShow.isYes()
            val tempStyle: String? = style
            val tempType: String? = type
            val enableAction: Boolean = isEnable.isYes()
            var backgroundColor: String = "#FFFFFF"
            if (showKeyboard) {
                // keyboard mode: -1 none, 0 talk reply/comment, 1 help text, 2 help number
                var mode: Int = -1
                var placeHolder: String? = null
                // Example: style HELP with type NUMBER gives mode 2 and no placeholder. TALK_RE
                // and TALK_CO both give mode 0 and differ only in the hint text. Any other
                // combination keeps -1.
                when (tempStyle) {
                    "HELP" ->
                        when (tempType) {
                            "TEXT" -> mode = 1
                            "NUMBER" -> mode = 2
                        }

                    "TALK_RE" -> {
                        mode = 0
                        placeHolder = activity.getString(R.string.hint_talk_reply)
                    }

                    "TALK_CO" -> {
                        mode = 0
                        placeHolder = activity.getString(R.string.hint_talk_comment)
                    }
                }
                activity.findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                    .showStyle(mode, paramData, placeHolder = placeHolder)
                // The enabled state is applied after showStyle, so the new style cannot override
                // it.
                activity.findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                    .setEnabled(enableAction)
                // The ObjectRef holders are the boxes the load callbacks receive. Those callbacks
                // can fill element after the fetch, and the keyboard is updated at once only when
                // a cached bitmap is found.
                val bitmapOuter: Bitmap?
                val imageBitmap: Ref.ObjectRef<Bitmap?> = Ref.ObjectRef()
                val bitmapOuterUser: Bitmap?
                val userBitmap: Ref.ObjectRef<Bitmap?> = Ref.ObjectRef()
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences =
                        HPApplication.instance.getSharedPreferences(
                            "HP_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                }
                val info: String? =
                    PreferencesManager.preferences!!.getString("key_main_member_info", "")
                var mainMember = if (!info.isNullOrEmpty()) {
                    // The stored member record is parsed with Gson. If the stored text is
                    // malformed, Gson throws on the UI thread; an empty or missing record leaves
                    // mainMember null.
                    Gson().fromJson(info, ResSimpleMembers::class.java) as ResSimpleMembers
                } else {
                    null
                }
                if (isNotNullOrEmpty(mainMember?.profilePicPath)) {
                    // A cached bitmap is reused only when its recorded source path equals the
                    // member's path. Any other path, including one from a different member, is
                    // fetched again through ApiManager.
                    bitmapOuter = if (mainMember!!.profilePicPath == BitmapResizer.sourcePath) {
                        BitmapResizer.sourceBitmap
                    } else {
                        null
                    }
                    imageBitmap.element = bitmapOuter
                    if (bitmapOuter == null) {
                        ApiManager.instance
                            .fetchUrl(
                                mainMember.profilePicPath,
                                false,
                                ProfileImageLoadCallback(activity, imageBitmap, mainMember)
                            )
                    } else {
                        activity
                            .findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                            .updateBitmaps(imageBitmap.element)
                    }
                } else {
                    // Without a profile path, the cached source bitmap and its path are both
                    // dropped.
                    BitmapResizer.sourceBitmap = null
                    BitmapResizer.sourcePath = null
                }
                // The second image applies only when isValidAreaCode accepts the member type and
                // an additional picture path exists. Its cache pair is compared by sourceName, and
                // resizedBitmap is the bitmap reused.
                if (isValidAreaCode(mainMember?.memberTypeCode) && isNotNullOrEmpty(mainMember?.addProfilePicPath)) {
                    bitmapOuterUser = if (mainMember!!.addProfilePicPath == BitmapResizer.sourceName) {
                        BitmapResizer.resizedBitmap
                    } else {
                        null
                    }
                    userBitmap.element = bitmapOuterUser
                    if (bitmapOuterUser == null) {
                        ApiManager.instance
                            .fetchUrl(
                                mainMember.addProfilePicPath,
                                false,
                                AddProfileImageLoadCallback(activity, userBitmap, mainMember)
                            )
                    } else {
                        activity
                            .findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                            .updateBitmaps(addProfileBitmap = userBitmap.element)
                    }
                } else {
                    BitmapResizer.resizedBitmap = null
                    BitmapResizer.sourceName = null
                }
                // Only a disabled talk-style keyboard (mode 0) turns the bar grey. Help modes stay
                // white even when disabled.
                if (mode == 0 && !enableAction) {
                    backgroundColor = "#F3F3F3"
                }
            } else {
                // Hiding resets the keyboard view, and the bar colour falls back to white.
                activity.findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard).reset()
            }
            // The colour is applied in both branches, so every call leaves the navigation bar in a
            // known state.
            activity.setNavigationBarColor(backgroundColor)
        })
    }

    // Shows the loading indicator for isShow "Y" or "y" and hides it otherwise, including when the
    // key is missing.
    @JavascriptInterface
    fun HP_ShowLoading(param: String) {
        val msg: String = "HP_ShowLoading called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        val jsonObject: JSONObject = JSONObject(param)
        var isShow: String? = null
        if (jsonObject.has("isShow")) {
            isShow = jsonObject.getString("isShow")
        }
        activity.runOnUiThread(Runnable {
            val showLoading: Boolean = isShow?.uppercase()?.equals("Y", ignoreCase = true) ?: false
            if (showLoading) {
                activity.showLoading()
            } else {
                activity.hideLoading()
            }
        })
    }

    @JavascriptInterface
    fun HP_ShowNavigation(param: String) {
        val msg: String = "HP_ShowNavigation called | param : $param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
    }

    // Opens the extended my-info page with id=5 through the app's URL scheme, using the same flags
    // as the card entry.
    @JavascriptInterface
    fun HP_ShowSettings() {
        val msg: String = "HP_ShowSettings called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            val settingIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                data =
                    Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=5")
            }
            activity.startActivity(settingIntent)
        })
    }

    // Opens the extended my-info page with id=3, built the same way as the settings entry and
    // differing only in that id.
    @JavascriptInterface
    fun HP_ShowWorkspace() {
        val msg: String = "HP_ShowWorkspace called | no param"
        if (AppConfig.isDebug) {
            Log.d(tag, msg)
        }
        activity.runOnUiThread(Runnable {
            val workIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                data =
                    Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3")
            }
            activity.startActivity(workIntent)
        })
    }
}
