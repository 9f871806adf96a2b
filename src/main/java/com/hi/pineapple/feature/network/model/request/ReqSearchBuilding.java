/*
 * Wraps a single search term, sent under the key searchNm, with value equality on that one field.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * <pre>
 * 빌딩검색요청
 * </pre>
 */
public final class ReqSearchBuilding extends ReqBase {
    @SerializedName("searchNm") public String searchName;

    /**
     * Stores an empty string, so this instance is not equal to new ReqSearchBuilding(null).
     */
    public ReqSearchBuilding() {
        this.searchName = "";
    }

    public ReqSearchBuilding(String searchNm) {
        this.searchName = searchNm;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSearchBuilding)) return false;
        ReqSearchBuilding that = (ReqSearchBuilding) other;
        return  Intrinsics.areEqual(this.searchName, that.searchName);
    }

    @Override
    public String toString() {
        return "ReqSearchBuilding(searchNm=" + searchName + ")";
    }

    @Override
    public int hashCode() {
        // A null search term hashes to 0.
        return searchName != null ? searchName.hashCode() : 0;
    }
}
