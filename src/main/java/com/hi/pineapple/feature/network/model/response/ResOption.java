/*
 * Carries one nullable Integer count, read from the JSON key updateCnt; equality and hashing rest
 * on that value alone.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 업데이트 카운트 Response
 */
public final class ResOption extends ResBase {
    /**
     * Boxed, so a missing or JSON-null count stays null. Null and 0 both hash to 0, but equals
     * tells them apart.
     */
    @SerializedName("updateCnt") public Integer updateCnt = null;


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResOption)) return false;

        ResOption that = (ResOption) other;
        return Intrinsics.areEqual(this.updateCnt, that.updateCnt);
    }

    @Override
    public int hashCode() {
        int result = updateCnt != null ? updateCnt.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ResOption(" +
                "updateCnt=" + updateCnt +
                ")";
    }
}
