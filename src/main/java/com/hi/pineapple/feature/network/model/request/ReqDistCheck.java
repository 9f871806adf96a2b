/*
 * Request for a distance check against a building, carrying the building id and a
 * latitude/longitude pair as strings under the keys bldgId, la and lo. All three fields start as
 * empty strings and are assigned directly, since the class declares no constructor.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 거리체크 요청
 */
public final class ReqDistCheck extends ReqBase {
    /**
     * 건물ID
     */
    @SerializedName("bldgId")
    public String buildingId = "";
    /**
     * 위도 좌표값
     */
    @SerializedName("la")
    public String latitude = "";
    /**
     * 경도 좌표값
     */
    @SerializedName("lo")
    public String longitude = "";


    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ReqDistCheck) {
            ReqDistCheck reqDistCheck = (ReqDistCheck) other;
            // Compares the three fields null-safely, so fields that are both null count as equal.
            return Intrinsics.areEqual(this.buildingId, reqDistCheck.buildingId) && Intrinsics.areEqual(this.latitude, reqDistCheck.latitude) && Intrinsics.areEqual(
                this.longitude, reqDistCheck.longitude);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.buildingId;
        int i = str != null ? str.hashCode() : 0;
        str = this.latitude;
        int i2 = str != null ? str.hashCode() : 0;
        str = this.longitude;
        int i3 = str != null ? str.hashCode() : 0;
        // Folds the three hashes with multiplier 31 and null as 0; for "a", "b", "c" this is (97 *
        // 31 + 98) * 31 + 99 = 96354.
        return ((i * 31) + i2) * 31 + i3;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqDistCheck(bldgId=");
        sb.append(this.buildingId);
        sb.append(", la=");
        sb.append(this.latitude);
        sb.append(", lo=");
        return JsonHelper.end(sb, this.longitude, ")");
    }
}
