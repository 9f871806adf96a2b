/*
 * JavaScript interface for a popup web page that hands out login tokens and switches the native
 * loading indicator. HP_GetToken reads an optional data object and refresh flag, then asks
 * ApiResponseHandler for an access token. TokenRequestCallback builds the reply from stored
 * preferences and posts it to the page as a nativeOnToken call on the UI thread. HP_ShowLoading
 * only reads a flag and shows or hides the loading view on the UI thread.
 */
package app.web.bridge;

import android.content.SharedPreferences;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.hi.pineapple.application.HPApplication;

import app.config.AppConfig;
import app.network.ApiResponseHandler;
import app.prefs.PreferencesManager;
import app.webview.client.FtDtMotionWebActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class PopupJsBridge {
    public final FtDtMotionWebActivity activity;
    public final String tag = "HPPopupBridge";

    public PopupJsBridge(FtDtMotionWebActivity motionWebActivity) {
        this.activity = motionWebActivity;
    }

    @JavascriptInterface
    public final void HP_GetToken(String str) throws JSONException {
        String tag = this.tag;
        String message = "HP_GetToken called | param : " + str;
        if (AppConfig.DEBUG) {
            Log.d(tag, message);
        }
        JSONObject jSONObject = new JSONObject(str);
        // The data object is held in a Ref so the callback, which runs later, can carry it into
        // the reply.
        Ref.ObjectRef<JSONObject> dataRef = new Ref.ObjectRef<>();
        dataRef.element = null;
        String str2 = null;
        if (jSONObject.has("data")) {
            dataRef.element = jSONObject.getJSONObject("data");
        }
        if (jSONObject.has("refreshYn")) {
            str2 = jSONObject.getString("refreshYn");
        }
        boolean refresh;
        // Only Y, in any case, turns the refresh flag on; a missing or different value passes
        // false.
        if (str2 != null) {
            Locale locale = Locale.ROOT;
            String upperCase = str2.toUpperCase(locale);
            refresh = upperCase.equals("Y");
        } else {
            refresh = false;
        }
        ApiResponseHandler.INSTANCE.getAccessToken(refresh, new TokenRequestCallback(this, dataRef));
    }

    @JavascriptInterface
    public final void HP_ShowLoading(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        final Ref.ObjectRef<String> showLoadingRef = new Ref.ObjectRef<>();
        showLoadingRef.element = null;
        if (jSONObject.has("isShow")) {
            showLoadingRef.element = jSONObject.getString("isShow");
        }
        // The view change is posted to the UI thread instead of running on the JavaScript
        // interface thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean z;
                String value = showLoadingRef.element;
                if (value != null) {
                    Locale locale = Locale.ROOT;
                    String upperCase = value.toUpperCase(locale);
                    z = upperCase.equals("Y");
                } else {
                    z = false;
                }
                if (z) {
                    PopupJsBridge.this.activity.showLoading();
                } else {
                    PopupJsBridge.this.activity.hideLoading();
                }
            }
        });
    }

    // sends the stored tokens together with the page's data back to the web page
    public static final class TokenRequestCallback extends Lambda<Unit> implements Function1<String, Unit> {
        public final PopupJsBridge bridge;
        private final Ref.ObjectRef<JSONObject> dataRef;

        TokenRequestCallback(PopupJsBridge popupJsBridge, Ref.ObjectRef<JSONObject> dataRef) {
            super(1);
            this.bridge = popupJsBridge;
            this.dataRef = dataRef;
        }

        /**
         * The string passed in is not read; the tokens come from the preferences instead.
         */
        @Override
        public Unit invoke(String str) {
            try {
                JSONObject jSONObject = new JSONObject();
                // When the request had no data the value is null, and JSONObject.put drops the key
                // rather than storing a null.
                jSONObject.put("data", this.dataRef.element);
                // The shared preferences are opened lazily before each read, so this works even if
                // nothing has set them up yet.
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences = PreferencesManager.preferences;
                // Missing tokens are sent as empty strings.
                jSONObject.put("accessToken", preferences.getString("key_access_token", ""));
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences2 = PreferencesManager.preferences;
                jSONObject.put("refreshToken", preferences2.getString("key_refresh_token", ""));
                long currentTimeMillis = System.currentTimeMillis();
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences3 = PreferencesManager.preferences;
                // expireIn is the number of milliseconds left until the stored expiry, written as
                // a string; an expiry 60000 ms from now gives "60000". With no stored expiry the
                // default is the current time itself, giving "0". An expiry in the past gives a
                // negative number.
                jSONObject.put("expireIn", String.valueOf(preferences3.getLong("key_access_token_expire_at", currentTimeMillis) - currentTimeMillis));
                this.bridge.activity.runOnUiThread(new TokenEventDispatchRunnable(this, jSONObject));
                return Unit.INSTANCE;
            } catch (JSONException e) {
                // JSONException is rethrown unchanged because invoke cannot declare checked
                // exceptions.
                throw TokenRequestCallback.<RuntimeException>sneakyThrow(e);
            }
        }

        // rethrows a checked exception without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
