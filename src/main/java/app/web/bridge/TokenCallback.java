/*
 * Completes HP_GetToken when getAccessToken invokes it with a string, which it ignores, reading
 * the stored tokens instead. If no access token is stored, it posts LoginExpiredPopupRunnable.
 * Otherwise it builds a JSON reply holding the page's data, both tokens and the remaining
 * lifetime, and posts it through TokenDispatchRunnable. Both outcomes run on the UI thread. A
 * JSONException escapes unchecked through rethrow.
 */
package app.web.bridge;

import android.content.SharedPreferences;
import android.content.Context;

import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCallback extends Lambda<Unit> implements Function1<String, Unit> {
    @Override
    public final Unit invoke(String it) {
        try {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences prefs = PreferencesManager.preferences;
            // Whether a non-empty access token is stored decides the branch. The argument it plays
            // no part.
            String accessToken = prefs.getString("key_access_token", "");
            if (accessToken == null || accessToken.length() == 0) {
                bridge.activity.runOnUiThread(new LoginExpiredPopupRunnable(this));
            } else {
                final JSONObject result = new JSONObject();
                // The page's original data object is sent back unchanged. If it is null, put
                // removes the key, so the reply has no data field.
                result.put("data", data.element);
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences accessPrefs = PreferencesManager.preferences;
                result.put("accessToken", accessPrefs.getString("key_access_token", ""));
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences refreshPrefs = PreferencesManager.preferences;
                result.put("refreshToken", refreshPrefs.getString("key_refresh_token", ""));
                long now = System.currentTimeMillis();
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences expirePrefs = PreferencesManager.preferences;
                // A missing expiry falls back to now, which makes expireIn "0". For example, a
                // stored T+3600000 read at T+1000 gives "3599000", and an expiry already in the
                // past gives a negative number.
                long expireAt = expirePrefs.getLong("key_access_token_expire_at", now);
                long expireIn = expireAt - now;
                result.put("expireIn", String.valueOf(expireIn));

                // The finished JSON is handed to TokenDispatchRunnable on the UI thread.
                bridge.activity.runOnUiThread(new TokenDispatchRunnable(this, result));
            }

            return Unit.INSTANCE;
        } catch (JSONException e) {
            // rethrown unchecked, as the Kotlin caller expects
            throw TokenCallback.<RuntimeException>rethrow(e);
        }
    }

    public final HPJsBridge bridge;
    public final Ref.ObjectRef<JSONObject> data;

    public TokenCallback(HPJsBridge bridge, Ref.ObjectRef<JSONObject> data) {
        // super(1) gives Lambda the arity of Function1.
        super(1);
        this.bridge = bridge;
        this.data = data;
    }

    /**
     * Always throws, casting the checked exception to T. With T bound to RuntimeException at the
     * call site, the compiler lets a JSONException leave invoke without a throws clause. The
     * return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object is thrown unchanged with
        // its stack trace.
        throw (T) thrown;
    }
}
