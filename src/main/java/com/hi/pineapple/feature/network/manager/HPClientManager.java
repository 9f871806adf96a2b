package com.hi.pineapple.feature.network.manager;

import android.content.Context;

import app.config.AppConfig;

import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.ssl.SSLFactory;

import kotlin.jvm.internal.Intrinsics;

import h0.k0.a;
import h0.w;

import java.util.concurrent.TimeUnit;

import k0.c0_2;

/**
 * Single shared factory; the private constructor leaves instance as the only object of this class.
 */
public final class HPClientManager {
    private HPClientManager() {}

    public static final HPClientManager instance = new HPClientManager();

    /**
     * api网络请求client
     *
     * @param context
     * @param isNeedAuth 是否需要认证,默认为 true,如果为false则不带token
     */
    public c0_2 getClient(Context context, boolean isNeedAuth) {
        Intrinsics.checkNotNullParameter(context, "context");
        HPCookieManager cookieManager = HPCookieManager.Companion.getCookieManager();
        w.b clientBuilder = SSLFactory.instance.createNukeClientBuilder();

        a interceptor = new a();
        interceptor.e(a.a_2.BODY);

        a logging = new a();
        logging.e(a.a_2.HEADERS);

        // The auth interceptor is one shared stateless instance. It is added only when isNeedAuth
        // is true, and ahead of the debug interceptors.
        final HPClientManager$getClient$interceptor$1 interceptor2 = HPClientManager$getClient$interceptor$1.instance;
        if (isNeedAuth) {
            clientBuilder.a(interceptor2);
        }


        Intrinsics.checkNotNull(clientBuilder);
        Intrinsics.checkNotNull(cookieManager);
        clientBuilder.c(cookieManager);
        // 90-second timeouts
        clientBuilder.b(90L, TimeUnit.SECONDS);
        clientBuilder.d(90L, TimeUnit.SECONDS);

        // Header and body logging are attached only in debug builds, after the auth interceptor.
        if (AppConfig.isDebug) {
            clientBuilder.a(logging);
            clientBuilder.a(interceptor);
        }
        w okHttpClient = new w(clientBuilder);


        c0_2.b retrofitBuilder = new c0_2.b();
        retrofitBuilder.a(Const.INSTANCE.getHostUrl());
        Intrinsics.checkNotNull(okHttpClient);
        retrofitBuilder.c(okHttpClient);
        retrofitBuilder.d.add(k0.h0.a.a.d());
        c0_2 client = retrofitBuilder.b();
        Intrinsics.checkNotNullExpressionValue(client, "Retrofit.Builder()\n     …\n                .build()");
        return client;
    }

    /**
     * Bit 2 of mask forces needAuth to true; other bits are ignored. Example: mask 2 with needAuth
     * false still returns an authenticated client.
     */
    public static c0_2 getClientDefault(HPClientManager manager, Context context, boolean needAuth, int mask) {
        if ((mask & 2) != 0) {
            needAuth = true;
        }
        return manager.getClient(context, needAuth);
    }

}
