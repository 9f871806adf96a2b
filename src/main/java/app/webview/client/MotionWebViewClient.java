/*
 * Client for the host activity's main web view. It re-sends form data on resubmission and checks
 * after each load whether the page's dimming element is hidden. It also redirects one case of the
 * error page URL to the default URL, logs requests for extensionless paths in debug builds, and
 * lets the host claim URLs before WebView loads them. Failed loads are retried through the host,
 * and certificate errors are put to the user. Each pair of overloads is split by API level, so
 * only one of the two acts on a given device.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import shared.support.text.util.JsonHelper;
import com.hi.pineapple.R;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

public final class MotionWebViewClient extends WebViewClient {
    public final FtDtMotionWebActivity host;

    public MotionWebViewClient(FtDtMotionWebActivity motionWebActivity) {
        this.host = motionWebActivity;
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        // Sending the resend message makes WebView submit the form data again; the dontResend
        // message is never sent here.
        if (message2 != null) {
            message2.sendToTarget();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        FtDtMotionWebActivity motionWebActivity = this.host;
        ((WebView) motionWebActivity.getCachedView(R.id.motion_webView)).evaluateJavascript("(function() {return typeof $ != 'undefined' && !!$('#globalDimmDiv') && $('#globalDimmDiv').css('display') == 'none'; })();", new BrowserEvaluateBoolCallback<>(motionWebActivity));
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The default page is loaded instead only when the host is not showing an error and the
        // starting URL equals errorPageUrl. For any other URL, or while an error is shown, the
        // start is accepted: the loading indicator is hidden and the cover is unlocked and
        // reconfigured.
        if (this.host.showingError || !Intrinsics.areEqual(str, this.host.errorPageUrl)) {
            this.host.hideLoading();
            ((MotionCoverLayout) this.host.getCachedView(R.id.motion_cover)).setLock(false);
            this.host.configureCoverLayout();
            return;
        }
        this.host.loadPage(Const.INSTANCE.getDefaultFullUrl());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // This overload logs only on API 21 and up; on older devices the String overload does the
        // logging.
        if (Build.VERSION.SDK_INT >= 21 && (webResourceRequest == null ? null : webResourceRequest.getUrl()) != null) {
            // Only requests whose last path segment has no extension are logged.
            CharSequence substring = webResourceRequest.getUrl().toString().substring(webResourceRequest.getUrl().toString().lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            if (!StringsKt.contains(substring, ".", false)) {
                FtDtMotionWebActivity motionWebActivity = this.host;
                int zero = MotionWebActivity.ZERO;
                String className = motionWebActivity.tag;
                String stringPlus = JsonHelper.begin("FineTalk WebView request : ").append(webResourceRequest.getUrl()).toString();
                Intrinsics.checkNotNullParameter(className, "tag");
                Intrinsics.checkNotNullParameter(stringPlus, "message");
                if (AppConfig.isDebug) {
                    Log.d(className, stringPlus);
                }
            }
        }
        // Every request still gets the base result, so this method changes no loading and only
        // logs.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // On API 24 and up this overload decides: it returns true when host.handleUrl claims the
        // URL, and otherwise WebView loads the URL normally. Below 24 it always defers to the base
        // class, and the String overload decides.
        if (Build.VERSION.SDK_INT < 24 || !this.host.handleUrl(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()))) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (Build.VERSION.SDK_INT >= 23) {
            FtDtMotionWebActivity motionWebActivity = this.host;
            Uri uri;
            String url;
            // A missing request or URL passes null to the host.
            if (webResourceRequest != null && (uri = webResourceRequest.getUrl()) != null) {
                url = uri.toString();
            } else {
                url = null;
            }
            // The base error handling runs only when loadUrlIfOnline returns false.
            if (!motionWebActivity.loadUrlIfOnline(url, false)) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Below API 23 this overload asks the host to reload str2, the failing URL, and falls back
        // to the base handler when that returns false. On 23 and up it does nothing, because the
        // request overload handles errors there.
        if (!((Build.VERSION.SDK_INT >= 23) || this.host.loadUrlIfOnline(str2, false))) {
            super.onReceivedError(webView, i, str, str2);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        // Older-API twin of the request overload: the same extension test and debug log, applied
        // to the plain URL string.
        if (Build.VERSION.SDK_INT < 21 && str != null) {
            CharSequence substring = str.substring(str.lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            if (!StringsKt.contains(substring, ".", false)) {
                FtDtMotionWebActivity motionWebActivity = this.host;
                int zero = MotionWebActivity.ZERO;
                String className = motionWebActivity.tag;
                String stringPlus = JsonHelper.begin("FineTalk WebView request : ").append(str).toString();
                if (AppConfig.isDebug) {
                    Log.d(className, stringPlus);
                }
            }
        }
        return super.shouldInterceptRequest(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Below API 24 this overload lets the host claim the URL; String.valueOf turns a null URL
        // into "null" before it is handed over.
        if (Build.VERSION.SDK_INT >= 24 || !this.host.handleUrl(String.valueOf(str))) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        CommonPopup commonPopup = (CommonPopup) this.host.getCachedView(R.id.base_popup);
        String string = this.host.getString(R.string.notification_error_ssl_cert_invalid);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notif\u2026n_error_ssl_cert_invalid)");
        String string2 = this.host.getString(R.string.yes);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.yes)");
        String string3 = this.host.getString(R.string.no);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.no)");
        // Shows the same yes/no certificate popup as the other clients, with
        // MotionSslClickListener proceeding on yes and cancelling on no.
        CommonPopup.show(commonPopup, string, 2, string2, new MotionSslClickListener(0, sslErrorHandler), string3, new MotionSslClickListener(1, sslErrorHandler), true, true, (String) null, 256);
    }
}
