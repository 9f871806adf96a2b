/*
 * Closes a popup WebView for FtDtMotionWebActivity. It unlocks the cover, clears the host's popup
 * reference, hides the popup container and brings back the main web view. It then removes the
 * popup from its wrapper and destroys it.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.MotionCoverLayout;
import kotlin.jvm.internal.Intrinsics;

public final class PopupWebChromeClientB extends WebChromeClient {
    public final FtDtMotionWebActivity host;
    /**
     * The popup handled by onCloseWindow, which ignores its own window argument and uses this view
     * instead.
     */
    public final WebView view;

    public PopupWebChromeClientB(FtDtMotionWebActivity host, WebView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onCloseWindow(WebView window) {
        ((MotionCoverLayout) host.getCachedView(R.id.motion_cover)).setLock(false);
        host.popupWebView = null;
        RelativeLayout relativeLayout = (RelativeLayout) host.getCachedView(R.id.motion_coverPopupWebView);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "motion_coverPopupWebView");
        relativeLayout.setVisibility(View.GONE);
        WebView webView = (WebView) host.getCachedView(R.id.motion_webView);
        Intrinsics.checkNotNullExpressionValue(webView, "motion_webView");
        webView.setVisibility(View.VISIBLE);
        ((RelativeLayout) host.getCachedView(R.id.motion_wrpPopupWebView)).removeView(view);
        // Runs after removeView, because a WebView should be out of the view hierarchy before
        // destroy() is called.
        view.destroy();
    }
}
