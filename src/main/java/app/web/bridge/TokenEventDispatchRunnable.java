/*
 * Posted to the UI thread by PopupJsBridge's token callback, it calls the popup page's
 * nativeOnToken function with the assembled token payload, passing true as the third argument of
 * callJavascript.
 */
package app.web.bridge;

import org.json.JSONObject;

public final class TokenEventDispatchRunnable implements Runnable {
    public final PopupJsBridge.TokenRequestCallback callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        callback.bridge.activity.callJavascript("nativeOnToken", payload, true);
    }

    public TokenEventDispatchRunnable(PopupJsBridge.TokenRequestCallback callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
