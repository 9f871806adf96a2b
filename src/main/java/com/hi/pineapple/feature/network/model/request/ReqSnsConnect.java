/*
 * Holds an SNS connection request of four strings that Gson maps to sloginYn, snsTypeCode,
 * snsMemberno and snsEmail. The five-argument constructor takes a defaults mask; the two-argument
 * and no-argument constructors pass fixed masks to it, while the four-argument one stores its
 * arguments unchanged. equals, hashCode and toString read all four fields.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * <pre>
 *
 * {
 *     "sloginYn": "",
 *     "snsTypeCode": "",
 *     "snsMemberno": "",
 *     "snsEmail": ""
 * }
 *
 * </pre>
 */
public final class ReqSnsConnect extends ReqBase {
    @SerializedName("sloginYn") public String simpleLoginYn;
    @SerializedName("snsTypeCode") public String snsTypeCode;
    @SerializedName("snsMemberno") public String snsMemberNo;
    @SerializedName("snsEmail") public String snsEmail;

    public ReqSnsConnect(String simpleLoginYn, String snsTypeCode, String snsMemberNo, String snsEmail) {
        this.simpleLoginYn = simpleLoginYn;
        this.snsTypeCode = snsTypeCode;
        this.snsMemberNo = snsMemberNo;
        this.snsEmail = snsEmail;
    }

    /**
     * Bits 1 and 2 overwrite the parameters before they are assigned, so the field assignments
     * below read the replaced values; defaults 3 gives two empty strings and keeps the last two
     * arguments.
     */
    public ReqSnsConnect(String simpleLoginYn, String snsTypeCode, String snsMemberNo, String snsEmail, int defaults) {
        // Set bits of defaults select default values.
        if ((defaults & 1) != 0) {
            simpleLoginYn = "";
        }
        if ((defaults & 2) != 0) {
            snsTypeCode = "";
        }
        this.simpleLoginYn = simpleLoginYn;
        this.snsTypeCode = snsTypeCode;
        // Bits 4 and 8 leave snsMemberNo and snsEmail null.
        this.snsMemberNo = (defaults & 4) != 0 ? null : snsMemberNo;
        this.snsEmail = (defaults & 8) != 0 ? null : snsEmail;
    }

    public ReqSnsConnect(String simpleLoginYn, String snsTypeCode) {
        // 12 is 4|8, so the two given values are kept and snsMemberNo and snsEmail stay null.
        this(simpleLoginYn, snsTypeCode, null, null, 12);
    }

    public ReqSnsConnect() {
        // 15 sets all four bits: simpleLoginYn and snsTypeCode become empty strings while the
        // other two stay null, so this instance does not equal new ReqSnsConnect(null, null, null,
        // null).
        this(null, null, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSnsConnect)) return false;
        ReqSnsConnect that = (ReqSnsConnect) other;
        return  Intrinsics.areEqual(this.simpleLoginYn, that.simpleLoginYn) &&
                Intrinsics.areEqual(this.snsTypeCode, that.snsTypeCode) &&
                Intrinsics.areEqual(this.snsMemberNo, that.snsMemberNo) &&
                Intrinsics.areEqual(this.snsEmail, that.snsEmail);
    }

    @Override
    public int hashCode() {
        // The hash is ((a*31 + b)*31 + c)*31 + d, with null fields counting as 0.
        int result = 0;
        result += (this.simpleLoginYn != null ? this.simpleLoginYn.hashCode() : 0);
        result *= 31;
        result += (this.snsTypeCode != null ? this.snsTypeCode.hashCode() : 0);
        result *= 31;
        result += (this.snsMemberNo != null ? this.snsMemberNo.hashCode() : 0);
        result *= 31;
        result += (this.snsEmail != null ? this.snsEmail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReqSnsConnect(sloginYn=" + simpleLoginYn + ", snsTypeCode=" + snsTypeCode + ", snsMemberno=" + snsMemberNo + ", snsEmail=" + snsEmail + ")";
    }
}
