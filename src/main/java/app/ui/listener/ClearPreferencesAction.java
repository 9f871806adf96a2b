/*
 * Zero-argument callback that SecessionAction passes to requestUpdate, which ends the SNS sessions
 * and wipes the app's stored preferences. It calls the Naver manager, unlinks the Kakao account
 * only when the stored Kakao flag is true, signs out of Google on the host activity, and finally
 * clears HP_PREFERENCE through the shared editor. The flag is read before the clear, so this order
 * must stay.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;

import app.googlelogin.GoogleLoginManager;
import app.kakao.callback.NaverLoginManager;
import app.kakao.login.UnlinkErrorHandler;
import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearPreferencesAction extends Lambda<Unit> implements Function0<Unit> {
    public final UnlinkConfirmListener.SecessionAction parent;

    public ClearPreferencesAction(UnlinkConfirmListener.SecessionAction secessionAction) {
        super(0);
        this.parent = secessionAction;
    }

    @Override
    public Unit invoke() {
        MyInfoRelatedActivity activity = this.parent.listener.host.getActivity();
        NaverLoginManager.fetchProfile$default(NaverLoginManager.instance, null, 1);
        // Preferences are opened lazily from the application context in private mode, so this
        // works even if nothing else opened them first.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences preferences = PreferencesManager.preferences;
        if (preferences.getBoolean("key_is_kakao_login", false)) {
            UnlinkErrorHandler unlinkHandler = new UnlinkErrorHandler(null);
            com.kakao.sdk.user.UserApiClient.getInstance().unlink(unlinkHandler);
        }
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, activity, null, 2);
        // The shared editor is created on first use, reopening preferences first so edit() is
        // never called through a null field.
        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences preferences2 = PreferencesManager.preferences;
            PreferencesManager.editor = preferences2.edit();
        }
        SharedPreferences.Editor editor = PreferencesManager.editor;
        // clear() drops every key in HP_PREFERENCE, tokens and the Kakao flag included, and
        // commit() writes it synchronously.
        editor.clear();
        editor.commit();
        return Unit.INSTANCE;
    }
}
