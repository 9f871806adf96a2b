/*
 * Runs a popup web view layered over the main one. Every navigation is loaded into that popup
 * itself, and a finished page hides the main web view behind it. Each page start shows the host's
 * loading indicator and has the host check the network, passing a listener that unlocks the cover,
 * hides the popup container, shows the main view again and destroys the popup. Certificate
 * problems go to a yes/no popup that continues or aborts the load through PopupSslClickListener.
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

public final class PopupWebViewClient extends WebViewClient {
    public final MotionWebActivity host;
    /**
     * The popup view served by this client. Both URL overrides load into it, and the close
     * listener detaches and destroys it.
     */
    public final WebView webView;

    public PopupWebViewClient(MotionWebActivity motionWebViewActivity, WebView webView2) {
        this.host = motionWebViewActivity;
        this.webView = webView2;
    }

    @Override
    public void onPageFinished(WebView webView2, String str) {
        super.onPageFinished(webView2, str);
        // Ends the loading state begun in onPageStarted.
        this.host.hideLoading();
        WebView webView3 = (WebView) this.host.getCachedView(R.id.motion_webView);
        Intrinsics.checkNotNullExpressionValue(webView3, "motion_webView");
        // The main web view is hidden once the popup page has loaded, so only the popup is seen.
        webView3.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView2, String str, Bitmap bitmap) {
        // The loading indicator goes up before the network check, and the base start callback runs
        // only when checkNetwork returns true.
        this.host.showLoading();
        // The listener closes the popup web view and shows the main one again.
        if (this.host.checkNetwork(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((MotionCoverLayout) PopupWebViewClient.this.host.getCachedView(R.id.motion_cover)).setLock(false);
                MotionWebActivity motionWebViewActivity = PopupWebViewClient.this.host;
                // Clears the host's popup reference so that it does not point at the view
                // destroyed a few lines below.
                motionWebViewActivity.popupWebView = null;
                RelativeLayout relativeLayout = (RelativeLayout) motionWebViewActivity.getCachedView(R.id.motion_coverPopupWebView);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "motion_coverPopupWebView");
                relativeLayout.setVisibility(View.GONE);
                WebView webView = (WebView) PopupWebViewClient.this.host.getCachedView(R.id.motion_webView);
                Intrinsics.checkNotNullExpressionValue(webView, "motion_webView");
                webView.setVisibility(View.VISIBLE);
                ((RelativeLayout) PopupWebViewClient.this.host.getCachedView(R.id.motion_wrpPopupWebView)).removeView(PopupWebViewClient.this.webView);
                PopupWebViewClient.this.webView.destroy();
            }
        })) {
            super.onPageStarted(webView2, str, bitmap);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView2, SslErrorHandler sslErrorHandler, SslError sslError) {
        CommonPopup commonPopup = (CommonPopup) this.host.getCachedView(R.id.base_popup);
        String string = this.host.getString(R.string.notification_error_ssl_cert_invalid);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notif\u2026n_error_ssl_cert_invalid)");
        String string2 = this.host.getString(R.string.yes);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.yes)");
        String string3 = this.host.getString(R.string.no);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.no)");
        // Offers the certificate-error message with yes and no; yes maps to action 0, which
        // proceeds, and no maps to action 1, which cancels. The other arguments go to
        // CommonPopup.show as given.
        CommonPopup.show(commonPopup, string, 2, string2, new PopupSslClickListener(0, sslErrorHandler), string3, new PopupSslClickListener(1, sslErrorHandler), true, true, (String) null, 256);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView2, WebResourceRequest webResourceRequest) {
        WebView webView3 = this.webView;
        // A null request is loaded as the literal string "null". Returning true tells WebView not
        // to load the URL itself, since the popup view already does.
        webView3.loadUrl(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()));
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView2, String str) {
        WebView webView3 = this.webView;
        // The string overload throws if WebView hands it a null URL.
        Intrinsics.checkNotNull(str);
        webView3.loadUrl(str);
        return true;
    }
}
