/*
 * Carries the unread push count from the JSON key unreadCount as a nullable Integer; equality and
 * hashing rest on that value.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 푸시 미확인 개수 Response
 */
public final class ResPushCount extends ResBase {
    /**
     * Null when the key is missing or null. hashCode then gives 0, the same as a count of 0,
     * though equals keeps the two apart.
     */
    @SerializedName("unreadCount") public Integer unreadCount = null;


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResPushCount)) return false;

        ResPushCount that = (ResPushCount) other;
        return Intrinsics.areEqual(this.unreadCount, that.unreadCount);
    }

    @Override
    public int hashCode() {
        int result = unreadCount != null ? unreadCount.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ResPushCount(" +
                "unreadCount=" + unreadCount +
                ")";
    }
}
