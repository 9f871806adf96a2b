package com.hi.pineapple.feature.network.manager;

import h0.e0_2;
import h0.j0.g.f;
import h0.t;
import h0.z;

import java.util.Objects;

/**
 * Sends the token captured at construction. After a token change, a new interceptor is needed.
 */
public final class NaverClientManager$getApiClient$interceptor$1 implements t {
    public final String $accessToken;

    public NaverClientManager$getApiClient$interceptor$1(String accessToken) {
        this.$accessToken = accessToken;
    }

    @Override
    public final e0_2 a(t.a chain) {
        String token = this.$accessToken;
        // A null token is sent as "Bearer " with an empty value rather than failing.
        if (token == null) {
            token = "";
        }
        z original = ((f) chain).f;
        Objects.requireNonNull(original);
        z.a builder = new z.a(original);
        String header = e.d.a.a.a.g("Bearer ", token);
        builder.c.a("Authorization", header);
        z request = builder.a();
        f realChain = (f) chain;
        return realChain.b(request, realChain.b, realChain.c, realChain.d);
    }
}
