package unnamed;

import android.util.Log;
import android.webkit.ValueCallback;

import app.account.util.PermissionActivity;
import app.config.AppConfig;

/**
 * Logs which JavaScript call completed. The returned value str is ignored, and only message is
 * logged, under the tag of the activity passed as handler.
 */
public final class WebJsLogCallback<T> implements ValueCallback<String> {
    public final int id;
    public final Object handler;
    public final Object message;

    public WebJsLogCallback(int id, Object handler, Object message) {
        this.id = id;
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void onReceiveValue(String str) {
        switch (id) {
            case 0:
                String tag = ((PermissionActivity) handler).tag;
                String value = "CALLED WEB JAVASCRIPT : " + (String) message;
                // Logging happens only when AppConfig.debug is set. ids 0 and 1 behave
                // identically.
                if (AppConfig.debug) {
                    Log.d(tag, value);
                }
                return;
            case 1:
                String tag1 = ((PermissionActivity) handler).tag;
                String value1 = "CALLED WEB JAVASCRIPT : " + (String) message;
                if (AppConfig.debug) {
                    Log.d(tag1, value1);
                }
                return;
            default:
                throw null;
        }
    }
}
