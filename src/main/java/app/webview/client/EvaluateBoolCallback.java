/*
 * Releases the host's layout lock when a script result reads true, ignoring case; any other
 * result, null included, changes nothing.
 */
package app.webview.client;

import android.webkit.ValueCallback;

public final class EvaluateBoolCallback<T> implements ValueCallback<String> {
    public final MotionWebActivity host;

    public EvaluateBoolCallback(MotionWebActivity host) {
        this.host = host;
    }

    @Override
    public void onReceiveValue(String result) {
        if (Boolean.parseBoolean(result)) {
            this.host.setLayoutLocked(false);
        }
    }
}
