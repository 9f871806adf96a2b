/*
 * Models a building-list response in which the "bldgList" key maps to a list of BuildingItem, each
 * holding an id, a name and a distance as strings. The outer equals and hashCode delegate to the
 * list. The list compares and hashes items in order through BuildingItem's own equals and
 * hashCode, so a change to the item methods also changes the outer results.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResBuildings extends ResBase {

    /**
     * It has no initializer, so it stays null unless set. A null list hashes to 0, while an empty
     * list hashes to 1, and equals tells the two apart.
     */
    @SerializedName("bldgList")
    public List<BuildingItem> buildingList;

    public static final class BuildingItem {

        @SerializedName("bldgId")
        public String buildingId;

        @SerializedName("bldgNm")
        public String buildingName;

        /**
         * The distance is kept as a String and compared as text, so "1.0" and "1" are not equal.
         */
        @SerializedName("dist")
        public String distance;

        /**
         * Each field starts as "" rather than null. An all-default item therefore hashes to 0,
         * since "".hashCode() is 0 at every step.
         */
        public BuildingItem() {
            this.buildingId = "";
            this.buildingName = "";
            this.distance = "";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BuildingItem)) {
                return false;
            }
            BuildingItem buildingItem = (BuildingItem) other;
            return Intrinsics.areEqual(this.buildingId, buildingItem.buildingId) && Intrinsics.areEqual(this.buildingName, buildingItem.buildingName) && Intrinsics.areEqual(this.distance, buildingItem.distance);
        }

        public int hashCode() {
            String buildingId = this.buildingId;
            int i = 0;
            int hash1 = (buildingId != null ? buildingId.hashCode() : 0) * 31;
            String buildingName = this.buildingName;
            int hash2 = (hash1 + (buildingName != null ? buildingName.hashCode() : 0)) * 31;
            String distance = this.distance;
            if (distance != null) {
                i = distance.hashCode();
            }
            return hash2 + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = JsonHelper.begin("BuildingItem(bldgId=");
            builder.append(this.buildingId);
            builder.append(", bldgNm=");
            builder.append(this.buildingName);
            builder.append(", dist=");
            return JsonHelper.end(builder, this.distance, ")");
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResBuildings)) {
            return false;
        }
        return Intrinsics.areEqual(this.buildingList, ((ResBuildings) other).buildingList);
    }

    public int hashCode() {
        List<BuildingItem> list = this.buildingList;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResBuildings(bldgList=");
        builder.append(this.buildingList);
        builder.append(")");
        return builder.toString();
    }
}
