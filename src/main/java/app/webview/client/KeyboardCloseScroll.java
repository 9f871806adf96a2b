/*
 * Function of one Boolean flag: when the flag is true it logs in debug builds and runs
 * scrollOffset() in the activity's main web view; a false flag does nothing.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.WebView;

import app.config.AppConfig;
import app.account.util.PermissionActivity;
import com.hi.pineapple.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeyboardCloseScroll extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * Its activity supplies both the log tag and the web view that receives the script.
     */
    public final MotionWebActivity.KeyboardCloseListener owner;

    public KeyboardCloseScroll(MotionWebActivity.KeyboardCloseListener keyboardCloseListener) {
        super(1);
        this.owner = keyboardCloseListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean bool) {
        // Unboxing means a null argument throws NullPointerException here.
        if (bool.booleanValue()) {
            PermissionActivity permissionActivity = this.owner.activity;
            int ref = MotionWebActivity.ZERO;
            String tag = permissionActivity.tag;
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter("Keyboard Close - CALL JAVASCRIPT : scrollOffset()", "message");
            // Only the log depends on the debug flag; the script call after it always runs, and
            // its result is dropped because no callback is given.
            if (AppConfig.isDebug) {
                Log.d(tag, "Keyboard Close - CALL JAVASCRIPT : scrollOffset()");
            }
            ((WebView) this.owner.activity.getCachedView(R.id.motion_webView)).evaluateJavascript("scrollOffset();", null);
        }
        return Unit.INSTANCE;
    }
}
