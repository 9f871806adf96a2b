// Part of the Play services auth stand-in (no counterpart in the library): the one local test account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class TestAccount {
    public static final String ID = "google-test-1";
    public static final String EMAIL = "sns-test@example.com";

    private TestAccount() {
    }

    public static GoogleSignInAccount signIn(Context context) {
        GoogleSignInAccount account = new GoogleSignInAccount(ID, EMAIL);
        GoogleSignIn.save(context, account);
        return account;
    }
}
