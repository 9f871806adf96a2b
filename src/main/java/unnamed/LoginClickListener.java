/*
 * Drives the login screen's buttons, choosing the action from the id given at construction, with
 * handler as the LoginActivity whose cached views are read and changed. Ids 0 and 5 to 7 start
 * Google sign-in, phone-based ID lookup, password recovery, or hand the typed email and password
 * to requestPublicKey; ids 1 and 2 show and hide a popup; ids 3 and 4 switch between the step 1
 * and step 2 panels. Stored login choices come from the static PreferencesManager.preferences,
 * loaded from HP_PREFERENCE on first use. Any other id throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.FindPasswordActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.view.HPEditText;

import app.account.util.PermissionActivity;
import app.analytics.AnalyticsLogger;
import app.googlelogin.GoogleLoginManager;
import app.prefs.PreferencesManager;

public final class LoginClickListener implements View.OnClickListener {
    public final int id;
    public final Object handler;

    public LoginClickListener(int id, Object handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                // Logs the login click before anything else, so it is recorded even when the
                // network check below fails.
                AnalyticsLogger.logLoginClick$default(AnalyticsLogger.INSTANCE, false, false, true, 3);
                ((LoginActivity) this.handler).hideKeyboard();
                // Google sign-in starts only when the network check returns true. Otherwise the
                // click ends here.
                if (PermissionActivity.isNetworkAvailable$default((LoginActivity) this.handler, null, 1, null)) {
                    GoogleLoginManager.INSTANCE.startSignIn((LoginActivity) this.handler);
                    return;
                }
                return;
            case 1:
                // id 2 hides the same popup again.
                LinearLayout origin = (LinearLayout) ((LoginActivity) this.handler).getCachedView(R.id.login_pririRioIsPopup);
                origin.setVisibility(View.VISIBLE);
                return;
            case 2:
                LinearLayout origin1 = (LinearLayout) ((LoginActivity) this.handler).getCachedView(R.id.login_pririRioIsPopup);
                origin1.setVisibility(View.GONE);
                return;
            case 3:
                AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
                Bundle bundle = new Bundle();
                bundle.putString("login_nm", "pine");
                analyticsLogger.logEvent("login_click", bundle, null);
                // Step 1 is hidden and step 2 shown together with its close button; id 4 reverses
                // these three changes.
                View wrpStep1 = ((LoginActivity) this.handler).getCachedView(R.id.login_wrpStep1);
                wrpStep1.setVisibility(View.GONE);
                View wrpStep2 = ((LoginActivity) this.handler).getCachedView(R.id.login_wrpStep2);
                wrpStep2.setVisibility(View.VISIBLE);
                ImageView closeStep2 = (ImageView) ((LoginActivity) this.handler).getCachedView(R.id.login_btnCloseStep2);
                closeStep2.setVisibility(View.VISIBLE);
                CheckBox saveId = (CheckBox) ((LoginActivity) this.handler).getCachedView(R.id.login_cbSaveId);
                CheckBox autoLogin = (CheckBox) ((LoginActivity) this.handler).getCachedView(R.id.login_cbAutoLogin);
                boolean saveIdChecked;
                // Save-id is forced on when auto-login is checked; otherwise it mirrors the stored
                // key_is_save_id flag, which reads false if never stored.
                if (!autoLogin.isChecked()) {
                    // preferences is a static filled on first use, so each read is guarded by a
                    // null check that loads HP_PREFERENCE in private mode.
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                    }
                    saveIdChecked = PreferencesManager.preferences.getBoolean("key_is_save_id", false);
                } else {
                    saveIdChecked = true;
                }
                saveId.setChecked(saveIdChecked);
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                // The email field follows the stored flag, not the checkbox just set: with
                // key_is_save_id true it gets key_saved_id, or an empty string if that key is
                // absent, and otherwise it is cleared.
                if (PreferencesManager.preferences.getBoolean("key_is_save_id", false)) {
                    HPEditText loginEmail = (HPEditText) ((LoginActivity) this.handler).getCachedView(R.id.login_email);
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                    }
                    loginEmail.setText(PreferencesManager.preferences.getString("key_saved_id", ""));
                } else {
                    HPEditText loginEmail = (HPEditText) ((LoginActivity) this.handler).getCachedView(R.id.login_email);
                    loginEmail.setText("");
                }
                // The password field is cleared on every entry to step 2, whatever the save-id
                // setting.
                HPEditText loginPassword = (HPEditText) ((LoginActivity) this.handler).getCachedView(R.id.login_password);
                loginPassword.setText("");
                return;
            case 4:
                ((LoginActivity) this.handler).hideKeyboard();
                // Unlike id 3, this leaves the typed email and password in place while going back
                // to step 1.
                View wrpStep21 = ((LoginActivity) this.handler).getCachedView(R.id.login_wrpStep2);
                wrpStep21.setVisibility(View.GONE);
                ImageView closeStep21 = (ImageView) ((LoginActivity) this.handler).getCachedView(R.id.login_btnCloseStep2);
                closeStep21.setVisibility(View.GONE);
                View wrpStep11 = ((LoginActivity) this.handler).getCachedView(R.id.login_wrpStep1);
                wrpStep11.setVisibility(View.VISIBLE);
                return;
            case 5:
                ((LoginActivity) this.handler).hideKeyboard();
                // Phone authentication starts with the fixed type auth_type_find_id on this path.
                LoginActivity.startPhoneAuth((LoginActivity) this.handler, "auth_type_find_id");
                return;
            // Password recovery opens through the activity's startActivityWithPush rather than a
            // plain startActivity.
            case 6:
                ((LoginActivity) this.handler).hideKeyboard();
                ((LoginActivity) this.handler).startActivityWithPush(new Intent((LoginActivity) this.handler, FindPasswordActivity.class));
                return;
            case 7:
                ((LoginActivity) this.handler).hideKeyboard();
                LoginActivity activity = (LoginActivity) this.handler;
                // The email and password texts are read at click time and passed with the activity
                // to requestPublicKey.
                LoginActivity.requestPublicKey(activity, ((HPEditText) activity.getCachedView(R.id.login_email)).getText(), ((HPEditText) ((LoginActivity) this.handler).getCachedView(R.id.login_password)).getText());
                return;
            default:
                throw null;
        }
    }
}
