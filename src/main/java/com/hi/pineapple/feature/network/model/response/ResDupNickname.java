/*
 * Parsed reply with a single string field, resultAt. It starts as "" and is the only value that is
 * compared, hashed and printed.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 닉네임 중복 체크 결과
 */
public final class ResDupNickname extends ResBase {

    /**
     * 중복 결과
     */
    @SerializedName("resultAt")
    public String resultAt = "";

    public ResDupNickname() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResDupNickname) {
            ResDupNickname that = (ResDupNickname) o;
            return Objects.equals(this.resultAt, that.resultAt);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // The fold over one field leaves resultAt.hashCode() unchanged, so "N" gives 78 and null
        // gives 0.
        result = result * 31 + (resultAt != null ? resultAt.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResDupNickname(");
        builder.append("resultAt=").append(this.resultAt);
        builder.append(")");

        return builder.toString();
    }
}
