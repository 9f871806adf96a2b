/*
 * Handles the header close button of the motion web screen by asking the page to run
 * nativeHeaderCloseBtnEvent in whichever web view is currently in front.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;

public final class FtDtPopupCloseListener implements View.OnClickListener {
    public final FtDtMotionWebActivity host;

    public FtDtPopupCloseListener(FtDtMotionWebActivity motionWebActivity) {
        this.host = motionWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // With no popup web view, or with its wrapper not VISIBLE, the check runs against the
        // default web view and mode 1 calls into the main web view; otherwise mode 0 targets the
        // popup.
        if (this.host.popupWebView == null || ((RelativeLayout) this.host._$_findCachedViewById(R.id.motion_wrpPopupWebView)).getVisibility() != View.VISIBLE) {
            FtDtMotionWebActivity.checkJsExistsDefault(this.host, "nativeHeaderCloseBtnEvent", null, new FtDtPopupCloseCallback(1, this), 2, null);
            return;
        }
        FtDtMotionWebActivity motionWebActivity = this.host;
        WebView webView = motionWebActivity.popupWebView;
        motionWebActivity.checkJsExists("nativeHeaderCloseBtnEvent", webView, new FtDtPopupCloseCallback(0, this));
    }
}
