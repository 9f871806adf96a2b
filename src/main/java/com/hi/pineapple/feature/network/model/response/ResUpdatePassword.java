/*
 * Wraps the single resultAt string that Gson parses from the reply. It defaults to the empty
 * string, and toString, hashCode and equals all depend on that one value.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResUpdatePassword extends ResBase {

    @SerializedName("resultAt")
    public String resultAt = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResUpdatePassword(");
        sb.append("resultAt=");
        sb.append(resultAt);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // The result is simply the string's own hash, so "Y" gives 89, the empty default gives 0,
        // and so does null.
        return resultAt != null ? resultAt.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResUpdatePassword)) {
            return false;
        }
        ResUpdatePassword other = (ResUpdatePassword) o;
        return Intrinsics.areEqual(resultAt, other.resultAt);
    }
}
