/*
 * Routes a click on the header close button to nativeHeaderCloseBtnEvent in the popup web view
 * when that popup exists and is showing, and to the main web view otherwise.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;

public final class HpPopupCloseListener implements View.OnClickListener {
    public final MotionWebActivity host;

    public HpPopupCloseListener(MotionWebActivity motionWebActivity) {
        this.host = motionWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // Either a missing popup web view or a wrapper that is GONE or INVISIBLE sends both the
        // check and the call to the main web view.
        if (this.host.popupWebView == null || ((RelativeLayout) this.host._$_findCachedViewById(R.id.motion_wrpPopupWebView)).getVisibility() != View.VISIBLE) {
            MotionWebActivity.checkJsExistsDefault(this.host, "nativeHeaderCloseBtnEvent", null, new HpPopupCloseCallback(1, this), 2, null);
            return;
        }
        MotionWebActivity motionWebActivity = this.host;
        WebView webView = motionWebActivity.popupWebView;
        motionWebActivity.checkJsExists("nativeHeaderCloseBtnEvent", webView, new HpPopupCloseCallback(0, this));
    }
}
