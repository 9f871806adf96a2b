/*
 * Adds an Authorization header to each request, built from "Bearer " and the access token saved
 * under key_access_token in shared preferences. The token is read anew on every request, so a
 * token saved later is used from the next call without rebuilding the client.
 */
package com.hi.pineapple.feature.network.manager;

import android.content.SharedPreferences;
import android.content.Context;

import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Objects;

public final class AuthHeaderInterceptor implements Interceptor {
    public static final AuthHeaderInterceptor instance = new AuthHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request original = chain.request();
        Objects.requireNonNull(original);
        Request.Builder builder = original.newBuilder();

        StringBuilder sb = shared.support.text.util.JsonHelper.begin("Bearer ");

        // Preferences are opened lazily in private mode if nothing has loaded them yet.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences sharedPreferences = PreferencesManager.preferences;
        Intrinsics.checkNotNull(sharedPreferences);

        // A missing key yields "", so the header becomes "Bearer " with no token after it.
        String token = sharedPreferences.getString("key_access_token", "");

        String header = sb.append(token).toString();
        // addHeader appends rather than replaces, so a request that already carries an
        // Authorization header goes out with both.
        builder.addHeader("Authorization", header);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
