/*
 * Handles a tap on the Google row of the SNS settings screen, but only when the network check
 * passes. If the Google row's status is 0, it signs out and asks the server to disconnect.
 * Otherwise, if the Naver or Kakao row has status 0, a popup is shown. In any other case, Google
 * sign-in starts.
 */
package app.ui.listener;

import android.view.View;

import app.account.util.PermissionActivity;
import app.googlelogin.GoogleLoginManager;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.SnsView;

public final class GoogleLoginClickListener implements View.OnClickListener {
    public final com.hi.pineapple.ui.activity.screen.SnsSetup owner;

    public GoogleLoginClickListener(com.hi.pineapple.ui.activity.screen.SnsSetup owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        if (PermissionActivity.isNetworkAvailable$default(owner.activity, null, 1, null))
            if (((SnsView) owner.activity.getCachedView(R.id.sns_google)).getStatus() == 0) {
                // Google sign-out is started before the server disconnect request with code
                // "SN003".
                GoogleLoginManager.signOut(GoogleLoginManager.INSTANCE, owner.activity, null, 2);
                MyInfoRelatedActivity.requestSnsDisconnect(owner.activity, "SN003");
            } else if (((SnsView) owner.activity.getCachedView(R.id.sns_naver)).getStatus() == 0 || ((SnsView) owner.activity.getCachedView(R.id.sns_kakao)).getStatus() == 0) {
                // When another provider's row has status 0, a new Google sign-in is not started
                // and this popup is shown instead.
                MyInfoRelatedActivity.showNoDuplicateNickPopup(owner.activity);
            } else GoogleLoginManager.INSTANCE.startSignIn(owner.activity);
    }
}
