/*
 * Holds two strings from the keys resultAt and resultCode; equality and hashing use both values.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 비밀번호 변경 Response
 */
public final class ResSetPassword extends ResBase {
    @SerializedName("resultAt") public String resultAt = "";
    /**
     * Starts null rather than empty, unlike resultAt, so a missing code reads as null and toString
     * prints null for it.
     */
    @SerializedName("resultCode") public String resultCode = null;


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResSetPassword)) return false;

        ResSetPassword that = (ResSetPassword) other;
        return Intrinsics.areEqual(this.resultAt, that.resultAt) &&
                Intrinsics.areEqual(this.resultCode, that.resultCode);
    }

    /**
     * With resultAt "Y" (hash 89) and resultCode null, the result is 89·31 + 0 = 2,759.
     */
    @Override
    public int hashCode() {
        int result = resultAt != null ? resultAt.hashCode() : 0;
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResSetPassword(" +
                "resultAt=" + resultAt +
                ", resultCode=" + resultCode +
                ")";
    }
}
