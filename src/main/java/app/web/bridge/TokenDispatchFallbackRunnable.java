/*
 * Passes a token payload to the page's nativeOnToken function through
 * FtDtMotionWebActivity.callJavascriptDefault, on the activity of FtDtBridge's access token
 * callback, with false as the third argument.
 */
package app.web.bridge;

import app.webview.client.FtDtMotionWebActivity;

import org.json.JSONObject;

public final class TokenDispatchFallbackRunnable implements Runnable {
    public final FtDtBridge.AccessTokenCallback callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        FtDtMotionWebActivity.callJavascriptDefault(callback.bridge.activity, "nativeOnToken", payload, false, 4, null);
    }

    public TokenDispatchFallbackRunnable(FtDtBridge.AccessTokenCallback callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
