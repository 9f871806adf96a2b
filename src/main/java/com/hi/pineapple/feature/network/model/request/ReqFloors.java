/*
 * Request for the floor list of one building, carrying only the building id under the key bldgId.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 층정보 요청
 */
public final class ReqFloors extends ReqBase {

    /**
     * 건물ID
     */
    @SerializedName("bldgId")
    public String buildingId;


    /**
     * Chains to the one-argument constructor with "", so the id is empty rather than null by
     * default.
     */
    public ReqFloors() {
        this("");
    }


    public ReqFloors(String buildingId) {
        this.buildingId = buildingId;
    }


    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ReqFloors) {
            ReqFloors reqFloors = (ReqFloors) other;
            return Intrinsics.areEqual(this.buildingId, reqFloors.buildingId);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.buildingId;
        // The hash is the id's own String hash, or 0 for null, which matches equals because equals
        // compares only this id.
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqFloors(bldgId=");
        return JsonHelper.end(sb, this.buildingId, ")");
    }
}
