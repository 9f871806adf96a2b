/*
 * Parsed reply with three string fields. equals, hashCode and toString all read them in the order
 * memberId, resultAt, resultCode.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 회원 아이디 찾기
 */
public final class ResFindId extends ResBase {

    /**
     * 회원 아이디
     */
    @SerializedName("memberId")
    public String memberId = "";

    /**
     * 검색 결과
     */
    @SerializedName("resultAt")
    public String resultAt = "";

    /**
     * 결과 코드
     */
    @SerializedName("resultCode")
    public String resultCode = null;

    /**
     * memberId and resultAt start as "", but resultCode starts as null. A reply without resultCode
     * therefore leaves null there, and toString prints resultCode=null.
     */
    public ResFindId() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResFindId) {
            ResFindId that = (ResFindId) o;
            return Objects.equals(this.memberId, that.memberId)
                    && Objects.equals(this.resultAt, that.resultAt)
                    && Objects.equals(this.resultCode, that.resultCode);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // For example, memberId null, resultAt "N" (78) and resultCode null give 0, then 78, then
        // 78*31 = 2418.
        result = result * 31 + (memberId != null ? memberId.hashCode() : 0);
        result = result * 31 + (resultAt != null ? resultAt.hashCode() : 0);
        result = result * 31 + (resultCode != null ? resultCode.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResFindId(");
        builder.append("memberId=").append(this.memberId);
        builder.append(", resultAt=").append(this.resultAt);
        builder.append(", resultCode=").append(this.resultCode);
        builder.append(")");

        return builder.toString();
    }
}
