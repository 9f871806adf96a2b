/*
 * Drives a secondary web view shown over the main page: every URL it is asked to follow is loaded
 * into that same view. Page start and finish toggle the host's loading indicator, and a finished
 * page hides the main web view. Before each load the host checks the network, and the listener
 * given to that check tears the secondary view down and brings the main one back. SSL certificate
 * errors are put to the user in a yes/no popup whose buttons proceed or cancel through
 * CoverSslClickListener.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CoverWebViewClient extends WebViewClient {
    public final FtDtMotionWebActivity host;
    /**
     * The secondary view that this client serves. URL overrides load into it, and the close
     * listener removes and destroys it.
     */
    public final WebView webView;

    public CoverWebViewClient(FtDtMotionWebActivity motionWebActivity, WebView webView) {
        this.host = motionWebActivity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // This pairs with showLoading in onPageStarted.
        this.host.hideLoading();
        WebView webView2 = (WebView) this.host.getCachedView(R.id.motion_webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "motion_webView");
        // The main web view is hidden so that only the secondary view stays in sight.
        webView2.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The loading indicator is shown first. The base start callback runs only when
        // checkNetwork returns true.
        this.host.showLoading();
        // The listener closes the popup web view and shows the main one again.
        if (this.host.checkNetwork(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((MotionCoverLayout) CoverWebViewClient.this.host.getCachedView(R.id.motion_cover)).setLock(false);
                FtDtMotionWebActivity motionWebActivity = CoverWebViewClient.this.host;
                // The host's reference is cleared so it no longer points at the view destroyed
                // below.
                motionWebActivity.popupWebView = null;
                RelativeLayout relativeLayout = (RelativeLayout) motionWebActivity.getCachedView(R.id.motion_coverPopupWebView);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "motion_coverPopupWebView");
                relativeLayout.setVisibility(View.GONE);
                WebView webView = (WebView) CoverWebViewClient.this.host.getCachedView(R.id.motion_webView);
                Intrinsics.checkNotNullExpressionValue(webView, "motion_webView");
                webView.setVisibility(View.VISIBLE);
                ((RelativeLayout) CoverWebViewClient.this.host.getCachedView(R.id.motion_wrpPopupWebView)).removeView(CoverWebViewClient.this.webView);
                CoverWebViewClient.this.webView.destroy();
            }
        })) {
            super.onPageStarted(webView, str, bitmap);
        }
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
        // Shows the invalid-certificate text with yes and no buttons: yes proceeds (action 0) and
        // no cancels (action 1). The remaining arguments pass to CommonPopup.show unchanged.
        CommonPopup.show(commonPopup, string, 2, string2, new CoverSslClickListener(0, sslErrorHandler), string3, new CoverSslClickListener(1, sslErrorHandler), true, true, (String) null, 256);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebView webView2 = this.webView;
        // A null request becomes the string "null" through String.valueOf and is still loaded.
        // Returning true keeps WebView from loading the URL itself, since this call has already
        // done so.
        webView2.loadUrl(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()));
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        WebView webView2 = this.webView;
        // This older overload requires a non-null URL, and a null str throws here.
        Intrinsics.checkNotNull(str);
        webView2.loadUrl(str);
        return true;
    }
}
