/*
 * Holds the body of a token refresh request, whose four fields Gson maps to the keys grant_type,
 * client_id, client_secret and refresh_token. A bit mask passed to the main constructor swaps
 * chosen arguments for fixed defaults, and the no-argument constructor sets every bit. equals,
 * hashCode and toString all read the same four fields, so two instances with equal field values
 * compare equal and hash alike.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqRefreshToken extends ReqBase {
    @SerializedName("grant_type")     public final String grantType;
    @SerializedName("client_id")        public final String clientId;
    @SerializedName("client_secret")  public final String clientSecret;
    /**
     * Unlike the other three fields, refreshToken is not final and can be replaced after
     * construction.
     */
    @SerializedName("refresh_token")    public String refreshToken;


    /**
     * Bit 8 overwrites the refreshToken parameter itself before the field is set, while bits 1, 2
     * and 4 are tested inline; for example defaults 9 (1|8) gives grantType "refresh_token" and
     * refreshToken "" but keeps the clientId and clientSecret arguments.
     */
    public ReqRefreshToken(String grantType  ,
                            String clientId       ,
                            String clientSecret ,
                            String refreshToken,
                            int defaults) {
        // Set bits of defaults select default values.
        if ((defaults & 8) != 0) {
            refreshToken = "";
        }
        // Bits 1, 2 and 4 pick the fixed literals below; a clear bit keeps the argument.
        this.grantType    = (defaults & 1) != 0 ? "refresh_token" : grantType;
        this.clientId      = (defaults & 2) != 0 ? "YOUR_CLIENT_ID" : clientId;
        this.clientSecret = (defaults & 4) != 0 ? "YOUR_CLIENT_SECRET" : clientSecret;
        this.refreshToken    = refreshToken;
    }

    public ReqRefreshToken() {
        // 15 is 1|2|4|8, so all four fields take their defaults and none of the null arguments is
        // stored.
        this(null, null, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqRefreshToken)) return false;
        ReqRefreshToken that = (ReqRefreshToken) other;
        return  Intrinsics.areEqual(this.grantType, that.grantType) &&
                Intrinsics.areEqual(this.clientId, that.clientId) &&
                Intrinsics.areEqual(this.clientSecret , that.clientSecret) &&
                Intrinsics.areEqual(this.refreshToken, that.refreshToken);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as ((g*31 + c)*31 + s)*31 + r, with a null field
        // adding 0 and int overflow wrapping.
        int result = 0;
        result += (this.grantType != null ? this.grantType.hashCode() : 0);
        result *= 31;
        result += (this.clientId != null ? this.clientId.hashCode() : 0);
        result *= 31;
        result += (this.clientSecret != null ? this.clientSecret.hashCode() : 0);
        result *= 31;
        result += (this.refreshToken != null ? this.refreshToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ReqRefreshToken(");
        sb.append("grantType=").append(this.grantType).append(", ");
        sb.append("clientId=").append(this.clientId).append(", ");
        sb.append("clientSecret=").append(this.clientSecret).append(", ");
        sb.append("refreshToken=").append(this.refreshToken);
        sb.append(")");
        return sb.toString();
    }
}
