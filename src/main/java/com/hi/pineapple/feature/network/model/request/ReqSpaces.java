/*
 * Wraps one floor id, sent under the key floorId, with value equality on it.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqSpaces extends ReqBase {
    @SerializedName("floorId") public String floorId;

    public ReqSpaces() {
        // Delegates with an empty string, so a default instance is not equal to new
        // ReqSpaces(null).
        this("");
    }

    public ReqSpaces(String floorId) {
        this.floorId = floorId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSpaces)) return false;
        ReqSpaces that = (ReqSpaces) other;
        return  Intrinsics.areEqual(this.floorId, that.floorId);
    }

    @Override
    public int hashCode() {
        // A null floorId hashes to 0.
        return this.floorId != null ? this.floorId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ReqSpaces(floorId=" + floorId + ")";
    }
}
