/*
 * Each click records a login_click analytics event with login_nm set to lgid before anything else
 * happens. The URL is the base from Const followed by a fixed query string. ActivityPririRio is
 * started for a result under request code 51, while LgIdSignupClickListener uses 50.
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

/**
 * Logs the click, then opens the login URL in ActivityPririRio once checkThenRun runs the action.
 */
public final class LgIdLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LgIdLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        Bundle bundle = new Bundle();
        bundle.putString("login_nm", "lgid");
        logger.logEvent("login_click", bundle, null);
        // Local action class, so the URL is built and the activity started only when checkThenRun
        // invokes it.
        final class OpenLgIdAction extends Lambda<Unit> implements Function0<Unit> {
            OpenLgIdAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                LoginActivity loginActivity = LgIdLoginClickListener.this.activity;
                StringBuilder sb = new StringBuilder(Const.INSTANCE.getLgIdR7Url());
                sb.append("?affSvcId=");
                sb.append(Const.INSTANCE.getLgIdAffSvcIdProd());
                sb.append("&affSvcKey=");
                sb.append(Const.INSTANCE.getLgIdAffSvcKeyProd());
                // affSvcLoginStt and plusInfo are sent with empty values. directJoinView N is what
                // separates this URL from the signup URL, which sends Y.
                sb.append("&affSvcLoginStt=");
                sb.append("&directJoinView=");
                sb.append("N");
                sb.append("&plusInfo=");
                sb.append("&rtnUrl=");
                sb.append(Const.INSTANCE.getLgIdReturnFullUrl());
                sb.append("&snsPopupYN=");
                sb.append("N");
                String sb2 = sb.toString();
                Intent intent = new Intent(loginActivity, ActivityPririRio.class);
                // The URL travels in the PRIRIRIO_URL extra.
                intent.putExtra("PRIRIRIO_URL", sb2);
                loginActivity.startActivityForResult(intent, 51);
                return Unit.INSTANCE;
            }
        }

        // Mask 3 leaves both boolean flags at their defaults, so only the action is passed.
        PermissionActivity.checkThenRun$default(activity, false, false, new OpenLgIdAction(), 3, null);
    }
}
