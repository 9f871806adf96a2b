/*
 * Click handler that restarts phone authentication on the held LoginActivity, always passing
 * "auth_type_update" to startPhoneAuth and ignoring the clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.LoginActivity;

public final class AuthTypeUpdateListener implements View.OnClickListener {
    public final LoginActivity $activity;

    public AuthTypeUpdateListener(LoginActivity loginActivity) {
        this.$activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.startPhoneAuth(this.$activity, "auth_type_update");
    }
}
