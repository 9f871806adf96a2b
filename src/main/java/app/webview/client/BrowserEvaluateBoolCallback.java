/*
 * Unlocks the host activity when a script result parses as true, ignoring case; any other text, or
 * null, leaves the lock unchanged.
 */
package app.webview.client;

import android.webkit.ValueCallback;

public final class BrowserEvaluateBoolCallback<T> implements ValueCallback<String> {
    public final FtDtMotionWebActivity host;

    public BrowserEvaluateBoolCallback(FtDtMotionWebActivity host) {
        this.host = host;
    }

    @Override
    public void onReceiveValue(String result) {
        if (Boolean.parseBoolean(result)) {
            this.host.setLocked(false);
        }
    }
}
