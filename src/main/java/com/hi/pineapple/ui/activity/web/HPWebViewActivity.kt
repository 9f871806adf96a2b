/*
 * Hosts the post-login web page and connects it to native screens. onCreate stores this instance
 * in HPApplication.webViewActivity, exposes HPJsBridge to the page as "messageHandler", loads the
 * deep-link URL or the default page, and binds the keyboard, the footer tabs, the badge receiver
 * and a member fetch. Native results go back to the page through JavaScript calls:
 * nativeOnKeyboard, nativeOnQr, nativeOnCompany and nativeOnImage. qrData, imagePickerData,
 * fileTypeCode and fileGroupNo carry a web request's context until its result is sent, and are
 * reset after that. loadProfileImages puts the profile images on the native keyboard, reusing the
 * bitmaps cached in BitmapResizer.
 */
package com.hi.pineapple.ui.activity.web

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.network.BitmapResizer
import app.network.isValidAreaCode
import app.prefs.PreferencesManager
import app.web.bridge.HPJsBridge
import app.webview.client.AddProfileImageLoadCallback
import app.webview.client.MembersApiCallback
import app.webview.client.MotionWebActivity
import app.webview.client.ProfileImageLoadCallback
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.FileUploadManager
import com.hi.pineapple.feature.network.model.request.ReqMembers
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResFileUpload
import com.hi.pineapple.ui.activity.screen.CertComActivity
import com.hi.pineapple.ui.activity.screen.MyInfoActivity
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.activity.screen.CardBalanceActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterNavigation
import com.hi.pineapple.ui.view.NativeKeyboardView
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * 로그인 후 메인 웹 화면. 웹 페이지와는 HPJsBridge("messageHandler")로 주고받는다.
 */
class HPWebViewActivity : MotionWebActivity() {
    @JvmField var lastUrl: String? = null // 화면 로그를 남긴 마지막 주소
    @JvmField var skipScreenLog: Boolean = false
    @JvmField var qrData: JSONObject? = null // webview 요청 받은 데이터
    @JvmField var imagePickerData: JSONObject? = null // webview 요청 받은 이미지 데이터
    /**
     * Goes to FileUploadManager.startUpload in the same argument position where MyInfoActivity
     * passes NF001 or NF002. It is reset to null after each upload.
     */
    @JvmField var fileTypeCode: String? = null // 이미지 업로드 파일 경로
    /**
     * Starts as "" and is reset to "", and a null value is sent as "".
     */
    @JvmField var fileGroupNo: String? = ""

    private var currentActivity: Activity? = null // 웹 화면에서 열린 화면
    val relatedActivities = ArrayList<Activity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HPApplication.webViewActivity = this
        isPageReady = true

        // Android method to Web javascript callback 연결
        findViewById<WebView>(R.id.motion_webView).addJavascriptInterface(HPJsBridge(this), "messageHandler")

        // 푸쉬 읽음 체크
        val pushSN = intent.getStringExtra("extra_key_push_sn")
        // A read receipt is sent only when the push number extra is non-empty and a member is
        // logged in.
        if (!pushSN.isNullOrEmpty() && HPApplication.isLoggedIn) {
            sendPushReadReceipt(pushSN)
        }

        // page 호출 (딥링크 주소가 있으면 그 주소, 없으면 기본 페이지)
        val url = intent.getStringExtra("extra_key_dlink_url")
        if (AppConfig.isDebug) Log.d(tag, "WebView created URL = $url")
        // A missing or empty deep-link URL falls back to Const.defaultFullUrl.
        loadPage(if (url.isNullOrEmpty()) Const.defaultFullUrl else url)

        // 키보드를 통한 데이터 입력 처리
        val nativeKeyboardView = findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
        nativeKeyboardView.setOnEnterListner(object : NativeKeyboardView.OnEnterListener {
            override fun onEnter(text: String, mgrYn: Boolean, data: JSONObject?) {
                val result = JSONObject()
                // JSONObject.put with a null value removes the key, so "data" is left out when the
                // keyboard passes no data.
                result.put("data", data)
                result.put("text", text)
                // Only style 0 adds mgrYn. For example, text "abc" with mgrYn true sends
                // {"text":"abc","mgrYn":"Y"} plus data.
                if (nativeKeyboardView.currentStyle == 0) {
                    result.put("mgrYn", if (mgrYn) "Y" else "N")
                }
                // The script is run only when the check reports the function as valid.
                checkJsExists("nativeOnKeyboard") { valid ->
                    if (valid) findViewById<WebView>(R.id.motion_webView).evaluateJavascript("nativeOnKeyboard($result);", null)
                }
            }
        })

