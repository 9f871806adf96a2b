/*
 * Carries the single count that Gson parses from the "insertUpdateCnt" key, with toString,
 * hashCode and equals all based on that one value.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResSnsConnect extends ResBase {

    /**
     * A boxed Integer, so an absent or null key stays null instead of turning into 0. hashCode
     * maps null to 0, and a non-null Integer hashes to its own value, so a count of 5 hashes to 5.
     */
    @SerializedName("insertUpdateCnt")
    public Integer insertUpdateCount = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResSnsConnect(");
        sb.append("insertUpdateCnt=");
        sb.append(insertUpdateCount);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return insertUpdateCount != null ? insertUpdateCount.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResSnsConnect)) {
            return false;
        }
        ResSnsConnect other = (ResSnsConnect) o;
        return Intrinsics.areEqual(insertUpdateCount, other.insertUpdateCount);
    }
}
