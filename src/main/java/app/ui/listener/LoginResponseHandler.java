/*
 * Runs after a successful login response. It saves the auto-login and save-id checkbox states,
 * marks the app as already opened, and sends member attributes to AnalyticsLogger. It then checks
 * the building, floor and space flags in the response. If any flag is not "Y", it shows the common
 * popup with the matching message; only when all three are enabled does it go on to
 * LoginActivity.registerPushToken.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import app.analytics.AnalyticsLogger;
import app.prefs.PreferencesManager;
import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import java.util.Locale;
import unnamed.AppSchemeClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResponseHandler extends Lambda<Unit> implements Function1<ResSimpleMembers, Unit> {
    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity loginActivity) {
        super(1);
        this.activity = loginActivity;
    }

    @Override
    public Unit invoke(ResSimpleMembers resSimpleMembers) {
        boolean z;
        String string = null;
        Intrinsics.checkNotNullParameter(resSimpleMembers, "res");
        CheckBox checkBox = (CheckBox) this.activity.getCachedView(R.id.login_cbAutoLogin);
        Intrinsics.checkNotNullExpressionValue(checkBox, "login_cbAutoLogin");
        boolean isChecked = checkBox.isChecked();
        // Each preference is committed at once, so the auto-login and first-open flags are already
        // stored before the later steps run.
        SharedPreferences.Editor editor = PreferencesManager.getEditor();
        editor.putBoolean("key_is_auto_login", isChecked);
        editor.commit();
        SharedPreferences.Editor editor2 = PreferencesManager.getEditor();
        editor2.putBoolean("key_is_app_first_open", false);
        editor2.commit();
        CheckBox checkBox2 = (CheckBox) this.activity.getCachedView(R.id.login_cbSaveId);
        Intrinsics.checkNotNullExpressionValue(checkBox2, "login_cbSaveId");
        // With save-id checked the member id is stored. When it is unchecked, null is put, which
        // SharedPreferences treats the same as removing the key.
        if (checkBox2.isChecked()) {
            String str = resSimpleMembers.memberId;
            SharedPreferences.Editor editor3 = PreferencesManager.getEditor();
            editor3.putString("key_saved_id", str);
            editor = editor3;
        } else {
            SharedPreferences.Editor editor4 = PreferencesManager.getEditor();
            editor4.putString("key_saved_id", (String) null);
            editor = editor4;
        }
        // One commit covers whichever branch ran, because both branches assign their editor to
        // editor.
        editor.commit();
        AnalyticsLogger.INSTANCE.setUserProperties(resSimpleMembers.memberNo, resSimpleMembers.birthYear, resSimpleMembers.gender, resSimpleMembers.workplace, resSimpleMembers.companyName);
        // Building, floor and space must each be enabled ("Y"); the first disabled one picks the popup message
        String str2 = resSimpleMembers.buildingUseYn;
        // z2 starts true and is cleared only by the space check, so it matters only once building
        // and floor have passed.
        boolean z2 = true;
        if (str2 != null) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
            // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of
            // the device locale. For example, "y" passes, while null, "N" or "" fail.
            z = str2.toUpperCase(locale).equals("Y");
        } else {
            z = false;
        }
        // The checks are nested so the first disabled level wins. For example, a response with
        // building "Y", floor "N" and space "N" gets only the floor message.
        if (!z) {
            string = this.activity.getString(R.string.popup_building_disabled);
        } else {
            String str3 = resSimpleMembers.floorUseYn;
            if (str3 != null) {
                Locale locale2 = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale2, "Locale.ROOT");
                z = str3.toUpperCase(locale2).equals("Y");
            } else {
                z = false;
            }
            if (!z) {
                string = this.activity.getString(R.string.popup_floor_disabled);
            } else {
                String str4 = resSimpleMembers.spaceUseYn;
                if (str4 != null) {
                    Locale locale3 = Locale.ROOT;
                    Intrinsics.checkNotNullExpressionValue(locale3, "Locale.ROOT");
                    if (!str4.toUpperCase(locale3).equals("Y")) {
                        z2 = false;
                    }
                } else {
                    z2 = false;
                }
                if (!z2) {
                    string = this.activity.getString(R.string.popup_space_disabled);
                }
            }
        }
        LoginActivity loginActivity = this.activity;
        // string stays null only when all three flags passed, and that is the only way to reach
        // registerPushToken.
        if (string != null) {
            CommonPopup commonPopup = (CommonPopup) loginActivity.getCachedView(R.id.base_popup);
            String string2 = this.activity.getString(R.string.confirm);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
            // The popup gets the chosen message, the confirm label and two AppSchemeClickListener
            // instances built with 0 and 1 around this handler. Push registration is not started
            // from this branch.
            CommonPopup.show$default(commonPopup, string, 1, string2, new AppSchemeClickListener(0, this), null, new AppSchemeClickListener(1, this), true, true, null, 272);
        } else {
            LoginActivity.registerPushToken(loginActivity);
        }
        return Unit.INSTANCE;
    }
}