        // 하단 탭: 메뉴, 이력, 홈, 알림 페이지 호출, 내 정보 화면 열기
        findViewById<FooterNavigation>(R.id.motion_nav).tabSelectedListener = object : FooterNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                // Tabs 0 to 3 load pages in this WebView and tab 4 opens a native screen. Any
                // other position does nothing.
                when (position) {
                    0 -> loadPage(Const.hostUrl + Const.menuUrl)
                    1 -> loadPage(Const.hostUrl + Const.historyUrl)
                    2 -> loadPage(Const.defaultFullUrl)
                    3 -> loadPage(Const.hostUrl + Const.pushUrl)
                    4 -> startActivity(Intent(this@HPWebViewActivity, MyInfoActivity::class.java))
                }
            }
        }

        // 새 글 알림을 받으면 하단 탭 배지 갱신
        LocalBroadcastManager.getInstance(this).registerReceiver(newBadgeReceiver, IntentFilter("com.hi.pineapple.FINE_TALK_NEW"))

        // 회원 정보 갱신 후 키보드 프로필 이미지 표시
        ApiManager.instance.getMembers(ReqMembers(), false, MembersApiCallback(this))

        if (intent.getBooleanExtra("extra_open_cert_company", false)) {
            // Request code 101 is the one onActivityResult answers with nativeOnCompany.
            startActivityForResult(Intent(this, CertComActivity::class.java), 101)
        }
        openDeepLinkPage(intent)
    }

    /**
     * 딥링크(OpenIntentActivity)가 넘긴 화면 열기: card → 카드 잔액, my_info → 내 정보, my_info_extends → 내 정보 하위 화면(id)
     */
    fun openDeepLinkPage(intent: Intent) {
        val page = intent.getStringExtra("extra_key_dlink_page")
        // A non-numeric id becomes null, so my_info_extends with id "abc" opens nothing, while "3"
        // opens MyInfoRelatedActivity with extra_type 3.
        val id = intent.getStringExtra("extra_key_dlink_id")?.toIntOrNull()
        // A null or unknown page value opens nothing.
        when (page) {
            "card" -> startActivity(Intent(this, CardBalanceActivity::class.java))
            "my_info" -> startActivity(Intent(this, MyInfoActivity::class.java))
            "my_info_extends" -> if (id != null) startActivity(Intent(this, MyInfoRelatedActivity::class.java).putExtra("extra_type", id))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val url = intent.getStringExtra("extra_key_dlink_url")
        // Unlike onCreate, there is no fallback here: with no URL the current page stays and only
        // openDeepLinkPage runs.
        if (!url.isNullOrEmpty()) loadPage(url)
        openDeepLinkPage(intent)
    }

    private val newBadgeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            findViewById<FooterNavigation>(R.id.motion_nav).updateNewBadge()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newBadgeReceiver)
        super.onDestroy()
    }

    /**
     * 다른 화면에서 돌아온 결과 처리 (QR 스캔, 회사인증)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Const.lazyKey.value) {
            // QR코드 스캔 결과 반환
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            val resultJson = JSONObject()
            resultJson.put("data", qrData)
            val strData: String? = result?.contents
            var jsonData: JSONObject? = null
            // Only contents starting with "{" are parsed as JSON. For example, "{bad" fails to
            // parse and is sent as the string "{bad", "ABC123" is sent as a string, and a scan
            // with no contents sends JSONObject.NULL.
            if (strData != null && strData.startsWith("{")) {
                try {
                    jsonData = JSONObject(strData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            resultJson.put("result", jsonData ?: strData ?: JSONObject.NULL)
            callJavascript("nativeOnQr", resultJson)
            // Cleared after each delivery so the next request starts without the old data.
            qrData = null
        } else if (requestCode == 101) {
            if (AppConfig.isDebug) Log.d(tag, "회사인증 화면 닫힘")
            callJavascript("nativeOnCompany")
        }
        // The superclass sees every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setCurrentActivity(activity: Activity) {
        currentActivity = activity
    }

    fun addRelatedActivity(activity: Activity) {
        relatedActivities.add(activity)
    }

    fun uploadFiles(images: JsonArray) {
        val urls = mutableListOf<String>()
        for (i in 0 until images.size()) {
            // Each element is read with asString, so each must be a JSON string.
            urls.add(images[i].asString)
        }

        FileUploadManager.startUpload(this, urls, fileTypeCode, fileGroupNo ?: "", true, object : FileUploadManager.FileUploadCallback {
            override fun onFailed(result: Response<JsonObject>, resultCode: Int) {
                // With no body the page gets no nativeOnImage call at all, and only a debug log is
                // written.
                val fileInfo = result.body()?.let { body ->
                    Gson().fromJson(body, ResFileUpload::class.java) as ResBase as ResFileUpload
                }
                if (fileInfo != null) {
                    val resultJson = JSONObject()
                    resultJson.put("data", imagePickerData)
                    // The list is written by Gson and parsed again into an org.json JSONArray so
                    // that it nests inside resultJson.
                    resultJson.put("fileInfo", JSONArray(Gson().toJson(fileInfo.fileInfoList)))
                    if (AppConfig.isDebug) Log.e(tag, "UPLOAD FILE finish : $resultJson")
                    callJavascript("nativeOnImage", resultJson)
                } else if (AppConfig.isDebug) {
                    Log.e(tag, "UPLOAD FILE error : result null")
                }
                // Both callbacks reset the three picker fields, so a later upload does not reuse
                // this one's group, type or data.
                fileGroupNo = ""
                fileTypeCode = null
                imagePickerData = null
            }

            override fun onFinished() {
                // This callback only logs and resets, and sends nothing to the page.
                if (AppConfig.isDebug) Log.e(tag, "UPLOAD FILE error : Fail")
                fileGroupNo = ""
                fileTypeCode = null
                imagePickerData = null
            }
        })
    }

    fun showImageError() {
        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_get_images), posName = getString(R.string.confirm), cancelable = true)
    }

    /**
     * 저장된 회원 정보의 프로필 이미지(NF001: 기본, NF002: 추가)를 네이티브 키보드에 표시한다.
     */
    fun loadProfileImages() {
        val keyboard = findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
        val mainMember = PreferencesManager.memberInfo
        val profilePath = mainMember?.profilePicPath
        // An empty main path clears the cached sourceBitmap and sourcePath pair. A cache hit
        // passes that bitmap straight to the keyboard, and a miss fetches it with an empty
        // reference for ProfileImageLoadCallback.
        if (!profilePath.isNullOrEmpty()) {
            val imageBitmap: Ref.ObjectRef<Any?> = Ref.ObjectRef()
            imageBitmap.element = if (profilePath == BitmapResizer.sourcePath) BitmapResizer.sourceBitmap else null
            if (imageBitmap.element == null) {
                ApiManager.instance.fetchUrl(profilePath, false, ProfileImageLoadCallback(this, imageBitmap, mainMember))
            } else {
                NativeKeyboardView.updateBitmaps(keyboard, BitmapResizer.sourceBitmap)
            }
        } else {
            BitmapResizer.sourceBitmap = null
            BitmapResizer.sourcePath = null
        }
        val addProfilePath = mainMember?.addProfilePicPath
        // The additional image is used only when isValidAreaCode accepts the member type and the
        // path is non-empty. Otherwise its cache pair is cleared even if a path exists, and
        // MyInfoActivity then refetches it.
        if (isValidAreaCode(mainMember?.memberTypeCode) && !addProfilePath.isNullOrEmpty()) {
            val userBitmap: Ref.ObjectRef<Any?> = Ref.ObjectRef()
            userBitmap.element = if (addProfilePath == BitmapResizer.sourceName) BitmapResizer.resizedBitmap else null
            if (userBitmap.element == null) {
                ApiManager.instance.fetchUrl(addProfilePath, false, AddProfileImageLoadCallback(this, userBitmap, mainMember))
            } else {
                // A null main bitmap with the additional one as the second bitmap argument.
                NativeKeyboardView.updateBitmaps(keyboard, null, BitmapResizer.resizedBitmap)
            }
        } else {
            BitmapResizer.resizedBitmap = null
            BitmapResizer.sourceName = null
        }
    }
}
