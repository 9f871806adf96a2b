/*
 * Function of one Boolean flag. True calls scrollOffset() in the main web view after a debug-only
 * log. False, while the native keyboard view has focus, scrolls the web view down by the keyboard
 * height instead.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.WebView;

import app.config.AppConfig;
import app.account.util.PermissionActivity;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.view.NativeKeyboardView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeyboardOpenScroll extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final MotionWebActivity.KeyboardOpenListener owner;

    public KeyboardOpenScroll(MotionWebActivity.KeyboardOpenListener keyboardOpenListener) {
        super(1);
        this.owner = keyboardOpenListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean bool) {
        // A null flag throws NullPointerException on unboxing.
        if (bool.booleanValue()) {
            PermissionActivity permissionActivity = this.owner.activity;
            int ref = MotionWebActivity.ZERO;
            String tag = permissionActivity.tag;
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter("Keyboard Open - CALL JAVASCRIPT : scrollOffset()", "message");
            if (AppConfig.isDebug) {
                Log.d(tag, "Keyboard Open - CALL JAVASCRIPT : scrollOffset()");
            }
            ((WebView) this.owner.activity.getCachedView(R.id.motion_webView)).evaluateJavascript("scrollOffset();", null);
        } else {
            MotionWebActivity browserActivity = this.owner.activity;
            // When the native keyboard view lacks focus, the false case does nothing.
            if (((NativeKeyboardView) browserActivity.getCachedView(R.id.motion_nativeKeyboard)).getHasFocus()) {
                // Set before scrollBy, so the flag is already true when the scroll happens; with a
                // keyboard height of 600 the web view's vertical scroll position grows by 600
                // pixels.
                browserActivity.ignoreNextScroll = true;
                ((WebView) browserActivity.getCachedView(R.id.motion_webView)).scrollBy(0, browserActivity.getKeyboardHeight());
            }
        }
        return Unit.INSTANCE;
    }
}
