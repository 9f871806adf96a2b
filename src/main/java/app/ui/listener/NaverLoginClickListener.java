/*
 * Click handler for the Naver login button on LoginActivity: it logs the click, hides the
 * keyboard, and starts NaverLoginManager only when the network is available. A success that
 * carries a non-empty id and email goes to LoginActivity.requestSnsLogin with the code SN001. Any
 * other success, and every error, goes to handleSnsConnectionError. Logcat messages are written
 * only when AppConfig.isDev is set.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;

import app.account.util.PermissionActivity;
import app.analytics.AnalyticsLogger;
import app.config.AppConfig;
import app.kakao.callback.NaverLoginManager;

import com.hi.pineapple.ui.activity.screen.LoginActivity;

public final class NaverLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public NaverLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mask 6 leaves the second and third flags at their defaults, so only the first flag,
        // true, is passed.
        AnalyticsLogger.logLoginClick$default(AnalyticsLogger.INSTANCE, true, false, false, 6);
        activity.hideKeyboard();
        if (PermissionActivity.isNetworkAvailable$default(activity, null, 1, null)) {
            NaverLoginManager.INSTANCE.startLogin(activity, new NaverLoginManager.LoginCallback() {
                @Override
                public void onSuccess(String id, String email, String enc_id, String username, long birthdate, String gender) {
                    activity.hideKeyboard();
                    // An empty string fails this check the same way null does.
                    if (!(id == null || id.length() <= 0) && !(email == null || email.length() <= 0)) {
                        String tag = activity.tag;
                        String message = "NAVER Connected : " + id + " / " + email;
                        if (AppConfig.isDev) {
                            Log.e(tag, message);
                        }
                        LoginActivity loginActivity = activity;
                        LoginActivity.requestSnsLogin(loginActivity, "SN001", id, email);
                        // Returning here means the failure path below runs only when the id or
                        // email is missing.
                        return;
                    }
                    String tag = activity.tag;
                    // Logs presence only, so an empty but non-null value shows as true here even
                    // though it failed the check.
                    String message = "NAVER failed : id?=" + (id != null) + " / email?=" + (email != null);
                    if (AppConfig.isDev) {
                        Log.e(tag, message);
                    }
                    LoginActivity.handleSnsConnectionError(activity);
                }

                @Override
                public void onError(String errorCode, String errorDesc) {
                    String tag = activity.tag;
                    String message = "NAVER failed : " + errorCode + " / " + errorDesc;
                    if (AppConfig.isDev) {
                        Log.e(tag, message);
                    }
                    LoginActivity.handleSnsConnectionError(activity);
                }
            });
        }
    }
}
