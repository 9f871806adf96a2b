/*
 * Holds the token reply of a login call as parsed by Gson, mapping snake_case keys such as
 * access_token and expires_in onto camelCase fields. Every field starts as an empty string, so a
 * key missing from the JSON reads as "" rather than null, though an explicit JSON null still
 * stores null. toString, hashCode and equals all cover the same eight fields in declaration order,
 * which gives the reply value semantics.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResSnsLogin extends ResBase {

    @SerializedName("access_token")
    public String accessToken = "";

    @SerializedName("refresh_token")
    public String refreshToken = "";

    @SerializedName("token_type")
    public String tokenType = "";

    /**
     * Typed as String. Gson's string adapter also accepts a JSON number and stores its text, so a
     * value of 3600 arrives as "3600" and must be parsed before any arithmetic.
     */
    @SerializedName("expires_in")
    public String expiresIn = "";

    @SerializedName("scope")
    public String scope = "";

    @SerializedName("jti")
    public String jti = "";

    @SerializedName("drmncyAt")
    public String drmncyAt = "";

    @SerializedName("drmncyAppnDt")
    public String drmncyApplyDate = "";

    /**
     * Labels are the Java field names, except drmncyAppnDt, which is the JSON key of
     * drmncyApplyDate. Null fields print as the word null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResSnsLogin(");
        sb.append("accessToken=");
        sb.append(accessToken);
        sb.append(", refreshToken=");
        sb.append(refreshToken);
        sb.append(", tokenType=");
        sb.append(tokenType);
        sb.append(", expiresIn=");
        sb.append(expiresIn);
        sb.append(", scope=");
        sb.append(scope);
        sb.append(", jti=");
        sb.append(jti);
        sb.append(", drmncyAt=");
        sb.append(drmncyAt);
        sb.append(", drmncyAppnDt=");
        sb.append(drmncyApplyDate);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Uses the same multiplier-31 fold over the eight fields. Because "".hashCode() is 0, an
     * instance whose fields all keep their defaults hashes to 0, as every step computes 31 * 0 +
     * 0.
     */
    @Override
    public int hashCode() {
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (expiresIn != null ? expiresIn.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        result = 31 * result + (jti != null ? jti.hashCode() : 0);
        result = 31 * result + (drmncyAt != null ? drmncyAt.hashCode() : 0);
        result = 31 * result + (drmncyApplyDate != null ? drmncyApplyDate.hashCode() : 0);
        return result;
    }

    /**
     * Returns true only when all eight fields match under Intrinsics.areEqual, which counts two
     * nulls as equal. The && chain stops at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResSnsLogin)) {
            return false;
        }
        ResSnsLogin other = (ResSnsLogin) o;
        return Intrinsics.areEqual(accessToken, other.accessToken) &&
            Intrinsics.areEqual(refreshToken, other.refreshToken) &&
            Intrinsics.areEqual(tokenType, other.tokenType) &&
            Intrinsics.areEqual(expiresIn, other.expiresIn) &&
            Intrinsics.areEqual(scope, other.scope) &&
            Intrinsics.areEqual(jti, other.jti) &&
            Intrinsics.areEqual(drmncyAt, other.drmncyAt) &&
            Intrinsics.areEqual(drmncyApplyDate, other.drmncyApplyDate);
    }
}
