/*
 * Parsed reply with two string fields, resultAt and resultCode, both starting as "". An absent key
 * leaves "", and equals, hashCode and toString all cover both fields.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 휴면해제 체크 결과
 */
public final class ResDormancy extends ResBase {

    /**
     * 체크 결과
     */
    @SerializedName("resultAt")
    public String resultAt = "";

    /**
     * 결과 코드
     */
    @SerializedName("resultCode")
    public String resultCode = "";

    public ResDormancy() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResDormancy) {
            ResDormancy that = (ResDormancy) o;
            // Both fields must match, and the check stops at resultAt when it already differs.
            return Objects.equals(this.resultAt, that.resultAt)
                    && Objects.equals(this.resultCode, that.resultCode);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // resultAt is folded first. For example, resultAt "Y" (hash 89) and resultCode null give
        // 89*31 + 0 = 2759.
        result = result * 31 + (resultAt != null ? resultAt.hashCode() : 0);
        result = result * 31 + (resultCode != null ? resultCode.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResDormancy(");
        builder.append("resultAt=").append(this.resultAt);
        builder.append(", resultCode=").append(this.resultCode);
        builder.append(")");

        return builder.toString();
    }
}
