/*
 * Request body for a building search, with search text, latitude, longitude and building group id
 * sent as strings under searchNm, la, lo and bldgGroupId. It compares and hashes by all four
 * fields.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqBuildings extends ReqBase {
    @SerializedName("bldgGroupId")
    public String buildingGroupId;
    @SerializedName("la")
    public String latitude;
    @SerializedName("lo")
    public String longitude;
    @SerializedName("searchNm")
    public String searchName;

    public ReqBuildings() {
        this(null, null, null, null, 15);
    }

    /**
     * The mask nulls out arguments bit by bit: 1 clears searchName, 2 latitude, 4 longitude and 8
     * buildingGroupId. For example mask 6 keeps the search text and group id but leaves both
     * coordinates null, and the no-arg constructor passes 15 so every field starts null.
     */
    public ReqBuildings(String searchName, String latitude, String longitude, String buildingGroupId, int mask) {
        this.searchName = (mask & 1) != 0 ? null : searchName;
        this.latitude = (mask & 2) != 0 ? null : latitude;
        this.longitude = (mask & 4) != 0 ? null : longitude;
        this.buildingGroupId = (mask & 8) != 0 ? null : buildingGroupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqBuildings) {
                ReqBuildings reqBuildings = (ReqBuildings) obj;
                if (Intrinsics.areEqual(this.searchName, reqBuildings.searchName) && Intrinsics.areEqual(this.latitude, reqBuildings.latitude) && Intrinsics.areEqual(this.longitude, reqBuildings.longitude) && Intrinsics.areEqual(this.buildingGroupId, reqBuildings.buildingGroupId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String search = this.searchName;
        int i = 0;
        // Folds searchName, latitude, longitude and buildingGroupId in that order, multiplying the
        // running total by 31 before adding each next field, with null counting as 0; overflow
        // wraps as usual for int.
        int hashCode = (search != null ? search.hashCode() : 0) * 31;
        String lat = this.latitude;
        int latHash = (hashCode + (lat != null ? lat.hashCode() : 0)) * 31;
        String lon = this.longitude;
        int lonHash = (latHash + (lon != null ? lon.hashCode() : 0)) * 31;
        String groupId = this.buildingGroupId;
        if (groupId != null) {
            i = groupId.hashCode();
        }
        return lonHash + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqBuildings(searchNm=");
        builder.append(this.searchName);
        builder.append(", la=");
        builder.append(this.latitude);
        builder.append(", lo=");
        builder.append(this.longitude);
        builder.append(", bldgGroupId=");
        return JsonHelper.end(builder, this.buildingGroupId, ")");
    }
}
