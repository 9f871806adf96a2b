/*
 * Builds the Retrofit instance for the app's own API: an OkHttp client from SSLFactory with the
 * HPCookieManager cookie jar, 90-second timeouts, the bearer-token interceptor when auth is wanted
 * and, in debug builds, two logging interceptors, aimed at the host URL from Const with Gson
 * conversion. Every call builds a fresh client and Retrofit, so nothing is cached between callers.
 * The static wrappers all end in getClient(context, isNeedAuth), either with auth fixed to true or
 * through the bit-mask rule in getClientDefault.
 */
package com.hi.pineapple.feature.network.manager;

import android.content.Context;

import app.config.AppConfig;

import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.ssl.SSLFactory;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HPClientManager {
    private HPClientManager() {}

    /**
     * instance and INSTANCE point at the same single object, and the manager holds no fields, so
     * either name can be used.
     */
    public static final HPClientManager instance = new HPClientManager();
    public static final HPClientManager INSTANCE = instance;

    /**
     * api网络请求client
     *
     * @param context
     * @param isNeedAuth 是否需要认证,默认为 true,如果为false则不带token
     */
    public Retrofit getClient(Context context, boolean isNeedAuth) {
        Intrinsics.checkNotNullParameter(context, "context");
        HPCookieManager cookieManager = HPCookieManager.Companion.getInstance();
        OkHttpClient.Builder clientBuilder = SSLFactory.INSTANCE.getNukeHttpsClient();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        final AuthHeaderInterceptor interceptor2 = AuthHeaderInterceptor.instance;
        if (isNeedAuth) {
            clientBuilder.addInterceptor(interceptor2);
        }


        Intrinsics.checkNotNull(clientBuilder);
        Intrinsics.checkNotNull(cookieManager);
        clientBuilder.cookieJar(cookieManager);
        // 90-second timeouts
        clientBuilder.connectTimeout(90L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(90L, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they were added, so both loggers run
        // after the auth interceptor and see the request with its Authorization header.
        if (AppConfig.isDebug) {
            clientBuilder.addInterceptor(logging);
            clientBuilder.addInterceptor(interceptor);
        }
        OkHttpClient okHttpClient = clientBuilder.build();


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit requires the base URL to parse as an HTTP URL whose path ends in '/', and
        // throws otherwise.
        retrofitBuilder.baseUrl(Const.INSTANCE.getHostUrl());
        Intrinsics.checkNotNull(okHttpClient);
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit client = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(client, "Retrofit.Builder()\n     …\n                .build()");
        return client;
    }

    /**
     * Applies the default-argument rule: when bit 2 of mask is set, needAuth becomes true whatever
     * was passed; otherwise the passed value stands. For example mask 2 with needAuth false builds
     * an authed client, while mask 0 with false builds one without the header.
     */
    public static Retrofit getClientDefault(HPClientManager manager, Context context, boolean needAuth, int mask) {
        if ((mask & 2) != 0) {
            needAuth = true;
        }
        return manager.getClient(context, needAuth);
    }

    // The other forms callers use for getClient(context, isNeedAuth = true).
    public Retrofit getClient(Context context) {
        return getClient(context, true);
    }

    public static Retrofit getRetrofit(Context context) {
        return instance.getClient(context, true);
    }

    public static Retrofit getApiClientInstance(Context context) {
        return instance.getClient(context, true);
    }

    public static Retrofit getInstance(Context context) {
        return instance.getClient(context, true);
    }

    public static Retrofit getClient(HPClientManager manager, Context context, boolean needAuth, int mask) {
        return getClientDefault(manager, context, needAuth, mask);
    }

    public static Retrofit getClient$default(HPClientManager manager, Context context, boolean needAuth, int mask) {
        return getClientDefault(manager, context, needAuth, mask);
    }

    public static Retrofit getClientDefault$default(HPClientManager manager, Context context, boolean needAuth, int mask) {
        return getClientDefault(manager, context, needAuth, mask);
    }

    public static Retrofit getRetrofit$default(HPClientManager manager, Context context, boolean needAuth, int mask) {
        return getClientDefault(manager, context, needAuth, mask);
    }

}
