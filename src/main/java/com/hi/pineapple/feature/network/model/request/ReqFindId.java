/*
 * Request for looking up a member's id by the memberCi value and mobile phone number, sent under
 * memberCi and moblPhonNo.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 아이디찾기 요청
 */
public final class ReqFindId extends ReqBase {
    @SerializedName("memberCi")
    public String memberCi;

    @SerializedName("moblPhonNo")
    public String mobilePhoneNumber;

    /**
     * Both fields start as empty strings, not null.
     */
    public ReqFindId() {
        this.memberCi = "";
        this.mobilePhoneNumber = "";
    }


    public ReqFindId(String memberCi, String mobilePhoneNumber) {
        this.memberCi = memberCi;
        this.mobilePhoneNumber = mobilePhoneNumber;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqFindId) {
            ReqFindId reqFindId = (ReqFindId) o;
            // Both fields must match null-safely, so a request that differs only in phone number
            // is not equal.
            return Intrinsics.areEqual(this.memberCi, reqFindId.memberCi) && Intrinsics.areEqual(this.mobilePhoneNumber, reqFindId.mobilePhoneNumber);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberCi;
        int i = 0;
        // Computes 31 * hash(memberCi) + hash(mobilePhoneNumber), with a null contributing 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.mobilePhoneNumber;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    /**
     * The text labels the phone number with its key moblPhonNo rather than with the Java field
     * name.
     */
    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqFindId(memberCi=");
        sb.append(this.memberCi);
        sb.append(", moblPhonNo=");
        return JsonHelper.end(sb, this.mobilePhoneNumber, ")");
    }
}
