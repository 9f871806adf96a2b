/*
 * Holds a two-string reply that Gson maps from the tokenExpire and resultAt keys. Both are seeded
 * empty, so absent keys read as empty strings, and toString, hashCode and equals cover just those
 * two.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResPririRioR10 extends ResBase {
    @SerializedName("tokenExpire")
    public String tokenExpire;

    @SerializedName("resultAt")
    public String resultAt;

    public ResPririRioR10() {
        super();
        tokenExpire = "";
        resultAt = "";
    }

    @Override
    public String toString() {
        return "ResPririRioR10(tokenExpire=" + tokenExpire
                + ", resultAt=" + resultAt
                + ")";
    }

    @Override
    public int hashCode() {
        // For tokenExpire "a" and resultAt "b": 0*31+97 = 97, then 97*31+98 = 3105. Swapping the
        // values gives 98*31+97 = 3135.
        int result = 0;
        result = 31 * result + (tokenExpire != null ? tokenExpire.hashCode() : 0);
        result = 31 * result + (resultAt != null ? resultAt.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ResPririRioR10)) {
            return false;
        }

        ResPririRioR10 otherObj = (ResPririRioR10) other;

        if (!Intrinsics.areEqual(this.tokenExpire, otherObj.tokenExpire)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.resultAt, otherObj.resultAt)) {
            return false;
        }

        return true;
    }
}
