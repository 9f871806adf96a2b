/*
 * Request body holding just a member id under memberId. The no-arg constructor stores "" and the
 * other refuses null with an exception, so new instances start non-null; equals and hashCode
 * depend only on this field, with null hashing to 0.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCompExist extends ReqBase {
    @SerializedName("memberId")
    public String memberId;

    public ReqCompExist() {
        Intrinsics.checkNotNullParameter("", "memberId");
        this.memberId = "";
    }

    public ReqCompExist(String memberId) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        this.memberId = memberId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompExist) {
                return Intrinsics.areEqual(this.memberId, ((ReqCompExist) obj).memberId);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String member = this.memberId;
        if (member != null) {
            return member.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return JsonHelper.end(JsonHelper.begin("ReqCompExist(memberId="), this.memberId, ")");
    }
}
