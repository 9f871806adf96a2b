/*
 * Parses a result flag and result code from JSON via Gson and compares instances by those two
 * values. The flag defaults to the empty string and the code to null, so the two differ in what an
 * absent key leaves behind.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResUpdateMembers extends ResBase {

    @SerializedName("resultAt")
    public String resultAt = "";

    /**
     * Starts as null, unlike resultAt, so a reply without "resultCode" leaves null here. toString
     * then prints null, and hashCode counts it as 0.
     */
    @SerializedName("resultCode")
    public String resultCode = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResUpdateMembers(");
        sb.append("resultAt=");
        sb.append(resultAt);
        sb.append(", resultCode=");
        sb.append(resultCode);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = resultAt != null ? resultAt.hashCode() : 0;
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        return result;
    }

    /**
     * Checks identity first, then type, then compares both fields with Intrinsics.areEqual. An
     * instance with a null code equals another only if that one's code is null too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResUpdateMembers)) {
            return false;
        }
        ResUpdateMembers other = (ResUpdateMembers) o;
        return Intrinsics.areEqual(resultAt, other.resultAt) &&
            Intrinsics.areEqual(resultCode, other.resultCode);
    }
}
