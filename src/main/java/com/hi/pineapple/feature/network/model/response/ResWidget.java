/*
 * Holds one widget reply parsed by Gson: a building, floor and space identity followed by indoor
 * and outdoor values and their text forms, all kept as strings. Most fields start as null, so
 * absent keys stay null, while the last three start as "Y". toString, hashCode and equals cover
 * the same twenty-four fields in declaration order, so instances compare and hash by value.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResWidget extends ResBase {

    /**
     * Null by default, so a reply that omits "bldgId" leaves null here, and callers must
     * null-check before using it or any of the fields below.
     */
    @SerializedName("bldgId")
    public String buildingId = null;

    @SerializedName("bldgNm")
    public String buildingName = null;

    @SerializedName("floorId")
    public String floorId = null;

    @SerializedName("floorNm")
    public String floorName = null;

    @SerializedName("spceId")
    public String spaceId = null;

    @SerializedName("spceNm")
    public String spaceName = null;

    /**
     * Typed as String. Gson stores the text of a JSON number here, so 23.5 arrives as "23.5" and
     * must be parsed before any comparison or arithmetic.
     */
    @SerializedName("indoorTp")
    public String indoorType = null;

    @SerializedName("indoorHd")
    public String indoorHumidity = null;

    @SerializedName("awaDust")
    public String fineDust = null;

    /**
     * Each text field is parsed independently of the value beside it, so one of the pair may be
     * set while the other stays null.
     */
    @SerializedName("awaDustText")
    public String fineDustText = null;

    @SerializedName("outdoorTp")
    public String outdoorType = null;

    @SerializedName("outdoorHd")
    public String outdoorHumidity = null;

    @SerializedName("outdoorDust")
    public String outdoorDust = null;

    @SerializedName("outdoorDustText")
    public String outdoorDustText = null;

    @SerializedName("sky")
    public String sky = null;

    @SerializedName("skyText")
    public String skyText = null;

    /**
     * Like its neighbours, stays null when the payload has no "pop" key.
     */
    @SerializedName("pop")
    public String pop = null;

    @SerializedName("inDiscomfort")
    public String inDiscomfort = null;

    @SerializedName("inDiscomfortText")
    public String inDiscomfortText = null;

    @SerializedName("outDiscomfort")
    public String outDiscomfort = null;

    @SerializedName("outDiscomfortText")
    public String outDiscomfortText = null;

    /**
     * These three start as "Y", so a reply that leaves out their keys keeps "Y" rather than null.
     * An explicit JSON null still replaces the default.
     */
    @SerializedName("bldgUseYn")
    public String buildingUseYn = "Y";

    @SerializedName("floorUseYn")
    public String floorUseYn = "Y";

    @SerializedName("returnCode")
    public String returnCode = "Y";

    /**
     * Labels such as bldgId, awaDust and indoorTp are the JSON keys rather than the Java names, so
     * the output can be matched against the raw payload. Null fields append the word null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResWidget(");
        sb.append("bldgId=");
        sb.append(buildingId);
        sb.append(", bldgNm=");
        sb.append(buildingName);
        sb.append(", floorId=");
        sb.append(floorId);
        sb.append(", floorNm=");
        sb.append(floorName);
        sb.append(", spceId=");
        sb.append(spaceId);
        sb.append(", spceNm=");
        sb.append(spaceName);
        sb.append(", indoorTp=");
        sb.append(indoorType);
        sb.append(", indoorHd=");
        sb.append(indoorHumidity);
        sb.append(", awaDust=");
        sb.append(fineDust);
        sb.append(", awaDustText=");
        sb.append(fineDustText);
        sb.append(", outdoorTp=");
        sb.append(outdoorType);
        sb.append(", outdoorHd=");
        sb.append(outdoorHumidity);
        sb.append(", outdoorDust=");
        sb.append(outdoorDust);
        sb.append(", outdoorDustText=");
        sb.append(outdoorDustText);
        sb.append(", sky=");
        sb.append(sky);
        sb.append(", skyText=");
        sb.append(skyText);
        sb.append(", pop=");
        sb.append(pop);
        sb.append(", inDiscomfort=");
        sb.append(inDiscomfort);
        sb.append(", inDiscomfortText=");
        sb.append(inDiscomfortText);
        sb.append(", outDiscomfort=");
        sb.append(outDiscomfort);
        sb.append(", outDiscomfortText=");
        sb.append(outDiscomfortText);
        sb.append(", bldgUseYn=");
        sb.append(buildingUseYn);
        sb.append(", floorUseYn=");
        sb.append(floorUseYn);
        sb.append(", spceUseYn=");
        sb.append(returnCode);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds all twenty-four fields with the multiplier 31, counting null as 0. Example: with every
     * nullable field null and the three flags left at "Y" (89 each), the value stays 0 until
     * buildingUseYn makes it 89. floorUseYn then gives 31 * 89 + 89 = 2848, and returnCode gives
     * 31 * 2848 + 89 = 88377.
     */
    @Override
    public int hashCode() {
        int result = buildingId != null ? buildingId.hashCode() : 0;
        result = 31 * result + (buildingName != null ? buildingName.hashCode() : 0);
        result = 31 * result + (floorId != null ? floorId.hashCode() : 0);
        result = 31 * result + (floorName != null ? floorName.hashCode() : 0);
        result = 31 * result + (spaceId != null ? spaceId.hashCode() : 0);
        result = 31 * result + (spaceName != null ? spaceName.hashCode() : 0);
        result = 31 * result + (indoorType != null ? indoorType.hashCode() : 0);
        result = 31 * result + (indoorHumidity != null ? indoorHumidity.hashCode() : 0);
        result = 31 * result + (fineDust != null ? fineDust.hashCode() : 0);
        result = 31 * result + (fineDustText != null ? fineDustText.hashCode() : 0);
        result = 31 * result + (outdoorType != null ? outdoorType.hashCode() : 0);
        result = 31 * result + (outdoorHumidity != null ? outdoorHumidity.hashCode() : 0);
        result = 31 * result + (outdoorDust != null ? outdoorDust.hashCode() : 0);
        result = 31 * result + (outdoorDustText != null ? outdoorDustText.hashCode() : 0);
        result = 31 * result + (sky != null ? sky.hashCode() : 0);
        result = 31 * result + (skyText != null ? skyText.hashCode() : 0);
        result = 31 * result + (pop != null ? pop.hashCode() : 0);
        result = 31 * result + (inDiscomfort != null ? inDiscomfort.hashCode() : 0);
        result = 31 * result + (inDiscomfortText != null ? inDiscomfortText.hashCode() : 0);
        result = 31 * result + (outDiscomfort != null ? outDiscomfort.hashCode() : 0);
        result = 31 * result + (outDiscomfortText != null ? outDiscomfortText.hashCode() : 0);
        result = 31 * result + (buildingUseYn != null ? buildingUseYn.hashCode() : 0);
        result = 31 * result + (floorUseYn != null ? floorUseYn.hashCode() : 0);
        result = 31 * result + (returnCode != null ? returnCode.hashCode() : 0);
        return result;
    }

    /**
     * Compares all twenty-four fields with Intrinsics.areEqual, which treats two nulls as equal,
     * so two instances that were never filled compare equal. The && chain stops at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(o instanceof ResWidget)) {
            return false;
        }
        ResWidget other = (ResWidget) o;
        return Intrinsics.areEqual(buildingId, other.buildingId) &&
            Intrinsics.areEqual(buildingName, other.buildingName) &&
            Intrinsics.areEqual(floorId, other.floorId) &&
            Intrinsics.areEqual(floorName, other.floorName) &&
            Intrinsics.areEqual(spaceId, other.spaceId) &&
            Intrinsics.areEqual(spaceName, other.spaceName) &&
            Intrinsics.areEqual(indoorType, other.indoorType) &&
            Intrinsics.areEqual(indoorHumidity, other.indoorHumidity) &&
            Intrinsics.areEqual(fineDust, other.fineDust) &&
            Intrinsics.areEqual(fineDustText, other.fineDustText) &&
            Intrinsics.areEqual(outdoorType, other.outdoorType) &&
            Intrinsics.areEqual(outdoorHumidity, other.outdoorHumidity) &&
            Intrinsics.areEqual(outdoorDust, other.outdoorDust) &&
            Intrinsics.areEqual(outdoorDustText, other.outdoorDustText) &&
            Intrinsics.areEqual(sky, other.sky) &&
            Intrinsics.areEqual(skyText, other.skyText) &&
            Intrinsics.areEqual(pop, other.pop) &&
            Intrinsics.areEqual(inDiscomfort, other.inDiscomfort) &&
            Intrinsics.areEqual(inDiscomfortText, other.inDiscomfortText) &&
            Intrinsics.areEqual(outDiscomfort, other.outDiscomfort) &&
            Intrinsics.areEqual(outDiscomfortText, other.outDiscomfortText) &&
            Intrinsics.areEqual(buildingUseYn, other.buildingUseYn) &&
            Intrinsics.areEqual(floorUseYn, other.floorUseYn) &&
            Intrinsics.areEqual(returnCode, other.returnCode);
    }
}
