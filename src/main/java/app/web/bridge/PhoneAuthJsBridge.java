/*
 * JavaScript interface that receives a phone identity verification result from the auth web page
 * and passes it back to the app as a local broadcast. HP_Certify parses the JSON and copies each
 * known field that is present into an intent. Then, on the UI thread, it tags the intent with the
 * activity's auth type, broadcasts it and closes the activity.
 */
package app.web.bridge;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.AppConfig;

import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneAuthJsBridge {
    public final PhoneAuthActivity activity;
    public final String tag = "HPAuthBridge";

    public PhoneAuthJsBridge(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    /**
     * Called by the page with a JSON string. Invalid JSON throws JSONException before anything is
     * broadcast or the activity is closed.
     */
    @JavascriptInterface
    public final void HP_Certify(String str) throws JSONException {
        String tag = this.tag;
        String message = "본인인증 결과 : " + str;
        if (AppConfig.DEBUG) {
            Log.d(tag, message);
        }
        JSONObject jSONObject = new JSONObject(str);
        final Intent intent = new Intent();
        intent.setAction("com.hi.pineapple.PHONE_CERT_RESULT");
        // A key that is absent from the result is left out of the intent rather than sent as an
        // empty value, so receivers must treat each extra as optional.
        if (jSONObject.has("ERR_CODE")) {
            intent.putExtra("key_broadcast_err_code", jSONObject.getString("ERR_CODE"));
        }
        if (jSONObject.has("NAME")) {
            intent.putExtra("key_broadcast_name", jSONObject.getString("NAME"));
        }
        if (jSONObject.has("BIRTHDATE")) {
            intent.putExtra("key_broadcast_birthdate", jSONObject.getString("BIRTHDATE"));
        }
        if (jSONObject.has("CI")) {
            intent.putExtra("key_broadcast_ci", jSONObject.getString("CI"));
        }
        if (jSONObject.has("GENDER")) {
            intent.putExtra("key_broadcast_gender", jSONObject.getString("GENDER"));
        }
        if (jSONObject.has("MOBILE_CO")) {
            intent.putExtra("key_broadcast_mobile_co", jSONObject.getString("MOBILE_CO"));
        }
        if (jSONObject.has("MOBILE_NO")) {
            intent.putExtra("key_broadcast_mobile_no", jSONObject.getString("MOBILE_NO"));
        }
        // JavaScript interface calls arrive off the main thread, so the broadcast and finish are
        // posted to the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PhoneAuthActivity authActivity = PhoneAuthJsBridge.this.activity;
                Intent broadIntent = intent;
                broadIntent.putExtra("extra_type", authActivity.getAuthType());
                LocalBroadcastManager.getInstance(authActivity).sendBroadcast(broadIntent);
                authActivity.finish();
            }
        });
    }
}
