/*
 * Adds an Authorization header of "Bearer " plus the token saved under key_widget_access_token to
 * each request, using the same shared PreferencesManager.preferences handle as the rest of the
 * app. The token is looked up on every request rather than once, so whatever value is stored when
 * a call goes out is what gets sent.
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

public final class WidgetAuthHeaderInterceptor implements Interceptor {
    public static final WidgetAuthHeaderInterceptor instance = new WidgetAuthHeaderInterceptor();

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

        // An absent key gives "", so the request still goes out with "Bearer " and no token.
        String auth = sharedPreferences.getString("key_widget_access_token", "");

        String header = sb.append(auth).toString();
        builder.addHeader("Authorization", header);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
