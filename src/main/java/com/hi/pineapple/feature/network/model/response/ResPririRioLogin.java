/*
 * Holds one reply that Gson maps from JSON: a resultAt/resultCode pair, eleven more strings and a
 * nested TokenInfo object. Only resultAt and resultCode are seeded with empty strings; every other
 * field starts null, so a key missing from the reply leaves it null. TokenInfo reads the same
 * eight keys as ResLogin but is a separate type that hashes its fields in a different order, so
 * the two never compare equal. toString, hashCode and equals cover the fourteen declared fields in
 * order and ignore ResBase.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * TokenInfo is Serializable too, because Java serialization of this object also writes the
 * TokenInfo it holds.
 */
public final class ResPririRioLogin extends ResBase implements Serializable {
    @SerializedName("resultAt")
    public String resultAt;

    @SerializedName("resultCode")
    public String resultCode;

    /**
     * From here on, each field is initialized to null and the constructor leaves it so. Readers
     * must null-check these, unlike resultAt and resultCode.
     */
    @SerializedName("infoInsYn")
    public String infoInsYn = null;

    @SerializedName("lgAccessToken")
    public String lgAccessToken = null;

    @SerializedName("lgRefreshToken")
    public String lgRefreshToken = null;

    @SerializedName("lgExp")
    public String lgExp = null;

    /**
     * Null when the reply has no tokenInfo key. Otherwise Gson builds it through TokenInfo's
     * no-argument constructor, so its absent inner keys read as empty strings.
     */
    @SerializedName("tokenInfo")
    public TokenInfo tokenInfo = null;

    @SerializedName("username")
    public String username = null;

    @SerializedName("usersex")
    public String userSex = null;

    /**
     * Java names here differ from the all-lower-case JSON keys (accloginmobid, usersex and so on).
     * Gson reads by the annotation value, so the key text must stay exactly as written.
     */
    @SerializedName("accloginmobid")
    public String accLoginMobileId = null;

    @SerializedName("accloginemlid")
    public String accLoginEmailId = null;

    @SerializedName("affmemphone")
    public String affMemberPhone = null;

    @SerializedName("affmememail")
    public String affMemberEmail = null;

    @SerializedName("memaccifid")
    public String memaccifId = null;

    /**
     * Seeds only the two result fields. The null initializers of the other fields run before this
     * body and are left in place.
     */
    public ResPririRioLogin() {
        super();
        resultAt = "";
        resultCode = "";
    }

    @Override
    public String toString() {
        // Labels follow the JSON keys, so usersex and accloginmobid print in lower case; tokenInfo
        // prints through TokenInfo.toString.
        return "ResPririRioLogin(resultAt=" + resultAt
                + ", resultCode=" + resultCode
                + ", infoInsYn=" + infoInsYn
                + ", lgAccessToken=" + lgAccessToken
                + ", lgRefreshToken=" + lgRefreshToken
                + ", lgExp=" + lgExp
                + ", tokenInfo=" + tokenInfo
                + ", username=" + username
                + ", usersex=" + userSex
                + ", accloginmobid=" + accLoginMobileId
                + ", accloginemlid=" + accLoginEmailId
                + ", affmemphone=" + affMemberPhone
                + ", affmememail=" + affMemberEmail
                + ", memaccifid=" + memaccifId
                + ")";
    }

    @Override
    public int hashCode() {
        // Runs a fourteen-step 31 fold in the same order equals checks the fields; tokenInfo
        // contributes TokenInfo.hashCode, or 0 when null.
        int result = 0;
        result = 31 * result + (resultAt != null ? resultAt.hashCode() : 0);
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        result = 31 * result + (infoInsYn != null ? infoInsYn.hashCode() : 0);
        result = 31 * result + (lgAccessToken != null ? lgAccessToken.hashCode() : 0);
        result = 31 * result + (lgRefreshToken != null ? lgRefreshToken.hashCode() : 0);
        result = 31 * result + (lgExp != null ? lgExp.hashCode() : 0);
        result = 31 * result + (tokenInfo != null ? tokenInfo.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (userSex != null ? userSex.hashCode() : 0);
        result = 31 * result + (accLoginMobileId != null ? accLoginMobileId.hashCode() : 0);
        result = 31 * result + (accLoginEmailId != null ? accLoginEmailId.hashCode() : 0);
        result = 31 * result + (affMemberPhone != null ? affMemberPhone.hashCode() : 0);
        result = 31 * result + (affMemberEmail != null ? affMemberEmail.hashCode() : 0);
        result = 31 * result + (memaccifId != null ? memaccifId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Same test as !(other instanceof ResPririRioLogin). A null argument is rejected here.
        if (false == (other instanceof ResPririRioLogin)) {
            return false;
        }

        ResPririRioLogin otherObj = (ResPririRioLogin) other;

        if (!Intrinsics.areEqual(this.resultAt, otherObj.resultAt)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.resultCode, otherObj.resultCode)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.infoInsYn, otherObj.infoInsYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.lgAccessToken, otherObj.lgAccessToken)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.lgRefreshToken, otherObj.lgRefreshToken)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.lgExp, otherObj.lgExp)) {
            return false;
        }

        // Delegates to TokenInfo.equals, so two replies holding distinct but field-identical
        // TokenInfo objects still match.
        if (!Intrinsics.areEqual(this.tokenInfo, otherObj.tokenInfo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.username, otherObj.username)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.userSex, otherObj.userSex)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.accLoginMobileId, otherObj.accLoginMobileId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.accLoginEmailId, otherObj.accLoginEmailId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.affMemberPhone, otherObj.affMemberPhone)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.affMemberEmail, otherObj.affMemberEmail)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.memaccifId, otherObj.memaccifId)) {
            return false;
        }

        return true;
    }

    /**
     * Carries the same eight keys as ResLogin, seeded empty by the constructor, but here tokenType
     * comes before refreshToken, which sets the order used by toString and the hash fold.
     */
    public static final class TokenInfo implements Serializable {
        @SerializedName("access_token")
        public String accessToken;

        @SerializedName("token_type")
        public String tokenType;

        @SerializedName("refresh_token")
        public String refreshToken;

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

        public TokenInfo() {
            accessToken = "";
            tokenType = "";
            refreshToken = "";
            expiresIn = "";
            scope = "";
            jti = "";
            drmncyAt = "";
            drmncyAppnDt = "";
        }

        @Override
        public String toString() {
            return "TokenInfo(accessToken=" + accessToken
                    + ", tokenType=" + tokenType
                    + ", refreshToken=" + refreshToken
                    + ", expiresIn=" + expiresIn
                    + ", scope=" + scope
                    + ", jti=" + jti
                    + ", drmncyAt=" + drmncyAt
                    + ", drmncyAppnDt=" + drmncyAppnDt
                    + ")";
        }

        @Override
        public int hashCode() {
            int result = 0;
            // For example, with accessToken null, tokenType "a" and refreshToken "b", the value
            // after three steps is (0*31+97)*31+98 = 3105. It is then scaled by 31 once for each
            // of the five remaining fields, which add nothing when null.
            result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
            result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
            result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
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

            // Because TokenInfo is final, no subclass can make this instanceof test give
            // asymmetric results.
            if (false == (other instanceof TokenInfo)) {
                return false;
            }

            TokenInfo otherObj = (TokenInfo) other;

            if (!Intrinsics.areEqual(this.accessToken, otherObj.accessToken)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.tokenType, otherObj.tokenType)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.refreshToken, otherObj.refreshToken)) {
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
}
