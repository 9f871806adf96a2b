/*
 * Click handler for the Kakao login button on LoginActivity: it logs the click, hides the
 * keyboard, and starts KakaoLogin only when the network is available. A successful login that has
 * both a user id and an account email goes to LoginActivity.requestSnsLogin with the code SN002. A
 * missing id or email, or a login error, goes to handleSnsConnectionError instead. Diagnostic
 * messages are written to logcat only when AppConfig.isDev is set.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;

import app.account.util.PermissionActivity;
import app.analytics.AnalyticsLogger;
import app.config.AppConfig;
import app.kakao.login.KakaoLogin;

import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

public final class KakaoLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public KakaoLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mask 5 leaves the first and third flags at their defaults, so only the second flag,
        // true, is passed.
        AnalyticsLogger.logLoginClick$default(AnalyticsLogger.INSTANCE, false, true, false, 5);
        activity.hideKeyboard();
        // When this check fails, the listener does nothing further.
        if (PermissionActivity.isNetworkAvailable$default(activity, null, 1, null)) {
            KakaoLogin.INSTANCE.login(activity, new KakaoLogin.LoginListener() {
                @Override
                public void onError(Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    String tag = activity.tag;
                    // A null throwable still reaches the error handler, and the message then reads
                    // null.
                    String message = "KAKAO failed : " + (throwable != null ? throwable.getMessage() : null);
                    if (AppConfig.isDev) {
                        Log.e(tag, message);
                    }
                    LoginActivity.handleSnsConnectionError(activity);
                }

                @Override
                public void onSuccess(User user, OAuthToken token) {
                    String idString;
                    String email;
                    // The keyboard is hidden again once the login returns.
                    activity.hideKeyboard();

                    if (user != null) {
                        long j = user.getId();
                        // The numeric user id is sent as its decimal string, so 12345 becomes
                        // "12345".
                        idString = String.valueOf(j);
                    } else {
                        idString = null;
                    }

                    if (user != null) {
                        Account account = user.getKakaoAccount();
                        email = account != null ? account.getEmail() : null;
                    } else {
                        email = null;
                    }

                    // Both the id and the email must be non-null and non-empty before the login
                    // request is made.
                    if (idString != null && idString.length() > 0 && !(email == null) && email.length() > 0) {
                        String tag = activity.tag;
                        String message = "KAKAO Connected : " + idString + " / " + email;
                        if (AppConfig.isDev) {
                            Log.e(tag, message);
                        }
                        LoginActivity loginActivity = activity;
                        LoginActivity.requestSnsLogin(loginActivity, "SN002", idString, email);
                    } else {
                        String accountEmail = null;
                        if (user != null) {
                            Account account = user.getKakaoAccount();
                            if (account != null) {
                                accountEmail = account.getEmail();
                            }
                        }
                        String tag = activity.tag;
                        // Only whether each value was present is logged, not the values
                        // themselves.
                        String message = "KAKAO failed : id?=" + ((user != null ? Long.valueOf(user.getId()) : null) != null) + " / email?=" + (accountEmail != null);
                        if (AppConfig.isDev) {
                            Log.e(tag, message);
                        }
                        LoginActivity.handleSnsConnectionError(activity);
                    }
                }
            });
        }
    }
}
