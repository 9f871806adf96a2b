/*
 * Wraps one nullable Integer count read from "resultCnt", and derives equals, hashCode and
 * toString from it alone.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCheckCi extends ResBase {

    /**
     * A null count hashes to 0, just as a count of 0 does, but equals keeps them apart because
     * areEqual(null, 0) is false. A count of 3 hashes to 3.
     */
    @SerializedName("resultCnt")
    public Integer resultCount;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCheckCi)) {
            return false;
        }
        return Intrinsics.areEqual(this.resultCount, ((ResCheckCi) other).resultCount);
    }

    @Override
    public int hashCode() {
        Integer resultCount = this.resultCount;
        if (resultCount != null) {
            return resultCount.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResCheckCi(resultCnt=");
        builder.append(this.resultCount);
        builder.append(")");
        return builder.toString();
    }
}
