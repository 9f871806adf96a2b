/*
 * Click listener for a header refresh button that first asks the host activity whether the page
 * defines nativeHeaderRefreshBtnEvent. When the callback receives true, it calls that JavaScript
 * function in the activity's motion web view.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;

import com.hi.pineapple.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HeaderRefreshClickListener implements View.OnClickListener {
    public final FtDtMotionWebActivity host;

    public HeaderRefreshClickListener(FtDtMotionWebActivity headerWebActivity) {
        this.host = headerWebActivity;
    }

    @Override
    public final void onClick(View view) {
        FtDtMotionWebActivity headerWebActivity = this.host;
        // The answer arrives through the callback, so the refresh call happens there and not after
        // this call returns.
        FtDtMotionWebActivity.checkJsExistsDefault(headerWebActivity, "nativeHeaderRefreshBtnEvent", null, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean available) {
                // Run the page's refresh handler only when the check reports true
                if (available) {
                    ((WebView) HeaderRefreshClickListener.this.host.getCachedView(R.id.motion_webView))
                            .evaluateJavascript("nativeHeaderRefreshBtnEvent()", null);
                }
                // The callback has to return a value because Function1 has a Unit result.
                return Unit.INSTANCE;
            }
        }, 2, null);
    }
}
