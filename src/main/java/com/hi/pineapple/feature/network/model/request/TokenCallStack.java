/*
 * Bundles one pending Retrofit call with a JsonObject body together with an ApiCallback, a
 * showLoading flag and a Function1 that takes a String. All four fields are public and mutable,
 * and the no-argument constructor leaves them null, null, false and null. equals and hashCode pass
 * the call and both callbacks to those objects' own equals and hashCode, so two holders match only
 * when those objects do.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import shared.support.text.util.JsonHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class TokenCallStack extends ReqBase {
    public ApiCallback apiCallback;
    /**
     * This function takes a String and returns Unit, and it may be null, as the no-argument
     * constructor shows.
     */
    public Function1<? super String, Unit> bridgeCallback;
    public Call<JsonObject> call;
    public boolean showLoading;

    public TokenCallStack() {
        this(null, null, false, null);
    }

    public TokenCallStack(Call<JsonObject> call, ApiCallback apiCallback, boolean showLoading, Function1<? super String, Unit> bridgeCallback) {
        this.call = call;
        this.apiCallback = apiCallback;
        this.showLoading = showLoading;
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenCallStack)) {
            return false;
        }
        TokenCallStack tokenCallStack = (TokenCallStack) other;
        // The three object fields are compared null-safely through areEqual, while the boolean is
        // compared with ==.
        return Intrinsics.areEqual(this.call, tokenCallStack.call) && Intrinsics.areEqual(this.apiCallback, tokenCallStack.apiCallback) && this.showLoading == tokenCallStack.showLoading && Intrinsics.areEqual(this.bridgeCallback, tokenCallStack.bridgeCallback);
    }

    @Override
    public int hashCode() {
        Call<JsonObject> call = this.call;
        int i = 0;
        int hash1 = (call != null ? call.hashCode() : 0) * 31;
        ApiCallback apiCallback = this.apiCallback;
        int hash2 = (hash1 + (apiCallback != null ? apiCallback.hashCode() : 0)) * 31;
        boolean showLoading = this.showLoading;
        // In the hash, true contributes 1 and false contributes 0 before the multiply by 31.
        if (showLoading) {
            showLoading = true;
        }
        int i2 = (hash2 + (showLoading ? 1 : 0)) * 31;
        Function1<? super String, Unit> bridgeCallback = this.bridgeCallback;
        if (bridgeCallback != null) {
            i = bridgeCallback.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        // The last field is appended directly and the builder's own toString is returned, so a
        // null bridgeCallback prints as null.
        StringBuilder builder = JsonHelper.begin("TokenCallStack(call=");
        builder.append(this.call);
        builder.append(", apiCallback=");
        builder.append(this.apiCallback);
        builder.append(", showLoading=");
        builder.append(this.showLoading);
        builder.append(", bridgeCallback=");
        builder.append(this.bridgeCallback);
        builder.append(")");
        return builder.toString();
    }
}
