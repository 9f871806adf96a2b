/*
 * Holds a list of buildings from the JSON key bldgList, each parsed into a nested BuildingItem
 * with group id, id, name and distance strings. Equality of the whole result goes through
 * List.equals, which compares items in order using BuildingItem.equals. So the same buildings in
 * another order make two results unequal.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 빌딩 조회 Response
 */
public final class ResSearchBuilding extends ResBase {
    /**
     * Null when the key is missing. An empty list and null differ both in equals and in hashCode,
     * which gives 0 for null and 1 for an empty list.
     */
    @SerializedName("bldgList") public List<BuildingItem> buildingList = null;


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResSearchBuilding)) return false;

        ResSearchBuilding that = (ResSearchBuilding) other;
        return Intrinsics.areEqual(this.buildingList, that.buildingList);
    }

    @Override
    public int hashCode() {
        int result = buildingList != null ? buildingList.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ResSearchBuilding(" +
                "bldgList=" + buildingList +
                ")";
    }

    /**
     * One building entry. All four values, distance included, are strings, so comparisons are
     * textual.
     */
    public static final class BuildingItem {
        @SerializedName("bldgGroupId") public String buildingGroupId = "";
        @SerializedName("bldgId") public String buildingId = "";
        @SerializedName("bldgNm") public String buildingName = "";
        @SerializedName("dist") public String distance = "";


        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof BuildingItem)) return false;

            BuildingItem that = (BuildingItem) other;
            return Intrinsics.areEqual(this.buildingGroupId, that.buildingGroupId) &&
                    Intrinsics.areEqual(this.buildingId, that.buildingId) &&
                    Intrinsics.areEqual(this.buildingName, that.buildingName) &&
                    Intrinsics.areEqual(this.distance, that.distance);
        }

        /**
         * Same 31 fold as the outer class. These values feed the list's own hash, which starts at
         * 1 and multiplies by 31 for each element.
         */
        @Override
        public int hashCode() {
            int result = buildingGroupId != null ? buildingGroupId.hashCode() : 0;
            result = 31 * result + (buildingId != null ? buildingId.hashCode() : 0);
            result = 31 * result + (buildingName != null ? buildingName.hashCode() : 0);
            result = 31 * result + (distance != null ? distance.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "BuildingItem(" +
                    "bldgGroupId=" + buildingGroupId +
                    ", bldgId=" + buildingId +
                    ", bldgNm=" + buildingName +
                    ", dist=" + distance +
                    ")";
        }
    }
}
