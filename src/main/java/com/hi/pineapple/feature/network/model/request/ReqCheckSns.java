/*
 * Request body with a single string under snsMemberno, defaulting to "" and set by callers through
 * the public field. equals compares only that string and hashCode is its hash, or 0 when it is
 * null, so equal bodies always share a hash code.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCheckSns extends ReqBase {
    @SerializedName("snsMemberno")
    public String snsMemberNo = "";

    public ReqCheckSns() {
        Intrinsics.checkNotNullParameter("", "snsMemberno");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckSns) {
                return Intrinsics.areEqual(this.snsMemberNo, ((ReqCheckSns) obj).snsMemberNo);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String memberNo = this.snsMemberNo;
        if (memberNo != null) {
            return memberNo.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return JsonHelper.end(JsonHelper.begin("ReqCheckSns(snsMemberno="), this.snsMemberNo, ")");
    }
}
