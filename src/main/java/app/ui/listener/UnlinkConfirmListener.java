/*
 * Confirmation handler on the settings screen: it asks in the activity's shared popup and, on yes,
 * ends the local SNS sessions before requesting secession. The confirming listener logs out of
 * Naver, logs out of Kakao and stores the Kakao flag as false when that flag is set, signs out of
 * Google, and then runs SecessionAction. That action sends the update through requestUpdate with a
 * ClearPreferencesAction as its last argument, which is where the Kakao unlink and the full
 * preference wipe live.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import app.googlelogin.GoogleLoginManager;
import app.kakao.callback.NaverLoginManager;
import app.kakao.login.ErrorCallback;
import app.prefs.PreferencesManager;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnlinkConfirmListener implements View.OnClickListener {
    /**
     * Settings screen whose getActivity() supplies the popup, the strings, the sign-out context
     * and the activity that sends the secession update.
     */
    public final com.hi.pineapple.ui.activity.screen.SettingsSetup host;

    public UnlinkConfirmListener(com.hi.pineapple.ui.activity.screen.SettingsSetup settingsSetup) {
        this.host = settingsSetup;
    }

    @Override
    public final void onClick(View view) {
        CommonPopup commonPopup = (CommonPopup) this.host.getActivity().getCachedView(R.id.base_popup);
        String string = this.host.getActivity().getString(R.string.i_popup_d_05_yn_i);
        String string2 = this.host.getActivity().getString(R.string.yes);
        // Runs only from the confirming popup button; all sign-outs and the request start here.
        View.OnClickListener yesListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view1) {
                MyInfoRelatedActivity activity = UnlinkConfirmListener.this.host.getActivity();
                Function0<Unit> secessionAction = new SecessionAction(UnlinkConfirmListener.this);
                NaverLoginManager.instance.logout(null);
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences = PreferencesManager.preferences;
                // Kakao logout happens only for Kakao sign-ins, and the stored flag is then set to
                // false.
                if (preferences.getBoolean("key_is_kakao_login", false)) {
                    ErrorCallback logoutCallback = new ErrorCallback(null);
                    com.kakao.sdk.user.UserApiClient.getInstance().logout(logoutCallback);
                    // Creates the shared editor on first use, reopening preferences if they are
                    // still null.
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences preferences2 = PreferencesManager.preferences;
                        PreferencesManager.editor = preferences2.edit();
                    }
                    SharedPreferences.Editor editor = PreferencesManager.editor;
                    editor.putBoolean("key_is_kakao_login", false);
                    editor.commit();
                }
                GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, activity, null, 2);
                // The secession request is sent only after all three local sign-outs have been
                // started.
                secessionAction.invoke();
            }
        };
        String string3 = this.host.getActivity().getString(R.string.no);
        CommonPopup.show$default(commonPopup, string, 2, string2, yesListener, string3, null, false, true, null, 352);
    }

    /**
     * Sends the user update with "Y" under the secession popup key.
     */
    public static final class SecessionAction extends Lambda<Unit> implements Function0<Unit> {
        public final UnlinkConfirmListener listener;

        public SecessionAction(UnlinkConfirmListener unlinkConfirmListener) {
            super(0);
            this.listener = unlinkConfirmListener;
        }

        @Override
        public Unit invoke() {
            MyInfoRelatedActivity activity = this.listener.host.getActivity();
            // The ClearPreferencesAction wraps this action so it can reach the activity through
            // parent.listener.host when it runs.
            activity.requestUpdate(activity.getSecessionKey(), null, null, null, "Y", null, new ClearPreferencesAction(this));
            return Unit.INSTANCE;
        }
    }
}
