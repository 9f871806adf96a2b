/*
 * Request for setting one option, carrying an option code and its setting value under optionCode
 * and optionAt. Both fields are final, so a request cannot change after construction and its hash
 * stays stable while it sits in a hash-based collection.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 옵션 설정 요청
 */
public final class ReqOption extends ReqBase {
    /**
     * 옵션코드
     */
    @SerializedName("optionCode")
    public final String optionCode;

    /**
     * 옵션 설정
     */
    @SerializedName("optionAt")
    public final String optionAt;

    /**
     * Both values default to empty strings.
     */
    public ReqOption() {
        this.optionCode = "";
        this.optionAt = "";
    }


    public ReqOption(String optionCode, String optionAt) {
        this.optionCode = optionCode;
        this.optionAt = optionAt;
    }


    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ReqOption) {
            ReqOption reqOption = (ReqOption) other;
            return Intrinsics.areEqual(this.optionCode, reqOption.optionCode) && Intrinsics.areEqual(this.optionAt, reqOption.optionAt);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.optionCode;
        int i = str != null ? str.hashCode() : 0;
        str = this.optionAt;
        // Returns 31 * hash(optionCode) + hash(optionAt), with null counting as 0; for "a" and "b"
        // that is 31 * 97 + 98 = 3105.
        return i * 31 + (str != null ? str.hashCode() : 0);
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqOption(optionCode=");
        sb.append(this.optionCode);
        sb.append(", optionAt=");
        return JsonHelper.end(sb, this.optionAt, ")");
    }
}
