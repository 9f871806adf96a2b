/*
 * Carries an RSA public key as two strings, exponent and modulus, plus a member id, parsed by Gson
 * from the keys RSAExponent, RSAModulus and memberId.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 공개키 조회 Response
 */
public final class ResPublicKey extends ResBase {
    /**
     * Nothing in this class decodes the key parts, so equality is textual: the same number written
     * differently would not match.
     */
    @SerializedName("RSAExponent") public String rsaExponent = "";
    @SerializedName("RSAModulus") public String rsaModulus = "";
    @SerializedName("memberId") public String memberId = "";


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResPublicKey)) return false;

        ResPublicKey that = (ResPublicKey) other;
        return Intrinsics.areEqual(this.rsaExponent, that.rsaExponent) &&
                Intrinsics.areEqual(this.rsaModulus, that.rsaModulus) &&
                Intrinsics.areEqual(this.memberId, that.memberId);
    }

    /**
     * Folds exponent, modulus and member id in that order, the same order equals checks them.
     */
    @Override
    public int hashCode() {
        int result = rsaExponent != null ? rsaExponent.hashCode() : 0;
        result = 31 * result + (rsaModulus != null ? rsaModulus.hashCode() : 0);
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResPublicKey(" +
                "RSAExponent=" + rsaExponent +
                ", RSAModulus=" + rsaModulus +
                ", memberId=" + memberId +
                ")";
    }
}
