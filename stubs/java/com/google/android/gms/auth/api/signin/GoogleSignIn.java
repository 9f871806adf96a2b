// Stand-in for Play services auth (com.google.android.gms.auth.api.signin.GoogleSignIn). The signed-in
// account is kept in the app's preferences, as the library keeps it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps the signed-in id and email in a private preferences file. getLastSignedInAccount rebuilds
 * an account only while an id is stored. getSignedInAccountFromIntent turns a returned account
 * extra into a task that has already succeeded; otherwise the task fails with the returned status,
 * or with status 8 when there is none.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    static void save(Context context, GoogleSignInAccount account) {
        store(context).edit().putString("id", account.getId()).putString("email", account.getEmail()).commit();
    }

    static void clear(Context context) {
        store(context).edit().clear().commit();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = store(context);
        String id = prefs.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, prefs.getString("email", null));
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? null : (Status) data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
        if (account != null) return Tasks.forResult(account);
        ApiException e = ApiExceptionUtil.fromStatus(status == null ? Status.RESULT_INTERNAL_ERROR : status);
        return Tasks.forException(e);
    }
}
