/*
 * Holds six token strings the server returns: access and refresh tokens, type, lifetime, scope and
 * jti, each mapped by Gson from its snake_case JSON key. All six must match for equals to hold.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh 토큰 조회 Response
 */
public final class ResRefreshToken extends ResBase {
    @SerializedName("access_token") public String accessToken = "";
    @SerializedName("refresh_token") public String refreshToken = "";
    @SerializedName("token_type") public String tokenType = "";
    /**
     * The lifetime stays the string that was sent, so no arithmetic is done on it here; "3600" and
     * "3600.0" would compare unequal.
     */
    @SerializedName("expires_in") public String expiresIn = "";
    @SerializedName("scope") public String scope = "";
    @SerializedName("jti") public String jti = "";


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResRefreshToken)) return false;

        ResRefreshToken that = (ResRefreshToken) other;
        return Intrinsics.areEqual(this.accessToken, that.accessToken) &&
                Intrinsics.areEqual(this.refreshToken, that.refreshToken) &&
                Intrinsics.areEqual(this.tokenType, that.tokenType) &&
                Intrinsics.areEqual(this.expiresIn, that.expiresIn) &&
                Intrinsics.areEqual(this.scope, that.scope) &&
                Intrinsics.areEqual(this.jti, that.jti);
    }

    /**
     * Six-step 31 fold in field order. With long strings the intermediate int overflows and wraps,
     * and the result stays the same across calls.
     */
    @Override
    public int hashCode() {
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (expiresIn != null ? expiresIn.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        result = 31 * result + (jti != null ? jti.hashCode() : 0);
        return result;
    }

    /**
     * Labels use the Java field names, and both token values are printed in full.
     */
    @Override
    public String toString() {
        return "ResRefreshToken(" +
                "accessToken=" + accessToken +
                ", refreshToken=" + refreshToken +
                ", tokenType=" + tokenType +
                ", expiresIn=" + expiresIn +
                ", scope=" + scope +
                ", jti=" + jti +
                ")";
    }
}
