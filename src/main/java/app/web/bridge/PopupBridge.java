/*
 * Exposes two methods to JavaScript in a popup WebView hosted by MotionWebActivity. HP_GetToken
 * asks ApiResponseHandler for an access token, optionally forcing a refresh. It then reads the
 * stored tokens and expiry from shared preferences and posts them, with the page's own data object
 * echoed back, to a runnable on the UI thread. HP_ShowLoading toggles the activity's loading
 * indicator. Both parse their argument as JSON, and all activity work is posted with runOnUiThread
 * because bridge calls arrive off the main thread.
 */
package app.web.bridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.config.AppConfig;
import app.network.ApiResponseHandler;
import app.prefs.PreferencesManager;
import app.webview.client.MotionWebActivity;

import com.hi.pineapple.application.HPApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge for the popup WebView
 */

public final class PopupBridge {
    /**
     * Host activity, which also runs every UI update from this bridge on its main thread.
     */
    public final MotionWebActivity activity;
    public final String tag;

    public PopupBridge(MotionWebActivity activity) {
        this.activity = activity;
        this.tag = "HPPopupBridge";
    }

    @JavascriptInterface
    public final void HP_GetToken(String param) throws JSONException {
        String message = "HP_GetToken called | param : " + param;
        if(AppConfig.isDebug) { Log.d(tag, message); }
        JSONObject requestJsonObj = new JSONObject(param);
        final JSONObject data = requestJsonObj.has("data") ? requestJsonObj.getJSONObject("data") : null;
        String refreshYn = requestJsonObj.has("refreshYn") ? requestJsonObj.getString("refreshYn") : null;
        // refreshYn is compared case-insensitively: "y" or "Y" requests a refresh, and any other
        // value or a missing key does not.
        ApiResponseHandler.INSTANCE.getAccessToken(refreshYn != null ? (refreshYn.toUpperCase(Locale.ROOT).equals("Y") ? true : false) : false, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                try {
                    JSONObject tokenJsonObj = new JSONObject();
                    tokenJsonObj.put("data", data);
                    // Before each preference read, the shared static is loaded from HP_PREFERENCE
                    // if it is still null.
                    if(PreferencesManager.preferences == null){ PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE); }
                    tokenJsonObj.put("accessToken", PreferencesManager.preferences.getString("key_access_token", ""));
                    if(PreferencesManager.preferences == null){ PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE); }
                    tokenJsonObj.put("refreshToken", PreferencesManager.preferences.getString("key_refresh_token", ""));
                    long now = System.currentTimeMillis();
                    if(PreferencesManager.preferences == null){ PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE); }
                    // expireIn is the stored expiry time minus now, in milliseconds, as a string.
                    // For example, expiry 1,000,000 and now 400,000 give "600000". With no stored
                    // expiry the default equals now, giving "0", and a past expiry gives a
                    // negative value.
                    tokenJsonObj.put("expireIn", String.valueOf(PreferencesManager.preferences.getLong("key_access_token_expire_at", now) - now));
                    // The assembled object is posted to the UI thread for delivery to the page.
                    activity.runOnUiThread(new TokenEventDispatchFallbackRunnable(PopupBridge.this, tokenJsonObj));

                    return Unit.INSTANCE;
                } catch (JSONException e) {
                    // A JSONException while building the object is rethrown unchecked, because
                    // invoke cannot declare it.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @JavascriptInterface
    public final void HP_ShowLoading(String param) throws JSONException {
        JSONObject jsonObject = new JSONObject(param);
        // The value is read on the bridge thread, and only the resulting string is captured by the
        // runnable.
        final String isShowValue = jsonObject.has("isShow") ? jsonObject.getString("isShow") : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Only "Y" in any case shows the indicator; any other value or a missing isShow
                // hides it.
                boolean isShow = isShowValue != null ? (isShowValue.toUpperCase(Locale.ROOT).equals("Y") ? true : false) : false;
                if(isShow) {
                    activity.showLoading();
                } else {
                    activity.hideLoading();
                }
            }
        });
    }
}
