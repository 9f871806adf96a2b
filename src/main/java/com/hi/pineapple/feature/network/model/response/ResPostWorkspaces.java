/*
 * Wraps the single string the server sends under the key isExistCompany; equality, hashing and
 * toString are built on that one value.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 회사 존재 여부 확인 Response
 */
public final class ResPostWorkspaces extends ResBase {
    /**
     * Stored as the raw JSON string, not a boolean. With value "Y", hashCode returns 89, the hash
     * of that one-character string.
     */
    @SerializedName("isExistCompany") public String existCompany = "";


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResPostWorkspaces)) return false;

        ResPostWorkspaces that = (ResPostWorkspaces) other;
        return Intrinsics.areEqual(this.existCompany, that.existCompany);
    }

    @Override
    public int hashCode() {
        int result = existCompany != null ? existCompany.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ResPostWorkspaces(" +
                "isExistCompany=" + existCompany +
                ")";
    }
}
