/*
 * Models the sign-up result: member number, birth year, gender, workplace, company name and a
 * token block, parsed by Gson. Equality, hashing and toString cover these six fields only. The
 * token block is typed as ResPririRioLogin.TokenInfo, so its comparison comes from that class. A
 * nested TokenInfo is also declared here, holding the same token keys plus drmncyAt and
 * drmncyAppnDt, with its own field-by-field equality.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 회원가입 Response
 */
public final class ResRegister extends ResBase {
    @SerializedName("memberNo") public String memberNo = "";
    @SerializedName("birthYear") public String birthYear = "";
    @SerializedName("gender") public String gender = "";
    /**
     * These two fields are fed from the JSON keys wrkplc and compNm. toString labels them with
     * those JSON keys, not the Java names.
     */
    @SerializedName("wrkplc") public String workplace = "";
    @SerializedName("compNm") public String companyName = "";
    /**
     * Null until Gson finds a tokenInfo object. A null here hashes to 0 and equals another null.
     */
    @SerializedName("tokenInfo") public ResPririRioLogin.TokenInfo tokenInfo = null;


    /**
     * tokenInfo is compared through its own equals, so this relies on ResPririRioLogin.TokenInfo
     * overriding equals. Otherwise two parsed responses differ there by identity alone.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResRegister)) return false;

        ResRegister that = (ResRegister) other;
        return Intrinsics.areEqual(this.memberNo, that.memberNo) &&
                Intrinsics.areEqual(this.birthYear, that.birthYear) &&
                Intrinsics.areEqual(this.gender, that.gender) &&
                Intrinsics.areEqual(this.workplace, that.workplace) &&
                Intrinsics.areEqual(this.companyName, that.companyName) &&
                Intrinsics.areEqual(this.tokenInfo, that.tokenInfo);
    }

    /**
     * Folds six hashes in declaration order. tokenInfo adds whatever its class's hashCode returns,
     * so equal results hash alike only if that class also hashes by value.
     */
    @Override
    public int hashCode() {
        int result = memberNo != null ? memberNo.hashCode() : 0;
        result = 31 * result + (birthYear != null ? birthYear.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (workplace != null ? workplace.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (tokenInfo != null ? tokenInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResRegister(" +
                "memberNo=" + memberNo +
                ", birthYear=" + birthYear +
                ", gender=" + gender +
                ", wrkplc=" + workplace +
                ", compNm=" + companyName +
                ", tokenInfo=" + tokenInfo +
                ")";
    }

    /**
     * Nested serializable holder for eight token strings, mapped by Gson from their JSON keys,
     * with value equality over all eight.
     */
    public static final class TokenInfo implements Serializable {
        @SerializedName("access_token") public String accessToken = "";
        @SerializedName("token_type") public String tokenType = "";
        @SerializedName("refresh_token") public String refreshToken = "";
        @SerializedName("expires_in") public String expiresIn = "";
        @SerializedName("scope") public String scope = "";
        @SerializedName("jti") public String jti = "";
        /**
         * drmncyAt and drmncyAppnDt are extra strings beyond the six token keys; they take part in
         * equals, hashCode and toString like the rest.
         */
        @SerializedName("drmncyAt") public String drmncyAt = "";
        @SerializedName("drmncyAppnDt") public String drmncyAppnDt = "";


        /**
         * The instanceof check gives symmetric results because TokenInfo is final, so no subclass
         * can add fields.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof TokenInfo)) return false;

            TokenInfo that = (TokenInfo) other;
            return Intrinsics.areEqual(this.accessToken, that.accessToken) &&
                    Intrinsics.areEqual(this.tokenType, that.tokenType) &&
                    Intrinsics.areEqual(this.refreshToken, that.refreshToken) &&
                    Intrinsics.areEqual(this.expiresIn, that.expiresIn) &&
                    Intrinsics.areEqual(this.scope, that.scope) &&
                    Intrinsics.areEqual(this.jti, that.jti) &&
                    Intrinsics.areEqual(this.drmncyAt, that.drmncyAt) &&
                    Intrinsics.areEqual(this.drmncyAppnDt, that.drmncyAppnDt);
        }

        /**
         * Eight-step 31 fold. With only jti "a" (hash 97) set, the jti step gives 97 and the two
         * later steps make it 97·31² = 93,217.
         */
        @Override
        public int hashCode() {
            int result = accessToken != null ? accessToken.hashCode() : 0;
            result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
            result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
            result = 31 * result + (expiresIn != null ? expiresIn.hashCode() : 0);
            result = 31 * result + (scope != null ? scope.hashCode() : 0);
            result = 31 * result + (jti != null ? jti.hashCode() : 0);
            result = 31 * result + (drmncyAt != null ? drmncyAt.hashCode() : 0);
            result = 31 * result + (drmncyAppnDt != null ? drmncyAppnDt.hashCode() : 0);
            return result;
        }

        /**
         * Prints all eight values, token strings included, using the Java names as labels.
         */
        @Override
        public String toString() {
            return "TokenInfo(" +
                    "accessToken=" + accessToken +
                    ", tokenType=" + tokenType +
                    ", refreshToken=" + refreshToken +
                    ", expiresIn=" + expiresIn +
                    ", scope=" + scope +
                    ", jti=" + jti +
                    ", drmncyAt=" + drmncyAt +
                    ", drmncyAppnDt=" + drmncyAppnDt +
                    ")";
        }
    }
}
