package app.web.bridge;

import org.json.JSONObject;

public final class TokenEventDispatchFallbackRunnable implements Runnable {
    public final MainJsBridge.TokenRequestCallback callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        callback.bridge.activity.callJavascript("nativeOnToken", payload, true);
    }

    public TokenEventDispatchFallbackRunnable(MainJsBridge.TokenRequestCallback callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
