/*
 * Puts "Bearer " and the token passed to the constructor into an Authorization header on each
 * request. Because the token is captured once, clients must be rebuilt to send a newer one, and a
 * null token is sent as an empty value after "Bearer ".
 */
package com.hi.pineapple.feature.network.manager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Objects;

public final class NaverOAuthInterceptor implements Interceptor {
    public final String accessToken;

    public NaverOAuthInterceptor(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        String token = this.accessToken;
        if (token == null) {
            token = "";
        }
        Request original = chain.request();
        Objects.requireNonNull(original);
        Request.Builder builder = original.newBuilder();
        String header = "Bearer " + token;
        builder.addHeader("Authorization", header);
        Request request = builder.build();
        return chain.proceed(request);
    }
}
