/*
 * Holds a result flag, a result code and a parameter string returned by the server. Gson fills
 * each from the key of the same name, and all three are compared as text.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * SWITCH 파라미터 Response
 */
public final class ResPririRioSwitchParam extends ResBase {
    @SerializedName("resultAt") public String resultAt = "";
    @SerializedName("resultCode") public String resultCode = "";
    /**
     * Kept as an opaque string; nothing here parses or checks it.
     */
    @SerializedName("param") public String param = "";


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResPririRioSwitchParam)) return false;

        ResPririRioSwitchParam that = (ResPririRioSwitchParam) other;
        return Intrinsics.areEqual(this.resultAt, that.resultAt) &&
                Intrinsics.areEqual(this.resultCode, that.resultCode) &&
                Intrinsics.areEqual(this.param, that.param);
    }

    /**
     * Combines the hashes as ((h(resultAt)·31)+h(resultCode))·31+h(param), with null fields
     * counting 0, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        int result = resultAt != null ? resultAt.hashCode() : 0;
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        result = 31 * result + (param != null ? param.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResPririRioSwitchParam(" +
                "resultAt=" + resultAt +
                ", resultCode=" + resultCode +
                ", param=" + param +
                ")";
    }
}
