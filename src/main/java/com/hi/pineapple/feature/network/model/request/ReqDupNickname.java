/*
 * Request for checking whether a nickname is already in use, sending the single nickname under the
 * key memberNcNm while the Java field is named memberNickname.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 닉네임 중복 체크 요청
 */
public final class ReqDupNickname extends ReqBase {
    /**
     * 닉네임
     */
    @SerializedName("memberNcNm")
    public String memberNickname;

    /**
     * Delegates with an empty nickname, so a new default instance starts with "" instead of null.
     */
    public ReqDupNickname() {
        this("");
    }


    public ReqDupNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }


    /**
     * Two requests are equal when their nicknames are equal, with two nulls also counting as
     * equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqDupNickname) {
            ReqDupNickname reqDupNickname = (ReqDupNickname)o;
            return Intrinsics.areEqual(this.memberNickname, reqDupNickname.memberNickname);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberNickname;
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqDupNickname(memberNcNm=");
        return JsonHelper.end(sb, this.memberNickname, ")");
    }
}
