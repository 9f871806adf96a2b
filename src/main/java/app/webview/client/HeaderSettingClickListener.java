/*
 * Handles a click on the header settings button by first asking the host whether the page defines
 * nativeHeaderSettingBtnEvent, and calling that function in the main web view only if the answer
 * is true.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;

import com.hi.pineapple.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HeaderSettingClickListener implements View.OnClickListener {
    public final FtDtMotionWebActivity host;

    public HeaderSettingClickListener(FtDtMotionWebActivity motionWebActivity) {
        this.host = motionWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs the page's header setting handler once the host confirms it exists.
        final class HeaderSettingCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            HeaderSettingCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean obj) {
                // A false result leaves the click without effect, so no script runs.
                if (((Boolean) obj).booleanValue()) {
                    ((WebView) HeaderSettingClickListener.this.host.getCachedView(R.id.motion_webView)).evaluateJavascript("nativeHeaderSettingBtnEvent()", null);
                }
                return Unit.INSTANCE;
            }
        }
        // The callback is handed to the host's check, which calls it with the Boolean result; the
        // script call happens inside that callback, not here.
        FtDtMotionWebActivity.checkJsExistsDefault(this.host, "nativeHeaderSettingBtnEvent", (WebView) null, new HeaderSettingCallback(), 2, (Object) null);
    }
}
