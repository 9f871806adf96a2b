package app.web.bridge;

import app.webview.client.MainWebActivity;

import org.json.JSONObject;

public final class TokenDispatchFallbackRunnable implements Runnable {
    public final MainJsBridge.AccessTokenCallback callback;
    public final JSONObject payload;

    @Override
    public final void run() {
        MainWebActivity.callJavascriptDefault(callback.bridge.activity, "nativeOnToken", payload, false, 4, null);
    }

    public TokenDispatchFallbackRunnable(MainJsBridge.AccessTokenCallback callback, JSONObject payload) {
        this.callback = callback;
        this.payload = payload;
    }
}
