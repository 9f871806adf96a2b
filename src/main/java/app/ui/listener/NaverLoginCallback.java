/*
 * Receives the result of the Naver login started by SignUpClickListener.SignUpNaverLoginAction and
 * turns it into sign-up screen actions. An error, or a success lacking a non-empty access token,
 * id or email, is logged in debug builds only and shows the SNS error popup. A complete success is
 * logged in debug builds and handed to SignUpActivity.onSnsConnected with the code "SN001", the id
 * and the email.
 */
package app.ui.listener;

import android.util.Log;

import app.account.util.PermissionActivity;
import app.config.AppConfig;
import app.kakao.callback.NaverLoginManager;
import app.util.Helpers;

import com.hi.pineapple.ui.activity.screen.SignUpActivity;

public final class NaverLoginCallback implements NaverLoginManager.LoginCallback {
    public final SignUpClickListener.SignUpNaverLoginAction action;

    public NaverLoginCallback(SignUpClickListener.SignUpNaverLoginAction signUpNaverLoginAction) {
        this.action = signUpNaverLoginAction;
    }

    @Override // app.kakao.callback.NaverLoginManager.LoginCallback
    public void onError(String errorCode, String errorDescription) {
        PermissionActivity activity = this.action.listener.$activity;
        String tag = activity.tag;
        String message = "NAVER failed : " + errorCode + " / " + errorDescription;
        if (AppConfig.isDebug) {
            Log.e(tag, message);
        }
        SignUpActivity.showSnsErrorPopup(this.action.listener.$activity);
    }

    @Override // app.kakao.callback.NaverLoginManager.LoginCallback
    public void onSuccess(String id, String email, String accessToken, String refreshToken, long expiresAt, String tokenType) {
        // length() <= 0 rejects empty strings too, e.g. id "123" with email "" fails here;
        // refreshToken, expiresAt and tokenType are neither checked nor used.
        if (accessToken == null || accessToken.length() <= 0 || id == null || id.length() <= 0 || email == null || email.length() <= 0) {
            PermissionActivity activity = this.action.listener.$activity;
            String tag = activity.tag;
            // The message records only whether id and email were non-null, not their values.
            String message = Helpers.newStringBuilder("NAVER failed : id?=").append(id != null).append(" / email?=")
                    .append(email != null).toString();
            if (AppConfig.isDebug) {
                Log.e(tag, message);
            }
            SignUpActivity.showSnsErrorPopup(this.action.listener.$activity);
            return;
        }
        PermissionActivity activity = this.action.listener.$activity;
        String tag = activity.tag;
        String message = "NAVER Connected : " + id + " / " + email;
        if (AppConfig.isDebug) {
            Log.e(tag, message);
        }
        SignUpActivity signUpActivity = this.action.listener.$activity;
        SignUpActivity.onSnsConnected(signUpActivity, "SN001", id, email);
    }
}
