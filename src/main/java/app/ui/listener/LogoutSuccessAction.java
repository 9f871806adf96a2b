/*
 * One-argument callback, built by LogoutClickListener.LogoutErrorAction, that ends a logout by
 * blanking the access and refresh tokens, zeroing the stored expiry and replacing the host
 * activity with LoginActivity; the response argument is not read.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

import app.prefs.PreferencesManager;
import app.util.Helpers;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Response;

public final class LogoutSuccessAction extends Lambda<Unit> implements Function1<Response<JsonObject>, Unit> {
    public final LogoutClickListener.LogoutErrorAction parent;

    public LogoutSuccessAction(LogoutClickListener.LogoutErrorAction logoutErrorAction) {
        super(1);
        this.parent = logoutErrorAction;
    }

    @Override
    public Unit invoke(Response<JsonObject> response) {
        // Drop the stored tokens and go back to the login screen.
        SharedPreferences.Editor editor = PreferencesManager.getEditor();
        // Tokens are overwritten with empty strings rather than removed, and each write is
        // committed before the next starts.
        editor.putString("key_access_token", "");
        editor.commit();
        SharedPreferences.Editor editor2 = PreferencesManager.getEditor();
        editor2.putString("key_refresh_token", "");
        editor2.commit();
        Helpers.putLong(PreferencesManager.getEditor(), "key_access_token_expire_at", 0L, null);
        MyInfoRelatedActivity activity = this.parent.listener.host.getActivity();
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // finish() drops the logged-in activity so Back cannot return to it after logout.
        activity.finish();
        return Unit.INSTANCE;
    }
}
