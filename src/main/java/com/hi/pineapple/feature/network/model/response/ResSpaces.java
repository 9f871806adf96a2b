/*
 * Models a reply that carries a list of spaces, each SpaceItem pairing an id and a name that Gson
 * parses from spceId and spceNm. Equality works by value at both levels: ResSpaces compares its
 * lists with List.equals, which calls SpaceItem.equals on each pair of elements in order. Two
 * replies holding the same items in a different order are therefore unequal.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResSpaces extends ResBase {

    /**
     * Static nested, so Gson can build it through its no-arg constructor without needing an
     * enclosing ResSpaces instance.
     */
    public static final class SpaceItem {

        @SerializedName("spceId") // 공간ID
        public String spaceId = "";

        @SerializedName("spceNm") // 공간명
        public String spaceName = "";

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SpaceItem(");
            sb.append("spceId=");
            sb.append(spaceId);
            sb.append(", spceNm=");
            sb.append(spaceName);
            sb.append(")");
            return sb.toString();
        }

        /**
         * Example: spaceId "a" (97) and spaceName "" (0) give 31 * 97 + 0 = 3007.
         */
        @Override
        public int hashCode() {
            int result = spaceId != null ? spaceId.hashCode() : 0;
            result = 31 * result + (spaceName != null ? spaceName.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SpaceItem)) {
                return false;
            }
            SpaceItem other = (SpaceItem) o;
            return Intrinsics.areEqual(spaceId, other.spaceId) &&
                Intrinsics.areEqual(spaceName, other.spaceName);
        }
    }


    /**
     * Null until the payload carries "spceList". An absent key leaves null rather than an empty
     * list, so callers must check before iterating.
     */
    @SerializedName("spceList")
    public List<SpaceItem> spaceList = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResSpaces)) {
            return false;
        }
        ResSpaces other = (ResSpaces) o;
        return Intrinsics.areEqual(spaceList, other.spaceList);
    }

    /**
     * A null list hashes to 0 while an empty list hashes to 1, and equals also tells null apart
     * from empty. A non-empty list combines each SpaceItem.hashCode, so SpaceItem's hashCode and
     * equals must stay consistent.
     */
    @Override
    public int hashCode() {
        return spaceList != null ? spaceList.hashCode() : 0;
    }

    /**
     * Appending the list calls its own toString, which prints each element through
     * SpaceItem.toString, for example spceList=[SpaceItem(spceId=a, spceNm=b)], or spceList=null
     * when the list is absent.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResSpaces(");
        sb.append("spceList=");
        sb.append(spaceList);
        sb.append(")");
        return sb.toString();
    }
}
