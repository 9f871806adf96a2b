/*
 * Forwards each click on the FtDt screen's header submit control to the page by calling its
 * JavaScript function nativeOnHeaderSubmit with no argument data.
 */
package app.webview.client;

import android.view.View;

import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;

public final class FtDtHeaderSubmitListener implements View.OnClickListener {
    public final FtDtWebViewActivity activity;

    public FtDtHeaderSubmitListener(FtDtWebViewActivity ftDtWebViewActivity) {
        this.activity = ftDtWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        FtDtMotionWebActivity.callJavascriptDefault(this.activity, "nativeOnHeaderSubmit", null, false, 6, null);
    }
}
