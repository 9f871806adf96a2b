/*
 * Holds an SNS login request of three final strings, which Gson serializes under the keys in the
 * sample JSON. Both constructors set every field once, and instances compare, hash and print by
 * those three fields.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * <pre>
 *
 * {
 *     "snsTypeCode": "",
 *     "snsMemberno": "",
 *     "snsEmail": ""
 * }
 *
 * </pre>
 */
public final class ReqSnsLogin extends ReqBase {
    /**
     * These fields are final, so each value is fixed at construction.
     */
    @SerializedName("snsTypeCode") public final String snsTypeCode;
    @SerializedName("snsMemberno") public final String snsMemberNo;

    @SerializedName("snsEmail") public final String snsEmail;

    public ReqSnsLogin(String snsTypeCode,
                       String snsMemberNo,
                       String snsEmail) {
        this.snsTypeCode = snsTypeCode;
        this.snsMemberNo = snsMemberNo;
        this.snsEmail = snsEmail;
    }

    public ReqSnsLogin() {
        // Sets all three fields to empty strings rather than null; the three-argument form stores
        // nulls as given.
        this("", "", "");
    }

    @Override
    public String toString() {
        return "ReqSnsLogin(" +
                "snsTypeCode=" + snsTypeCode + ", " +
                "snsMemberno=" + snsMemberNo + ", " +
                "snsEmail=" + snsEmail + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSnsLogin)) return false;
        ReqSnsLogin that = (ReqSnsLogin) other;
        return  Intrinsics.areEqual(this.snsTypeCode, that.snsTypeCode) &&
                Intrinsics.areEqual(this.snsMemberNo, that.snsMemberNo) &&
                Intrinsics.areEqual(this.snsEmail, that.snsEmail);
    }

    @Override
    public int hashCode() {
        // Works out to h(snsTypeCode)*961 + h(snsMemberNo)*31 + h(snsEmail), with null counting as
        // 0.
        int result = 0;
        result += (this.snsTypeCode != null ? this.snsTypeCode.hashCode() : 0);
        result *= 31;
        result += (this.snsMemberNo != null ? this.snsMemberNo.hashCode() : 0);
        result *= 31;
        result += (this.snsEmail != null ? this.snsEmail.hashCode() : 0);
        return result;
    }
}
