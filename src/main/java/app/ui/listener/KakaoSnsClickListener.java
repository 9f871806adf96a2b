/*
 * Handles a tap on the Kakao row of the SNS settings screen, but only when the network check
 * passes. If the Kakao row's status is 0, it may unlink through the Kakao SDK and then asks the
 * server to disconnect with code "SN002". If Naver or Google has status 0, a popup is shown.
 * Otherwise a Kakao login runs. If the returned user has a non-empty id and a non-empty account
 * email, a connect request is sent with them; if not, a connect error is shown.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;

import app.account.util.PermissionActivity;
import app.kakao.login.KakaoLogin;
import app.kakao.login.UnlinkErrorHandler;
import app.prefs.PreferencesManager;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.SnsView;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

public final class KakaoSnsClickListener implements View.OnClickListener {
    public final com.hi.pineapple.ui.activity.screen.SnsSetup owner;

    public KakaoSnsClickListener(com.hi.pineapple.ui.activity.screen.SnsSetup owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        // Nothing happens unless the network check passes.
        if (PermissionActivity.isNetworkAvailable$default(owner.activity, null, 1, null)) {
            final MyInfoRelatedActivity activity;
            if (((SnsView) owner.activity.getCachedView(R.id.sns_kakao)).getStatus() == 0) {
                // The shared preferences are created from the application instance on first use
                // and kept in the static field for later calls.
                if (PreferencesManager.preferences == null)
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                SharedPreferences pref = PreferencesManager.preferences;

                // The SDK unlink runs only when the saved flag is true. The server disconnect
                // below is requested either way, without waiting for the unlink callback.
                if (pref.getBoolean("key_is_kakao_login", false)) {
                    // 카카오 로그인 상태이면 SDK 요청을 보내고 결과를 콜백으로 받는다
                    UnlinkErrorHandler callback = new UnlinkErrorHandler(null);
                    com.kakao.sdk.user.UserApiClient.getInstance().unlink(callback);
                }
                activity = owner.activity;
                MyInfoRelatedActivity.requestSnsDisconnect(activity, "SN002");
            } else if (((SnsView) owner.activity.getCachedView(R.id.sns_naver)).getStatus() == 0 || ((SnsView) owner.activity.getCachedView(R.id.sns_google)).getStatus() == 0) {
                MyInfoRelatedActivity.showNoDuplicateNickPopup(owner.activity);
            } else {
                KakaoLogin.INSTANCE.login(owner.activity, new KakaoLogin.LoginListener() {
                    @Override
                    public void onSuccess(User user, OAuthToken token) {
                        boolean snsValid, emailValid;
                        if (user != null) {
                            String userId;
                            // String.valueOf never yields null, so validity here depends only on
                            // the string being non-empty.
                            userId = String.valueOf(user.getId());
                            snsValid = userId != null && userId.length() > 0;
                        } else snsValid = false;

                        if (snsValid) {
                            String email;
                            if (user != null) {
                                Account account = user.getKakaoAccount();
                                email = account != null ? account.getEmail() : null;
                            } else email = null;

                            // The email is checked only after the id passes. A missing account or
                            // an empty email makes emailValid false.
                            emailValid = email != null && email.length() > 0;
                        } else emailValid = false;

                        // Passing both checks means user and its account are non-null, so the
                        // repeated lookups below cannot hit null.
                        if (snsValid && emailValid) {
                            MyInfoRelatedActivity activity = owner.activity;

                            String id = String.valueOf(user.getId());
                            Account account = user.getKakaoAccount();
                            String email = account.getEmail();
                            MyInfoRelatedActivity.requestSnsConnect(activity, "SN002", id, email);
                        } else MyInfoRelatedActivity.showSnsConnectError(owner.activity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A login failure reported by the SDK ends in the same connect-error
                        // message as an invalid user.
                        MyInfoRelatedActivity.showSnsConnectError(owner.activity);
                    }
                });
            }
        }
    }
}
