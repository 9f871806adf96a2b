/*
 * On click, hands the name nativeHeaderRefreshBtnEvent and a callback to the host's
 * checkJsExistsDefault$default. When that callback receives true, the function is called in the
 * main web view.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;

import com.hi.pineapple.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RefreshClickListener implements View.OnClickListener {
    public final MotionWebActivity host;

    public RefreshClickListener(MotionWebActivity host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MotionWebActivity motionWebActivity = this.host;
        RefreshScriptCallback refreshScriptCallback = new RefreshScriptCallback();
        MotionWebActivity.checkJsExistsDefault$default(motionWebActivity, "nativeHeaderRefreshBtnEvent", null, refreshScriptCallback, 2, null);
    }

    /**
     * Inner class, so it reads host from the enclosing listener, and a new instance is created for
     * every click.
     */
    final class RefreshScriptCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        RefreshScriptCallback() {
            super(1);
        }

        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(Boolean bool) {
            // Only true runs the script; false does nothing, and a null argument would throw on
            // unboxing.
            if (bool.booleanValue()) {
                ((WebView) host.getCachedView(R.id.motion_webView)).evaluateJavascript("nativeHeaderRefreshBtnEvent()", null);
            }
            return Unit.INSTANCE;
        }
    }
}
