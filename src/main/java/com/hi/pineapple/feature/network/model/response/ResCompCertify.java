/*
 * Wraps a single nullable Integer read from the "updateCnt" key, and its equality, hash and text
 * form depend only on that value.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCompCertify extends ResBase {

    /**
     * The Java name differs from the JSON key updateCnt. The field starts null, which hashes to 0
     * as a count of 0 would, though the two are not equal.
     */
    @SerializedName("updateCnt")
    public Integer updateCount;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCompCertify)) {
            return false;
        }
        return Intrinsics.areEqual(this.updateCount, ((ResCompCertify) other).updateCount);
    }

    @Override
    public int hashCode() {
        Integer updateCount = this.updateCount;
        if (updateCount != null) {
            return updateCount.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResCompCertify(updateCnt=");
        builder.append(this.updateCount);
        builder.append(")");
        return builder.toString();
    }
}
