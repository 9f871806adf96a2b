/*
 * On click, passes the name nativeHeaderSettingBtnEvent and a callback to the host's
 * checkJsExistsDefault$default. When the callback receives true, the function is called in the
 * main web view.
 */
package app.webview.client;

import android.view.View;
import android.webkit.WebView;

import com.hi.pineapple.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SettingClickListener implements View.OnClickListener {
    public final MotionWebActivity host;

    public SettingClickListener(MotionWebActivity host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MotionWebActivity motionWebActivity = this.host;
        SettingScriptCallback settingScriptCallback = new SettingScriptCallback();
        MotionWebActivity.checkJsExistsDefault$default(motionWebActivity, "nativeHeaderSettingBtnEvent", null, settingScriptCallback, 2, null);
    }

    /**
     * Inner class that reads host from the enclosing listener, and a fresh instance is built on
     * each click.
     */
    final class SettingScriptCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        SettingScriptCallback() {
            super(1);
        }

        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(Boolean bool) {
            // The script runs only for true; false is ignored, and a null argument would throw on
            // unboxing.
            if (bool.booleanValue()) {
                ((WebView) host.getCachedView(R.id.motion_webView)).evaluateJavascript("nativeHeaderSettingBtnEvent()", null);
            }
            return Unit.INSTANCE;
        }
    }
}
