/*
 * WebViewClient for the terms screen that records each navigated URL in the activity's currentUrl.
 * On finish it resets the cover layout and pads the page body below the native header. HTTP errors
 * for the current URL and main-frame load errors switch the web view to the activity's errorUrl.
 * Paired callbacks are split by API level so each navigation is recorded once.
 */
package app.webview.client;

import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class TermsWebViewClient extends WebViewClient {
    public final TermsWebViewActivity activity;

    public TermsWebViewClient(TermsWebViewActivity termsWebViewActivity) {
        this.activity = termsWebViewActivity;
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        // Resends form data on resubmission instead of dropping it.
        if (resend != null) {
            resend.sendToTarget();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Resets the cover layout with offset 0; the trailing 1 is passed as given.
        MotionCoverLayout.resetLayout((MotionCoverLayout) this.activity.getCachedView(R.id.dtlTerm_cover), 0.0f, 1);
        StringBuilder sb = new StringBuilder();
        // The injected script pads the body by the header height so content starts below it; the
        // try/catch stops the script failing before the body exists.
        sb.append("(function(){ try {document.body.style.paddingTop='");
        // getDimension returns pixels as a float, so a value such as 56.0 is written as "56.0px".
        sb.append(this.activity.getResources().getDimension(R.dimen.webview_header_size));
        sb.append("px'; console.log('document.body.paddingTop set');} catch (error){console.debug('document.body not ready');}})();");
        ((WebView) this.activity.getCachedView(R.id.dtlTerm_webView)).evaluateJavascript(sb.toString(), null);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Only an HTTP error on the URL recorded as current loads the error page; errors on other
        // resources such as images keep the default handling.
        if (Build.VERSION.SDK_INT < 21 || !Intrinsics.areEqual(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null), this.activity.currentUrl)) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        ((WebView) this.activity.getCachedView(R.id.dtlTerm_webView)).loadUrl(this.activity.errorUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // From API 23 only main-frame errors show the error page, so a failed subresource leaves
        // the page in place.
        if (Build.VERSION.SDK_INT >= 23 && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            ((WebView) this.activity.getCachedView(R.id.dtlTerm_webView)).loadUrl(this.activity.errorUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Below API 23 the request is unknown, so every reported error shows the error page.
        if (Build.VERSION.SDK_INT < 23) {
            ((WebView) this.activity.getCachedView(R.id.dtlTerm_webView)).loadUrl(this.activity.errorUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // From API 24 the request URL becomes currentUrl, which onReceivedHttpError compares
        // against; a null request stores "null".
        if (Build.VERSION.SDK_INT >= 24) {
            this.activity.currentUrl = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            TermsWebViewActivity termsWebViewActivity = this.activity;
            String str = termsWebViewActivity.tag;
            StringBuilder sb = new StringBuilder();
            sb.append("TermsWebView url : ");
            sb.append(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            String sb2 = sb.toString();
            if (AppConfig.isDebug) {
                Log.d(str, sb2);
            }
        }
        // Returning the default result lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Below API 24 the string variant records currentUrl instead, so each navigation is
        // recorded once.
        if (Build.VERSION.SDK_INT < 24) {
            this.activity.currentUrl = str;
            TermsWebViewActivity termsWebViewActivity = this.activity;
            String str2 = termsWebViewActivity.tag;
            StringBuilder sb = new StringBuilder();
            sb.append("TermsWebView url : ");
            sb.append(str);
            String sb2 = sb.toString();
            if (AppConfig.isDebug) {
                Log.d(str2, sb2);
            }
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Keeps the default SSL error handling, which cancels the load.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
