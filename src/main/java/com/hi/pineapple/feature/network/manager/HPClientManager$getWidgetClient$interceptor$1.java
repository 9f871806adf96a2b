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
 * Same as the main auth interceptor, but reads the separate widget token key. The key is read on
 * every request, so a newly saved widget token applies at once.
 */
public final class HPClientManager$getWidgetClient$interceptor$1 implements t {
    public static final HPClientManager$getWidgetClient$interceptor$1 instance = new HPClientManager$getWidgetClient$interceptor$1();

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

        // A missing widget token yields "Bearer " with an empty value.
        String auth = sharedPreferences.getString("key_widget_access_token", "");

        String header = sb.append(auth).toString();
        builder.c.a("Authorization", header);

        z request = builder.a();
        f realChain = (f) chain;
        return realChain.b(request, realChain.b, realChain.c, realChain.d);
    }
}
