/*
 * Calls the page's nativeOnToken function with a token payload on a PopupBridge's activity,
 * passing true as the third argument of callJavascript.
 */
package app.web.bridge;

import org.json.JSONObject;

public final class TokenEventDispatchFallbackRunnable implements Runnable {
    public final PopupBridge callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        callback.activity.callJavascript("nativeOnToken", payload, true);
    }

    public TokenEventDispatchFallbackRunnable(PopupBridge callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
