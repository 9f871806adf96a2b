/*
 * On each click of the HP screen's header submit control, calls the page's JavaScript function
 * nativeOnHeaderSubmit with no argument data, using MotionWebActivity's helper.
 */
package app.webview.client;

import android.view.View;

import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

public final class HpHeaderSubmitListener implements View.OnClickListener {
    public final HPWebViewActivity activity;

    public HpHeaderSubmitListener(HPWebViewActivity hPWebViewActivity) {
        this.activity = hPWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        MotionWebActivity.callJavascriptDefault(this.activity, "nativeOnHeaderSubmit", null, false, 6, null);
    }
}
