/*
 * Parses a two-field result, resultAt and resultCode, from JSON via Gson. Both fields default to
 * the empty string, and toString, hashCode and equals are built from just these two values.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResSwitchJoin extends ResBase {

    @SerializedName("resultAt")
    public String resultAt = "";

    @SerializedName("resultCode")
    public String resultCode = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResSwitchJoin(");
        sb.append("resultAt=");
        sb.append(resultAt);
        sb.append(", resultCode=");
        sb.append(resultCode);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Example: resultAt "Y" (89) and resultCode "" (0) hash to 31 * 89 + 0 = 2759. A null field
     * counts as 0, the same as an empty string.
     */
    @Override
    public int hashCode() {
        int result = resultAt != null ? resultAt.hashCode() : 0;
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        return result;
    }

    /**
     * Two instances are equal only when both strings match. Intrinsics.areEqual treats two nulls
     * as a match and otherwise calls String.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResSwitchJoin)) {
            return false;
        }
        ResSwitchJoin other = (ResSwitchJoin) o;
        return Intrinsics.areEqual(resultAt, other.resultAt) &&
            Intrinsics.areEqual(resultCode, other.resultCode);
    }
}
