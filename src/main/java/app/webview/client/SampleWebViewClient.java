/*
 * Drives page loading for SampleActivity's web view: it records the URL of each navigation in the
 * activity's currentUrl, shows the activity's errorUrl page when the main load fails, and hides
 * the loading indicator once a page finishes. Error handling depends on the platform level, with
 * the older error callback used below API 23 and the request-based one from 23 on. The activity's
 * checkNetwork decides whether a page that has started continues normally.
 */
package app.webview.client;

import android.graphics.Bitmap;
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
import com.hi.pineapple.ui.activity.web.SampleActivity;

import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class SampleWebViewClient extends WebViewClient {
    public final SampleActivity activity;

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Loads with an invalid certificate are cancelled by the platform.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public SampleWebViewClient(SampleActivity sampleActivity) {
        this.activity = sampleActivity;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Below API 23 only this older callback reports load errors, so only this callback swaps
        // in the error page there.
        if (Build.VERSION.SDK_INT < 23) {
            ((WebView) this.activity._$_findCachedViewById(R.id.sample_webView)).loadUrl(this.activity.errorUrl);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // checkNetwork receives a click listener for the activity; when it returns false, the
        // default onPageStarted is skipped.
        if (this.activity.checkNetwork(new SampleActivityClickListener(this.activity))) {
            super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // From API 23 failures of images, scripts and other subresources also arrive here, so only
        // main-frame errors replace the page.
        if (Build.VERSION.SDK_INT >= 23 && webResourceRequest.isForMainFrame()) {
            ((WebView) this.activity._$_findCachedViewById(R.id.sample_webView)).loadUrl(this.activity.errorUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // An HTTP error replaces the page only when the failing URL equals currentUrl; a 404 for
        // an image on the page, for example, is left to the default handling.
        if (Build.VERSION.SDK_INT < 21 || !Intrinsics.areEqual(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null), this.activity.currentUrl)) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        } else {
            ((WebView) this.activity._$_findCachedViewById(R.id.sample_webView)).loadUrl(this.activity.errorUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Below API 24 this string version records the URL, and from 24 the request version does,
        // so each navigation updates currentUrl only once.
        if (Build.VERSION.SDK_INT < 24) {
            this.activity.currentUrl = str;
            String tag = this.activity.tag;
            StringBuilder builder = new StringBuilder("SampleWebView url : ");
            builder.append(str);
            String sb = builder.toString();
            if (AppConfig.isDebug) {
                Log.d(tag, sb);
            }
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (Build.VERSION.SDK_INT >= 24) {
            // A null request stores the text "null", which will not match a real URL in
            // onReceivedHttpError.
            this.activity.currentUrl = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            String tag = this.activity.tag;
            StringBuilder builder = new StringBuilder("SampleWebView url : ");
            builder.append(webResourceRequest != null ? webResourceRequest.getUrl() : null);
            String sb = builder.toString();
            if (AppConfig.isDebug) {
                Log.d(tag, sb);
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        this.activity.hideLoading();
        super.onPageFinished(webView, str);
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        // Sending the resend message reposts the form data without asking the user, where the
        // default handling would send the don't-resend message instead.
        if (message2 != null) {
            message2.sendToTarget();
        }
    }
}
