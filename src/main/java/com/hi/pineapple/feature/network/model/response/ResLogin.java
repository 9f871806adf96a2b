/*
 * Holds one token reply that Gson maps from JSON into eight string fields, whose keys match an
 * OAuth 2.0 token response plus drmncyAt and drmncyAppnDt. The constructor seeds every field with
 * an empty string. toString, hashCode and equals all walk the same eight fields in declaration
 * order. None of them consults ResBase, so two instances that differ only in inherited state
 * compare equal and hash alike.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResLogin extends ResBase {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public String expiresIn;

    @SerializedName("scope")
    public String scope;

    @SerializedName("jti")
    public String jti;

    @SerializedName("drmncyAt")
    public String drmncyAt;

    @SerializedName("drmncyAppnDt")
    public String drmncyAppnDt;

    /**
     * When Gson builds the object through this no-argument constructor, a key missing from the
     * JSON leaves its field as an empty string rather than null. An explicit JSON null still
     * overwrites the default, which is why hashCode and equals stay null-tolerant.
     */
    public ResLogin() {
        super();
        accessToken = "";
        refreshToken = "";
        tokenType = "";
        expiresIn = "";
        scope = "";
        jti = "";
        drmncyAt = "";
        drmncyAppnDt = "";
    }

    @Override
    public String toString() {
        return "ResLogin(accessToken=" + accessToken
                + ", refreshToken=" + refreshToken
                + ", tokenType=" + tokenType
                + ", expiresIn=" + expiresIn
                + ", scope=" + scope
                + ", jti=" + jti
                + ", drmncyAt=" + drmncyAt
                + ", drmncyAppnDt=" + drmncyAppnDt
                + ")";
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold: each step scales the running value and adds the next
        // field's hash, with null counting as 0. Field order therefore changes the result, and int
        // overflow simply wraps.
        int result = 0;
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (expiresIn != null ? expiresIn.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        result = 31 * result + (jti != null ? jti.hashCode() : 0);
        result = 31 * result + (drmncyAt != null ? drmncyAt.hashCode() : 0);
        result = 31 * result + (drmncyAppnDt != null ? drmncyAppnDt.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ResLogin)) {
            return false;
        }

        ResLogin otherObj = (ResLogin) other;
        // Intrinsics.areEqual is null-safe: two nulls match, null against a value fails, and
        // otherwise String.equals decides. The first differing field ends the check.
        if (!Intrinsics.areEqual(this.accessToken, otherObj.accessToken)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.refreshToken, otherObj.refreshToken)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.tokenType, otherObj.tokenType)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.expiresIn, otherObj.expiresIn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.scope, otherObj.scope)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.jti, otherObj.jti)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.drmncyAt, otherObj.drmncyAt)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.drmncyAppnDt, otherObj.drmncyAppnDt)) {
            return false;
        }

        return true;
    }
}
