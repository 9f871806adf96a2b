/*
 * Handles console output and new-window requests for the page shown in FtDtMotionWebActivity.
 * Console messages become logcat lines only in debug builds. When the page opens a non-dialog
 * window, onCreateWindow builds a full-size WebView inside the activity's popup container and
 * configures it. It wires in a PopupJsBridge with the popup's own chrome and view clients, locks
 * the cover layout and shows the popup cover. It then hands the new view back to the opener
 * through the WebViewTransport message, and the activity keeps the same view in popupWebView.
 */
package app.webview.client

import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import com.hi.pineapple.R
import app.config.AppConfig
import app.web.bridge.PopupJsBridge
import com.hi.pineapple.ui.layout.MotionCoverLayout

class MainChromeClient(val activity : FtDtMotionWebActivity) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        val tag : String = activity.tag
        // Because of the null-safe calls, a null message still builds a line, with each part
        // printed as null.
        val message : String = "${consoleMessage?.message()} (${consoleMessage?.sourceId()} : ${consoleMessage?.lineNumber()})"

        when(consoleMessage?.messageLevel()) {
            ConsoleMessage.MessageLevel.TIP     -> if(AppConfig.isDebug) Log.v(tag, message)
            ConsoleMessage.MessageLevel.DEBUG   -> if(AppConfig.isDebug) Log.d(tag, message)
            ConsoleMessage.MessageLevel.LOG     -> if(AppConfig.isDebug) Log.i(tag, message)
            ConsoleMessage.MessageLevel.WARNING -> if(AppConfig.isDebug) Log.w(tag, message)
            ConsoleMessage.MessageLevel.ERROR   -> if(AppConfig.isDebug) Log.e(tag, message)
            else -> { }
        }

        // Returning true marks the message as handled so WebView does not log it itself, which
        // means release builds drop console output entirely.
        return true
    }

    override fun onCreateWindow(view : WebView?, isDialog : Boolean, isUserGesture : Boolean, resultMsg : Message?) : Boolean {
        // Only non-dialog windows get a popup WebView; dialog requests fall through to the base
        // behaviour, which opens no window.
        if (!isDialog) {
            val popupWebView: WebView = WebView(activity).also {
                val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                // Stored on the activity before setup, so the activity holds the same instance
                // that is later returned to the opener.
                activity.popupWebView = it
                it.layoutParams = layoutParams
                activity.findViewById<RelativeLayout>(R.id.motion_wrpPopupWebView).addView(it)

                it.settings.also { settings ->
                    settings.javaScriptEnabled = true
                    // A fixed 100 percent text zoom keeps the system font-size setting from
                    // rescaling the popup's text.
                    settings.textZoom = 100

                    settings.loadsImagesAutomatically = true
                    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.setSupportZoom(false)
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.setAppCacheEnabled(false)

                    settings.builtInZoomControls = false
                    settings.displayZoomControls = false

                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                }

                it.overScrollMode = View.OVER_SCROLL_NEVER

                // Locks the cover layout while the popup is open, and pads the popup cover by the
                // cover's top padding so both start below the same inset.
                activity.findViewById<MotionCoverLayout>(R.id.motion_cover).setLock(true)
                activity
                    .findViewById<RelativeLayout>(R.id.motion_coverPopupWebView)
                    .also { l ->
                        l.setPadding(0, activity.findViewById<MotionCoverLayout>(R.id.motion_cover).paddingTop, 0, 0)
                    }
                val randomCharacters = ""
                var postMsgObj = "messageHandler${randomCharacters}"

                it.addJavascriptInterface(
                        PopupJsBridge(
                        activity
                        ),
                        postMsgObj
                )

                it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                it.webChromeClient = PopupWebChromeClientB(activity, it)
                it.webViewClient = CoverWebViewClient(activity, it)
                activity
                        .findViewById<RelativeLayout>(R.id.motion_coverPopupWebView)
                        .also { l ->
                            l.visibility = View.VISIBLE
                        }

            }

            // resultMsg must be non-null or the !! throws; the transport and the sent message are
            // what make the opener's new window target this view.
            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = popupWebView
            resultMsg.sendToTarget()

            return true
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }
}
