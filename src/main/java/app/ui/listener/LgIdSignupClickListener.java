/*
 * Starts the LgId signup flow from LoginActivity. A click records a sign_lgid analytics event with
 * sign_lgid_yn set to y. It then passes PermissionActivity.checkThenRun an action that builds the
 * signup URL and starts ActivityPririRio for a result under request code 50. The URL matches the
 * one LgIdLoginClickListener builds except that directJoinView is Y, so the two flows differ only
 * in that flag and in their request codes.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account.util.PermissionActivity;
import app.analytics.AnalyticsLogger;

import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.wellevel.priririo.activity.ActivityPririRio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LgIdSignupClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LgIdSignupClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        Bundle bundle = new Bundle();
        bundle.putString("sign_lgid_yn", "y");
        logger.logEvent("sign_lgid", bundle, null);
        // Deferred, so nothing is built or started unless checkThenRun invokes it.
        final class OpenLgIdSignupAction extends Lambda<Unit> implements Function0<Unit> {

            OpenLgIdSignupAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                LoginActivity loginActivity = LgIdSignupClickListener.this.activity;
                StringBuilder sb = new StringBuilder(Const.INSTANCE.getLgIdR7Url());
                sb.append("?affSvcId=");
                sb.append(Const.INSTANCE.getLgIdAffSvcIdProd());
                sb.append("&affSvcKey=");
                sb.append(Const.INSTANCE.getLgIdAffSvcKeyProd());
                sb.append("&affSvcLoginStt=");
                sb.append("&directJoinView=");
                // Y here, versus N in the login URL.
                sb.append("Y");
                sb.append("&plusInfo=");
                sb.append("&rtnUrl=");
                sb.append(Const.INSTANCE.getLgIdReturnFullUrl());
                sb.append("&snsPopupYN=");
                sb.append("N");
                String sb2 = sb.toString();
                Intent intent = new Intent(loginActivity, ActivityPririRio.class);
                intent.putExtra("PRIRIRIO_URL", sb2);
                // Request code 50 keeps this result apart from the login flow's 51.
                loginActivity.startActivityForResult(intent, 50);
                return Unit.INSTANCE;
            }
        }

        PermissionActivity.checkThenRun$default(activity, false, false, new OpenLgIdSignupAction(), 3, null);
    }
}
