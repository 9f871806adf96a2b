/*
 * Holds a switch-join request of three strings that Gson maps to memaccifid, affmemcd and userci.
 * Construction takes no defaults mask, and instances compare, hash and print by the three fields
 * in declaration order.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqSwitchJoin extends ReqBase {
    // ----- request
    @SerializedName("memaccifid") public String memAccountId;
    @SerializedName("affmemcd") public String affiliateMemberCode;
    @SerializedName("userci") public String userCi;

    public ReqSwitchJoin() {
        // Leaves all three fields null rather than empty, so it equals new ReqSwitchJoin(null,
        // null, null).
        this(null, null, null);
    }

    public ReqSwitchJoin(String memAccountId, String affiliateMemberCode, String userCi) {
        this.memAccountId = memAccountId;
        this.affiliateMemberCode = affiliateMemberCode;
        this.userCi = userCi;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSwitchJoin)) return false;
        ReqSwitchJoin that = (ReqSwitchJoin) other;
        return  Intrinsics.areEqual(this.memAccountId, that.memAccountId) &&
                Intrinsics.areEqual(this.affiliateMemberCode, that.affiliateMemberCode) &&
                Intrinsics.areEqual(this.userCi, that.userCi);
    }

    @Override
    public int hashCode() {
        // Gives (m*31 + a)*31 + u, with null fields counting as 0.
        int result = 0;
        result += (this.memAccountId != null ? this.memAccountId.hashCode() : 0);
        result *= 31;
        result += (this.affiliateMemberCode != null ? this.affiliateMemberCode.hashCode() : 0);
        result *= 31;
        result += (this.userCi != null ? this.userCi.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys, not the Java field names.
        return "ReqSwitchJoin(" +
                "memaccifid=" + memAccountId + ", " +
                "affmemcd=" + affiliateMemberCode + ", " +
                "userci=" + userCi + ")";
    }
}
