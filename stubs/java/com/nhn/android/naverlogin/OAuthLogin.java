// Stand-in for Naver login 4.x (com.nhn.android.naverlogin.OAuthLogin): the login signs in one local test
// account at once (its access token is answered by the profile API stand-in with id naver-test-1) and
// keeps the tokens in the app's preferences, as the library does.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

public class OAuthLogin {
    public static final String TEST_ACCESS_TOKEN = "naver-test-access-token";
    private static final OAuthLogin INSTANCE = new OAuthLogin();

    public static OAuthLogin getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE);
    }

    public boolean init(Context context, String clientId, String clientSecret, String clientName) {
        // No client secret is stored, unlike the library, and this always returns true.
        store(context).edit().putString("CLIENT_ID", clientId).putString("CLIENT_NAME", clientName).commit();
        return true;
    }

    /**
     * This does nothing; the library turns on its developer log.
     */
    public void showDevelopersLog(boolean show) {
    }

    /**
     * This is ignored; the library then logs in only through its web view.
     */
    public void enableWebViewLoginOnly() {
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        store(activity).edit()
                .putString("ACCESS_TOKEN", TEST_ACCESS_TOKEN)
                .putString("REFRESH_TOKEN", "naver-test-refresh-token")
                .putLong("EXPIRES_AT", System.currentTimeMillis() / 1000 + 3600)
                .putString("TOKEN_TYPE", "bearer")
                .putString("LAST_ERROR_CODE", "")
                .putString("LAST_ERROR_DESC", "")
                .commit();
        // Success is reported at once, with no login screen; the expiry is one hour ahead, in
        // seconds.
        handler.sendEmptyMessage(1);
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return OAuthErrorCode.fromString(store(context).getString("LAST_ERROR_CODE", ""));
    }

    public String getLastErrorDesc(Context context) {
        return store(context).getString("LAST_ERROR_DESC", "");
    }

    public String getAccessToken(Context context) {
        return store(context).getString("ACCESS_TOKEN", null);
    }

    public String getRefreshToken(Context context) {
        return store(context).getString("REFRESH_TOKEN", null);
    }

    public long getExpiresAt(Context context) {
        return store(context).getLong("EXPIRES_AT", 0);
    }

    public String getTokenType(Context context) {
        return store(context).getString("TOKEN_TYPE", null);
    }

    public void logout(Context context) {
        store(context).edit().remove("ACCESS_TOKEN").remove("REFRESH_TOKEN").remove("EXPIRES_AT").remove("TOKEN_TYPE").commit();
    }
}
