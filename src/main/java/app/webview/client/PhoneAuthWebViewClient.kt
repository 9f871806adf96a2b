/*
 * Routes navigation for the phone-authentication WebView in PhoneAuthActivity. Each navigation
 * must pass the activity's network check. After that, non-HTTP links go to openExternalUrl, and
 * links outside Const.webHost and one other allowed host go to another app via ACTION_VIEW.
 * Allowed links load in place behind a loading indicator, which onPageFinished hides.
 * activity.startUrl tracks the page being loaded, so an HTTP error on it, or a connection error
 * while offline, loads activity.errorPageUrl.
 */
package app.webview.client

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hi.pineapple.R
import app.config.AppConfig
import app.network.isHttpUrl
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity
import com.hi.pineapple.ui.layout.CommonPopup

class PhoneAuthWebViewClient(val activity : PhoneAuthActivity) : WebViewClient() {

    /**
     * Click handler that holds an SslErrorHandler: mode 0 proceeds, mode 1 cancels and any other
     * mode throws; with a null handler, modes 0 and 1 do nothing.
     */
    class SslDecisionListener(val mode : Int, val handler : Any?) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(mode) {
                0 -> (handler as SslErrorHandler?)?.proceed()
                1 -> (handler as SslErrorHandler?)?.cancel()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * onPageStarted : url 저장 후 네트워크 확인
     * @param view WebView
     * @param url String
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Saved before the network check, so the URL is recorded even when the check stops the
        // load.
        activity.startUrl = url

        // check Network
        if (!activity.checkNetwork(View.OnClickListener {
                activity.finish()
            })) {
            return
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
            view : WebView?,
            errorCode : Int,
            description : String?,
            failingUrl : String?
    ) {
        // This legacy overload acts only below API 23; newer releases are handled by the
        // request-based onReceivedError.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Handle the error
            val cm =
                HPApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            var isConnected = false

            // check Network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = cm.activeNetwork
                isConnected = (cm.getNetworkCapabilities(network) != null)
            } else {
                cm.activeNetworkInfo?.let {
                    isConnected = it.isConnectedOrConnecting
                }
            }

            // If there is no active network info, isConnected stays false and the error page is
            // loaded.
            if (!isConnected) {
                activity.findViewById<WebView>(R.id.auth_webView).loadUrl(activity.errorPageUrl)
            }
        }
    }

    override fun onReceivedHttpError(
            view : WebView?,
            request : WebResourceRequest?,
            errorResponse : WebResourceResponse?
    ) {
        // The error page replaces the view only for an HTTP error on the URL equal to startUrl;
        // errors on other resources, such as images, get the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && ((request?.url).toString() == activity.startUrl)
        ) {
            activity.findViewById<WebView>(R.id.auth_webView).loadUrl(activity.errorPageUrl)
        } else {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * shouldOverrideUrlLoading : url 처리
     * @param view WebView
     * @param request WebResourceRequest
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view : WebView?, request : WebResourceRequest?) : Boolean {
        // check Network
        if (!activity.checkNetwork()) {
            // Returning true cancels the navigation when the network check fails.
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val TAG : String = activity.tag
            if (AppConfig.isDebug) {
                Log.d(TAG, "PhoneAuthWebView url : " + request?.url)
            }

            val url : String? = request?.url?.toString()
            if (!url.isHttpUrl()) {
                // When the URL is null, the elvis returns true, so nothing is loaded.
                PhoneAuthActivity.openExternalUrl(activity, request?.url?.toString() ?: return true)
                return true
            }

            // Hosts outside the two allowed ones are opened in another app and are not loaded in
            // this WebView.
            if (!(request?.url?.host).matchesHost(Const.webHost)
                    && !(request?.url?.host).matchesHost("nice.checkplus.co.kr")) {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                activity.startActivitySafely(intent)
                return true
            } else {
                // show loading
                activity.showLoading()
                // Updating startUrl means a later HTTP error on this page triggers the error page.
                activity.startUrl = (request?.url).toString()
                return super.shouldOverrideUrlLoading(view, request)

            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
    ) {
        // This overload also runs for failed subresources, but the error page is shown only when
        // no network is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Handle the error
            val cm =
                HPApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            var isConnected = false

            // check Network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = cm.activeNetwork
                isConnected = (cm.getNetworkCapabilities(network) != null)
            } else {
                cm.activeNetworkInfo?.let {
                    isConnected = it.isConnectedOrConnecting
                }
            }


            if (!isConnected) {
                activity.findViewById<WebView>(R.id.auth_webView).loadUrl(activity.errorPageUrl)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // check Network
        if (!activity.checkNetwork()) {
            return true
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Unlike the newer path, this sets startUrl before the host checks, so it also changes
            // for links that are handed to other apps.
            activity.startUrl = url

            if (!url.isHttpUrl()) {
                PhoneAuthActivity.openExternalUrl(activity, url!!)
                return true
            }

            if (!Uri.parse(url).host.matchesHost(Const.webHost)
                    && !Uri.parse(url).host.matchesHost("nice.checkplus.co.kr")) {
                activity.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            } else {
                // show loading
                activity.showLoading()
                val TAG : String = activity.tag
                if (AppConfig.isDebug) {
                    Log.d(TAG, "PhoneAuthWebView url : $url")
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * True for an exact host or any subdomain, ignoring case: with trusted example.com, both
     * m.example.com and EXAMPLE.COM match, but notexample.com does not, because a dot must come
     * before the suffix; a null host never matches.
     */
    private fun String?.matchesHost(trusted: String): Boolean {
        val host = this ?: return false
        return host.equals(trusted, ignoreCase = true)
                || host.endsWith(".$trusted", ignoreCase = true)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        // Always resends the form data without asking the user.
        resend?.sendToTarget()
    }

    /**
     * onPageFinished : url 감지하여 화면 block 해제 상태
     * @param view WebView
     * @param url String?
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Hides the loading indicator shown when an allowed link started loading.
        activity.hideLoading()
        super.onPageFinished(view, url)
    }

    /**
     * Defers to the base class, whose default cancels the load on a certificate error.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // 인증서 유효성 검사 실패 시 예외처리
        super.onReceivedSslError(view, handler, error)
    }
}
