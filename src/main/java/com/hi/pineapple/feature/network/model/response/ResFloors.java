/*
 * Parsed reply holding a floor list, where Gson maps the floorList array to FloorItem entries. The
 * outer equals, hashCode and toString defer to the list, which calls each FloorItem's methods in
 * turn.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class ResFloors extends ResBase {

    /**
     * Null until Gson finds the floorList key, so a reply without that key leaves null rather than
     * an empty list.
     */
    @SerializedName("floorList")
    public List<FloorItem> floorList = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResFloors) {
            ResFloors that = (ResFloors) o;
            return Objects.equals(this.floorList, that.floorList);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // A null list adds 0. Otherwise the list adds List.hashCode, which starts at 1 and folds
        // 31*h plus each FloorItem hash, so an empty list gives 1.
        result = result * 31 + (floorList != null ? floorList.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResFloors(");
        builder.append("floorList=").append(this.floorList);
        builder.append(")");

        return builder.toString();
    }

    public static final class FloorItem {

        /**
         * 층(고유) 아이디
         */
        @SerializedName("floorId")
        public String floorId;

        /**
         * 층명
         */
        @SerializedName("floorNm")
        public String floorName;

        /**
         * Both fields start as "", so a missing key reads as "" rather than null.
         */
        public FloorItem() {
            super();

            this.floorId = "";
            this.floorName = "";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o instanceof FloorItem) {
                FloorItem that = (FloorItem) o;
                return Objects.equals(this.floorId, that.floorId)
                        && Objects.equals(this.floorName, that.floorName);
            }

            return false;
        }

        @Override
        public int hashCode() {
            int result = 0;

            result = result * 31 + (floorId != null ? floorId.hashCode() : 0);
            // floorId is folded before floorName, so the result is hash(floorId)*31 +
            // hash(floorName).
            result = result * 31 + (floorName != null ? floorName.hashCode() : 0);

            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("FloorItem(");
            builder.append("floorId=").append(this.floorId);
            // The label uses the JSON key floorNm for the floorName field.
            builder.append(", floorNm=").append(this.floorName);
            builder.append(")");

            return builder.toString();
        }
    }
}
