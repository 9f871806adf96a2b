/*
 * Hosts a web page in a WebView and passes native results back to it as JavaScript events. The
 * page reaches native code through a bridge registered as messageHandler. Results from QR scans,
 * company verification, camera capture, image upload and the native keyboard go back through
 * sendEventToWeb or callWebFunction. The pending and upload fields hold a request's context until
 * its result is sent, and they are cleared after that. A local re-login broadcast closes the
 * screen; its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.hi.pineapple.ui.activity.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import com.hi.pineapple.R
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.manager.FileUploadManager
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResFileUpload
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.view.NativeKeyboardView
import app.camera.CameraCaptureManager
import app.config.AppConfig
import app.web.bridge.FtDtBridge
import app.webview.client.JavascriptCall
import app.webview.client.JsEvaluationCallback
import app.webview.client.FtDtMotionWebActivity
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class FtDtWebViewActivity : FtDtMotionWebActivity() {
    /**
     * Sent back as "data" with the QR result, then set to null once that event is sent.
     */
    var pendingData: JSONObject? = null // webview 요청 받은 데이터
    /**
     * Sent back as "data" with the upload result; both upload callbacks reset it to null.
     */
    var pendingFileData: JSONObject? = null // webview 요청 받은 이미지 데이터
    var uploadPath: String? = null // 이미지 업로드 파일 경로
    /**
     * Passed to the upload together with uploadPath; both upload callbacks reset it to empty.
     */
    var uploadName: String = ""
    var loadedUrl: String? = null // 화면 로그를 남긴 마지막 주소

    /**
     * 다른 화면에서 돌아온 결과 처리 (QR 스캔, 설정, 회사인증, 카메라 촬영)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QR scan result: the web always receives nativeOnQr, with "result" set to null when the
        // scan produced no contents.
        if (requestCode == Const.lazyKey.value) {
            if (AppConfig.isDebug) Log.d(tag, "Returned from QR code reader.")

            // QR코드 스캔 결과 반환
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            val resultJson: JSONObject
            if (result?.contents != null) {
                resultJson = JSONObject()
                resultJson.put("data", pendingData)

                var strData: String? = result.contents
                var jsonData: JSONObject? = null
                // Only text that starts with "{" is tried as JSON, so {"id":1} is sent as an
                // object, while plain text such as abc is sent as a string.
                if (strData!!.startsWith("{")) {
                    try {
                        jsonData = JSONObject(strData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // When parsing fails, every double quote is escaped, so {"a" is sent as
                        // the string {\"a\".
                        strData = strData?.replace("\"", "\\\"")
                    }
                }

                if (jsonData != null) {
                    resultJson.put("result", jsonData)
                } else {
                    resultJson.put("result", strData)
                }
            } else {
                resultJson = JSONObject()
                resultJson.put("data", pendingData)
                resultJson.put("result", null)
            }

            sendEventToWeb("nativeOnQr", resultJson)
            // Cleared after sending so that a later scan does not echo the data of an earlier
            // request.
            pendingData = null

        } else if (requestCode == 102) {
            // 알림 설정 화면에서 복귀한 경우
            if (AppConfig.isDebug) Log.d(tag, "Returned from App notification settings.")
        } else if (requestCode == 101) {
            if (AppConfig.isDebug) Log.d(tag, "회사인증 화면 닫힘")

            // Sent whatever the resultCode of the company verification screen was.
            sendEventToWeb("nativeOnCompany")
        } else if (requestCode == 104) {
            // Camera result: nothing happens unless RESULT_OK; a null captured URI shows the error
            // popup instead of uploading.
            if (resultCode == RESULT_OK) {
                val capturedURI = CameraCaptureManager.capturePhoto(false) // 촬영한 사진 데이터
                if (capturedURI == null) {
                    showImageErrorPopup()
                } else {
                    val urls = JsonArray().apply {
                        add(CameraCaptureManager.capturePhoto(false))
                    }

                    uploadImages(urls)
                }
            }
        }

        // The base class also receives every result after the branches above have handled it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // page 호출
        var url = intent.getStringExtra("extra_key_url")
        val webView = findViewById<WebView>(R.id.motion_webView)

        // Android method to Web javascript callback 연결
        val jsInterface = FtDtBridge(this)
        // Registered before the page loads, so the first page can already call messageHandler.
        webView.addJavascriptInterface(jsInterface, "messageHandler")

        // With a missing or empty extra, no page is loaded.
        if (!url.isNullOrEmpty()) {
            val webCreatedLog = "WebView created URL = $url"
            if (AppConfig.isDebug) Log.d(tag, webCreatedLog)

            loadPage(url)
        }

        // 키보드를 통한 데이터 입력 처리
        val nativeKeyboardView = findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
        nativeKeyboardView.setOnEnterListner(object: NativeKeyboardView.OnEnterListener {
            override fun onEnter(text: String, mgrYn: Boolean, data: JSONObject?) {
                val result = JSONObject()
                result.put("data", data)
                result.put("text", text)
                // mgrYn is added only for style 0, as "Y" or "N"; other styles send only data and
                // text.
                if (nativeKeyboardView.currentStyle == 0) {
                    result.put("mgrYn", if (mgrYn) "Y" else "N")
                }

                // The script runs only if the page defines nativeOnKeyboard; the result object is
                // written into the call as its JSON text.
                callWebFunction("nativeOnKeyboard", custom =  { valid ->
                    val script = "nativeOnKeyboard($result);"
                    if (valid) findViewById<WebView>(R.id.motion_webView).evaluateJavascript(script, null)
                })
            }
        })

        // 재로그인 요청 브로드캐스트를 받으면 화면 종료
        val filter = IntentFilter()
        filter.addAction("com.hi.pineapple.RE_LOGIN")
        // When the broadcast arrives, the receiver below finishes this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(reloginReceiver, filter)
    }

    private val reloginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.hi.pineapple.RE_LOGIN" -> {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBackPress2()
    }

    override fun onDestroy() {
        // Any exception from unregistering is ignored, so super.onDestroy still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reloginReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // app -> web 전달 이벤트 호출
        val webView = findViewById<WebView>(R.id.motion_webView)
        val url = webView?.url
        when {
            // appOnAction is called only for pages under Const.webHostUrl; a null or other URL
            // gets no event.
            url != null && url.startsWith(Const.webHostUrl) -> {
                callWebFunction("appOnAction", custom = { valid ->
                    if (valid) {
                        // The current URL is passed to the page as a single-quoted string
                        // argument.
                        val script = "appOnAction('${webView.url}')"
                        webView.evaluateJavascript(script, JsEvaluationCallback<String>(JavascriptCall(this), script))
                    } else {
                        if (AppConfig.isDebug) Log.d(tag, "JAVASCRIPT function 'appOnAction' is undefined.")
                    }
                })
            }
        }
    }

    fun sendEventToWeb(name: String, json: JSONObject? = null) = callJavascript(name, json)

    fun callWebFunction(name: String, custom: (Boolean) -> Unit) = checkJsExists(name, func = custom)

    /**
     * A null array does nothing; each element is read as a string, so an array of two paths
     * becomes a list of two URLs for the upload.
     */
    fun uploadImages(images: JsonArray?) {
        images?.let {
            val urls = mutableListOf<String>()
            for (i in 0 until it.size()) {
                urls.add(it[i].asString)
            }

            FileUploadManager.startUpload(this, urls, uploadPath, uploadName, true, object: FileUploadManager.FileUploadCallback {
                override fun onFailed(result: Response<JsonObject>, resultCode: Int) {
                    // Parses the response body as ResFileUpload and sends nativeOnImage with
                    // pendingFileData and the file list as a JSON array; a null body is only
                    // logged.
                    val fileInfo = result.body()?.let { body ->
                        Gson().fromJson(body, ResFileUpload::class.java) as ResBase as ResFileUpload
                    }

                    fileInfo?.let {
                        val resultJson = JSONObject().apply {
                            put("data", pendingFileData)
                            put("fileInfo", JSONArray(Gson().toJson(fileInfo.fileInfoList)))
                        }

                        val resultMsg = "UPLOAD FILE finish : $resultJson"
                        if (AppConfig.isDebug) Log.e(tag, resultMsg)

                        sendEventToWeb("nativeOnImage", resultJson)
                    } ?: run {
                        if (AppConfig.isDebug) Log.e(tag, "UPLOAD FILE error : result null")
                    }

                    // Both callbacks reset the upload state, so the next request starts empty.
                    uploadName = ""
                    uploadPath = null
                    pendingFileData = null
                }

                override fun onFinished() {
                    if (AppConfig.isDebug) Log.e(tag, "UPLOAD FILE error : Fail")

                    uploadName = ""
                    uploadPath = null
                    pendingFileData = null
                }
            })
        }
    }

    /**
     * Shows the shared popup with the image error title and a single confirm button; the user can
     * also cancel it.
     */
    fun showImageErrorPopup() {
        val popup = findViewById<CommonPopup>(R.id.base_popup)
        val title = getString(R.string.err_get_images)
        val positiveText = getString(R.string.confirm)
        popup.show(title, posName = positiveText, cancelable = true)
    }

    companion object {
        @JvmField
        val emptyRequestCode = 0
    }
}
