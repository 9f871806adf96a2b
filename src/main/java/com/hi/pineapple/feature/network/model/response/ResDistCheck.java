/*
 * Parsed reply holding one string flag, distCheckAt. It starts as "", so it keeps that value when
 * the key is missing from the JSON.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ResDistCheck extends ResBase {

    /**
     * 체크 결과
     */
    @SerializedName("distCheckAt")
    public String distCheckAt = "";

    public ResDistCheck() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResDistCheck) {
            ResDistCheck that = (ResDistCheck) o;
            return Objects.equals(this.distCheckAt, that.distCheckAt);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // With one field the fold reduces to that field's own hash, or to 0 when the field is
        // null.
        result = result * 31 + (distCheckAt != null ? distCheckAt.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResDistCheck(");
        builder.append("distCheckAt=").append(this.distCheckAt);
        builder.append(")");

        return builder.toString();
    }
}
