/*
 * After WebView delivers the result of an evaluateJavascript call, writes a debug-only log line
 * about the script that ran; the result value itself is ignored.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ValueCallback;

import app.account.util.PermissionActivity;
import app.config.AppConfig;
import shared.support.text.util.JsonHelper;

public final class ScriptResultCallback<T> implements ValueCallback {
    public final WebCallbackHolder owner;
    public final String script;

    public ScriptResultCallback(WebCallbackHolder webCallbackHolder, String str) {
        this.owner = webCallbackHolder;
        this.script = str;
    }

    @Override
    public void onReceiveValue(Object obj) {
        // The log tag comes from the owner's activity, not from this callback.
        PermissionActivity permissionActivity = this.owner.activity;
        String str = permissionActivity.tag;
        // The message text is built on every call, even when the debug flag turns logging off.
        String sb = JsonHelper.end(JsonHelper.begin("CALLED JAVASCRIPT : "), this.script, "");
        if (AppConfig.isDebug) {
            Log.d(str, sb);
        }
    }
}
