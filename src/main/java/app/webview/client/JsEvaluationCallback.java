/*
 * Receives the result of a JavaScript evaluation and, in debug builds only, logs the script that
 * was run under the tag of the owning call's outer object.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ValueCallback;

import app.config.AppConfig;

public final class JsEvaluationCallback<T> implements ValueCallback<String> {
    public final String javascript;
    public final JavascriptCall owner;

    public JsEvaluationCallback(JavascriptCall javascriptCall, String str) {
        this.owner = javascriptCall;
        this.javascript = str;
    }

    @Override
    public void onReceiveValue(String str) {
        // The value passed in is ignored; the log line is the fixed prefix followed by the script
        // text.
        String tag = this.owner.outer.tag;
        StringBuilder builder = new StringBuilder("CALLED JAVASCRIPT : ");
        builder.append(this.javascript);
        String sb = builder.toString();
        if (AppConfig.isDebug) {
            Log.d(tag, sb);
        }
    }
}
