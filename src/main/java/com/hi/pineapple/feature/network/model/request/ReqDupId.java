/*
 * Request for checking whether a member id is already taken, holding the single id sent under the
 * key memberId.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 아이디 중복 체크 요청
 */
public final class ReqDupId extends ReqBase {
    /**
     * ID
     */
    @SerializedName("memberId")
    public String memberId;

    /**
     * Delegates with an empty id, so a freshly built instance holds "" rather than null.
     */
    public ReqDupId() {
        this("");
    }


    public ReqDupId(String memberId) {
        this.memberId = memberId;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqDupId) {
            ReqDupId reqDupId = (ReqDupId)o;
            return Intrinsics.areEqual(this.memberId, reqDupId.memberId);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberId;
        // Returns the id's String hash directly, or 0 when it is null; "a" gives 97.
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqDupId(memberId=");
        return JsonHelper.end(sb, this.memberId, ")");
    }
}
