/*
 * Holds a single result string read from the "result" key, and derives equality, hash and text
 * form from that value alone.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResAgree extends ResBase {

    /**
     * It starts as "", so it is non-null unless set to null. "" and null both hash to 0, yet
     * equals treats them as different.
     */
    @SerializedName("result")
    public String result = "";

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResAgree)) {
            return false;
        }
        return Intrinsics.areEqual(this.result, ((ResAgree) other).result);
    }

    @Override
    public int hashCode() {
        String result = this.result;
        if (result != null) {
            return result.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResAgree(result=");
        return JsonHelper.end(builder, this.result, ")");
    }
}
