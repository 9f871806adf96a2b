package app.webview.client;

import android.util.Log;
import android.webkit.ValueCallback;

import app.account.util.PermissionActivity;
import app.config.AppConfig;

/**
 * Logs the evaluated script in debug builds. The value returned by the script, str, is ignored.
 */
public final class JsEvaluationCallback implements ValueCallback<String> {
    public final String javascript;
    public final PermissionActivity owner;

    public JsEvaluationCallback(PermissionActivity activity, String str) {
        this.owner = activity;
        this.javascript = str;
    }

    @Override
    public void onReceiveValue(String str) {
        String tag = this.owner.tag;
        StringBuilder builder = new StringBuilder("CALLED JAVASCRIPT : ");
        builder.append(this.javascript);
        String sb = builder.toString();
        if (AppConfig.isDebug) {
            Log.d(tag, sb);
        }
    }
}
