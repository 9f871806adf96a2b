package com.hi.pineapple.feature.network.manager;

import android.content.SharedPreferences;

import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;

import kotlin.jvm.internal.Intrinsics;

import h0.e0_2;
import h0.j0.g.f;
import h0.t;
import h0.z;

import java.util.Objects;

/**
 * Adds "Authorization: Bearer <token>" to each request. The token is read from preferences on
 * every call, so a newly saved token applies to the next request.
 */
public final class HPClientManager$getClient$interceptor$1 implements t {
    public static final HPClientManager$getClient$interceptor$1 instance = new HPClientManager$getClient$interceptor$1();

    @Override
    public final e0_2 a(t.a chain) {
        z original = ((f) chain).f;
        Objects.requireNonNull(original);
        z.a builder = new z.a(original);

        StringBuilder sb = e.d.a.a.a.r("Bearer ");

        // Preferences are opened lazily in private mode (0) if nothing has loaded them yet.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", 0);
        }
        SharedPreferences sharedPreferences = PreferencesManager.preferences;
        Intrinsics.checkNotNull(sharedPreferences);

        // A missing token gives the header value "Bearer " with nothing after it.
        String token = sharedPreferences.getString("key_access_token", "");

        String header = sb.append(token).toString();
        builder.c.a("Authorization", header);

        z request = builder.a();
        f realChain = (f) chain;
        return realChain.b(request, realChain.b, realChain.c, realChain.d);
    }
}
