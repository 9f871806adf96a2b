/*
 * Receives the result of the Kakao login started by
 * SignUpKakaoLoginClickListener.SignUpLoginAction. It reaches the sign-up activity through
 * parent.listener.activity. A non-null user with a Kakao account and a non-empty email is reported
 * through SignUpActivity.onSnsConnected with the code "SN002". Every other outcome, including an
 * error, writes a debug-only log line and shows the activity's SNS error popup.
 */
package app.ui.listener;

import android.util.Log;

import app.config.AppConfig;
import app.kakao.login.KakaoLogin;
import app.account.util.PermissionActivity;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

public final class KakaoLoginCallback implements KakaoLogin.LoginListener {
    /**
     * The login action that created this callback. It is held only to reach the enclosing
     * listener's activity.
     */
    public final SignUpKakaoLoginClickListener.SignUpLoginAction parent;

    public KakaoLoginCallback(SignUpKakaoLoginClickListener.SignUpLoginAction signUpLoginAction) {
        this.parent = signUpLoginAction;
    }

    @Override // app.kakao.login.KakaoLogin.LoginListener
    public void onError(Throwable th) {
        // The throwable may be null. The message then ends in "null", as in "KAKAO failed : null".
        if (th != null) {
            th.printStackTrace();
        }
        PermissionActivity permissionActivity = this.parent.listener.activity;
        int i = SignUpActivity.INIT_FLAG;
        String str = permissionActivity.tag;
        String message = "KAKAO failed : " + (th != null ? th.getMessage() : null);
        // Logging happens only when AppConfig.isDebug is set. The error popup is shown either way.
        if (AppConfig.isDebug) {
            Log.e(str, message);
        }
        SignUpActivity.showSnsErrorPopup(this.parent.listener.activity);
    }

    @Override // app.kakao.login.KakaoLogin.LoginListener
    public void onSuccess(User user, OAuthToken oAuthToken) {
        String email = null;
        if (user != null) {
            String id = String.valueOf(user.getId());
            if (id.length() > 0) {
                // The account is optional. A missing account or a null or empty email sends
                // control to the failure path below.
                Account account = user.getKakaoAccount();
                String accountEmail = account != null ? account.getEmail() : null;
                if (accountEmail != null && accountEmail.length() > 0) {
                    PermissionActivity permissionActivity = this.parent.listener.activity;
                    int i = SignUpActivity.INIT_FLAG;
                    String str = permissionActivity.tag;
                    StringBuilder builder = new StringBuilder("KAKAO Connected : ");
                    builder.append(user.getId());
                    builder.append(" / ");
                    Account connectedAccount = user.getKakaoAccount();
                    // getKakaoAccount was already checked non-null above, so the email can be read
                    // again here.
                    builder.append(connectedAccount.getEmail());
                    String sb = builder.toString();
                    if (AppConfig.isDebug) {
                        Log.e(str, sb);
                    }
                    SignUpActivity signUpActivity = this.parent.listener.activity;
                    String valueOf = String.valueOf(user.getId());
                    Account linkedAccount = user.getKakaoAccount();
                    String linkedEmail = linkedAccount.getEmail();
                    // The user id is passed as its decimal string. Returning here skips the
                    // failure logging and popup.
                    SignUpActivity.onSnsConnected(signUpActivity, "SN002", valueOf, linkedEmail);
                    return;
                }
            }
        }
        // Reached for a null user, a missing account, or a null or empty email.
        PermissionActivity permissionActivity2 = this.parent.listener.activity;
        int i2 = SignUpActivity.INIT_FLAG;
        String str2 = permissionActivity2.tag;
        StringBuilder builder2 = new StringBuilder("KAKAO failed : id?=");
        // The "id?" flag is true whenever the user is non-null.
        builder2.append((user != null ? Long.valueOf(user.getId()) : null) != null);
        builder2.append(" / email?=");
        if (user != null) {
            Account account = user.getKakaoAccount();
            if (account != null) {
                email = account.getEmail();
            }
        }
        // Only null counts as absent here. An empty email logs "id?=true / email?=true" but still
        // fails.
        builder2.append(email != null);
        String sb2 = builder2.toString();
        if (AppConfig.isDebug) {
            Log.e(str2, sb2);
        }
        SignUpActivity.showSnsErrorPopup(this.parent.listener.activity);
    }
}
