/*
 * Holds four number strings the server sends for menu, notice, event and talk entries, each read
 * by Gson from the JSON key in its annotation. Equality, hashing and the readable string all work
 * on these four values.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 새글 번호 조회 Response
 */
public final class ResNewFtNo extends ResBase {
    @SerializedName("menuFtNo") public String menuFtNo = "";
    @SerializedName("noticeFtNo") public String noticeFtNo = "";
    @SerializedName("eventFtNo") public String eventFtNo = "";
    @SerializedName("talkFtNo") public String talkFtNo = "";


    /**
     * Compares only the four fields declared here, through Kotlin's Intrinsics.areEqual, so two
     * nulls match. Nothing inherited from ResBase takes part.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResNewFtNo)) return false;

        ResNewFtNo that = (ResNewFtNo) other;
        return Intrinsics.areEqual(this.menuFtNo, that.menuFtNo) &&
                Intrinsics.areEqual(this.noticeFtNo, that.noticeFtNo) &&
                Intrinsics.areEqual(this.eventFtNo, that.eventFtNo) &&
                Intrinsics.areEqual(this.talkFtNo, that.talkFtNo);
    }

    /**
     * Standard 31-multiplier fold in field order, with a null field counting as 0. With menuFtNo
     * "1" (hash 49) and the rest null, the result is 49·31³ = 1,459,759.
     */
    @Override
    public int hashCode() {
        int result = menuFtNo != null ? menuFtNo.hashCode() : 0;
        result = 31 * result + (noticeFtNo != null ? noticeFtNo.hashCode() : 0);
        result = 31 * result + (eventFtNo != null ? eventFtNo.hashCode() : 0);
        result = 31 * result + (talkFtNo != null ? talkFtNo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResNewFtNo(" +
                "menuFtNo=" + menuFtNo +
                ", noticeFtNo=" + noticeFtNo +
                ", eventFtNo=" + eventFtNo +
                ", talkFtNo=" + talkFtNo +
                ")";
    }
}
