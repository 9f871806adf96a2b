/*
 * Handles a click on the sns_naver entry of the owner's activity, but only after a network check
 * passes. If that view has status 0, the code fetches a profile through NaverLoginManager and
 * sends a disconnect request with code "SN001". Otherwise, when the sns_kakao and sns_google views
 * both have a nonzero status, it starts a NaverLoginManager login and sends the returned tokens as
 * a connect request. In every other case it shows the duplicate popup.
 */
package app.ui.listener;

import android.view.View;

import app.account.util.PermissionActivity;
import app.kakao.callback.NaverLoginManager;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.SnsSetup;
import com.hi.pineapple.ui.view.SnsView;

import kotlin.jvm.internal.Intrinsics;

public final class NaverSnsClickListener implements View.OnClickListener {
    public final SnsSetup owner;

    public NaverSnsClickListener(SnsSetup snsSetup) {
        this.owner = snsSetup;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens unless the network check passes.
        if (PermissionActivity.isNetworkAvailable$default(this.owner.activity, null, 1, null)) {
            // The status is read from the cached SnsView on each click, so the branch follows the
            // view's current state.
            if (((SnsView) this.owner.activity.getCachedView(R.id.sns_naver)).getStatus() == 0) {
                NaverLoginManager.fetchProfile$default(NaverLoginManager.instance, null, 1);
                MyInfoRelatedActivity.requestSnsDisconnect(this.owner.activity, "SN001");
            } else if (((SnsView) this.owner.activity.getCachedView(R.id.sns_kakao)).getStatus() != 0 && ((SnsView) this.owner.activity.getCachedView(R.id.sns_google)).getStatus() != 0) {
                // Reached only when neither the sns_kakao nor the sns_google view has status 0; if
                // either does, showNoDuplicateNickPopup runs instead.
                NaverLoginManager.instance.startLogin(this.owner.activity, new NaverLoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(String accessToken, String refreshToken, String tokenType, String scope, long expiresAt, String extra) {
                        // Both tokens must be non-null and non-empty to connect. For example, a
                        // valid access token with an empty refresh token goes to
                        // showSnsLoginFailure.
                        if ((accessToken != null && accessToken.length() > 0) && (refreshToken != null && refreshToken.length() > 0)) {
                            MyInfoRelatedActivity activity = NaverSnsClickListener.this.owner.activity;
                            Intrinsics.checkNotNull(accessToken);
                            Intrinsics.checkNotNull(refreshToken);
                            MyInfoRelatedActivity.requestSnsConnect(activity, "SN001", accessToken, refreshToken);
                        } else {
                            MyInfoRelatedActivity.showSnsLoginFailure(NaverSnsClickListener.this.owner.activity);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorDescription) {
                        // The error code and description are not passed on, so every error shows
                        // the same failure message.
                        MyInfoRelatedActivity.showSnsLoginFailure(NaverSnsClickListener.this.owner.activity);
                    }
                });
            } else {
                MyInfoRelatedActivity.showNoDuplicateNickPopup(this.owner.activity);
            }
        }
    }
}
