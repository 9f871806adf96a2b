/*
 * Passes a token payload to the page's nativeOnToken function through
 * MotionWebActivity.callJavascriptDefault, on the bridge activity of the given TokenCallback, with
 * false as the third argument.
 */
package app.web.bridge;

import app.webview.client.MotionWebActivity;

import org.json.JSONObject;

public final class TokenDispatchRunnable implements Runnable {
    public final TokenCallback callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        MotionWebActivity.callJavascriptDefault(callback.bridge.activity, "nativeOnToken", payload, false, 4, null);
    }

    public TokenDispatchRunnable(TokenCallback callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
