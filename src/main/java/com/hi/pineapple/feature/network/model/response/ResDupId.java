/*
 * Parsed reply carrying two string fields, each starting as "". The three Object methods read
 * resultAt before isPassChange.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 아이디 중복 체크 결과
 */
public final class ResDupId extends ResBase {

    /**
     * 중복 결과
     */
    @SerializedName("resultAt")
    public String resultAt = "";

    /**
     * 비밀번호 변경 여부
     */
    @SerializedName("isPassChange")
    public String isPassChange = "";

    public ResDupId() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResDupId) {
            ResDupId that = (ResDupId) o;
            // Both checks are null-safe, so two instances whose fields were both set to null still
            // compare equal.
            return Objects.equals(this.resultAt, that.resultAt)
                    && Objects.equals(this.isPassChange, that.isPassChange);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Field order matters here. resultAt "Y" (89) and isPassChange "N" (78) give 89*31+78 =
        // 2837, while the same values swapped give 78*31+89 = 2507.
        result = result * 31 + (resultAt != null ? resultAt.hashCode() : 0);
        result = result * 31 + (isPassChange != null ? isPassChange.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResDupId(");
        builder.append("resultAt=").append(this.resultAt);
        builder.append(", isPassChange=").append(this.isPassChange);
        builder.append(")");

        return builder.toString();
    }
}
