/*
 * Flat parsed reply of member details with fifteen string fields. They cover the member, building,
 * floor and space identifiers, a help desk number, a push alarm count and four indoor and outdoor
 * values. Every field starts as "", so any key missing from the JSON reads as "" rather than null.
 * equals, hashCode and toString each walk all fifteen fields in declaration order, so a new field
 * has to be added to all three to keep equal objects hashing alike.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * FMS 회원 정보
 */
public final class ResFmsMembers extends ResBase {

    /**
     * 멤버명
     */
    @SerializedName("memberNm")
    public String memberName = "";

    /**
     * 성별
     */
    @SerializedName("gender")
    public String gender = "";

    /**
     * 멤버닉네임
     */
    @SerializedName("memberNcNm")
    public String memberNcName = "";

    /**
     * 멤버타입
     */
    @SerializedName("memberTyCode")
    public String memberTypeCode = "";

    /**
     * 건물 그룹(고유) 아이디
     */
    @SerializedName("bldgGroupId")
    public String buildingGroupId = "";

    /**
     * 건물(고유) 아이디
     */
    @SerializedName("bldgId")
    public String buildingId = "";

    /**
     * 층(고유) 아이디
     */
    @SerializedName("floorId")
    public String floorId = "";

    /**
     * 자리(고유) 아이디
     */
    @SerializedName("spceId")
    public String spaceId = "";

    /**
     * 자리명
     */
    @SerializedName("wrkplc")
    public String workplace = "";

    /**
     * 헬프데스크 연락처
     */
    @SerializedName("helpDeskTel")
    public String helpDeskTel = "";

    /**
     * 푸시알림 개수
     */
    @SerializedName("pushAlarmCnt")
    public String pushAlarmCount = "";

    /**
     * These four fields are mapped from the keys indoorTp, indoorHd, outdoorTp and outdoorHd. Like
     * the rest, they are held as strings with "" as the default.
     */
    @SerializedName("indoorTp")
    public String indoorType = "";

    @SerializedName("indoorHd")
    public String indoorHeadcount = "";

    @SerializedName("outdoorTp")
    public String outdoorType = "";

    @SerializedName("outdoorHd")
    public String outdoorHeadcount = "";

    /**
     * The no-arg constructor lets Gson create the object with the field initializers applied
     * before it sets the keys present in the reply.
     */
    public ResFmsMembers() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResFmsMembers) {
            ResFmsMembers that = (ResFmsMembers) o;
            // Comparison runs down all fifteen fields and stops at the first mismatch. Each check
            // is null-safe, so a field set to null matches only null.
            return Objects.equals(this.memberName, that.memberName)
                    && Objects.equals(this.gender, that.gender)
                    && Objects.equals(this.memberNcName, that.memberNcName)
                    && Objects.equals(this.memberTypeCode, that.memberTypeCode)
                    && Objects.equals(this.buildingGroupId, that.buildingGroupId)
                    && Objects.equals(this.buildingId, that.buildingId)
                    && Objects.equals(this.floorId, that.floorId)
                    && Objects.equals(this.spaceId, that.spaceId)
                    && Objects.equals(this.workplace, that.workplace)
                    && Objects.equals(this.helpDeskTel, that.helpDeskTel)
                    && Objects.equals(this.pushAlarmCount, that.pushAlarmCount)
                    && Objects.equals(this.indoorType, that.indoorType)
                    && Objects.equals(this.indoorHeadcount, that.indoorHeadcount)
                    && Objects.equals(this.outdoorType, that.outdoorType)
                    && Objects.equals(this.outdoorHeadcount, that.outdoorHeadcount);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Fifteen-step result*31 + h fold with null as 0. Int arithmetic wraps on overflow, so
        // negative values are expected, and only agreement with equals is required.
        result = result * 31 + (memberName != null ? memberName.hashCode() : 0);
        result = result * 31 + (gender != null ? gender.hashCode() : 0);
        result = result * 31 + (memberNcName != null ? memberNcName.hashCode() : 0);
        result = result * 31 + (memberTypeCode != null ? memberTypeCode.hashCode() : 0);
        result = result * 31 + (buildingGroupId != null ? buildingGroupId.hashCode() : 0);
        result = result * 31 + (buildingId != null ? buildingId.hashCode() : 0);
        result = result * 31 + (floorId != null ? floorId.hashCode() : 0);
        result = result * 31 + (spaceId != null ? spaceId.hashCode() : 0);
        result = result * 31 + (workplace != null ? workplace.hashCode() : 0);
        result = result * 31 + (helpDeskTel != null ? helpDeskTel.hashCode() : 0);
        // pushAlarmCount is a String, so its hash comes from the text itself, and "1" and "01"
        // hash and compare differently.
        result = result * 31 + (pushAlarmCount != null ? pushAlarmCount.hashCode() : 0);
        result = result * 31 + (indoorType != null ? indoorType.hashCode() : 0);
        result = result * 31 + (indoorHeadcount != null ? indoorHeadcount.hashCode() : 0);
        result = result * 31 + (outdoorType != null ? outdoorType.hashCode() : 0);
        result = result * 31 + (outdoorHeadcount != null ? outdoorHeadcount.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Labels use the JSON keys, such as memberNm, spceId and wrkplc, rather than the Java
        // names.
        builder.append("ResFmsMembers(");
        builder.append("memberNm=").append(this.memberName);
        builder.append(", gender=").append(this.gender);
        builder.append(", memberNcNm=").append(this.memberNcName);
        builder.append(", memberTyCode=").append(this.memberTypeCode);
        builder.append(", bldgGroupId=").append(this.buildingGroupId);
        builder.append(", bldgId=").append(this.buildingId);
        builder.append(", floorId=").append(this.floorId);
        builder.append(", spceId=").append(this.spaceId);
        builder.append(", wrkplc=").append(this.workplace);
        builder.append(", helpDeskTel=").append(this.helpDeskTel);
        builder.append(", pushAlarmCnt=").append(this.pushAlarmCount);
        builder.append(", indoorTp=").append(this.indoorType);
        builder.append(", indoorHd=").append(this.indoorHeadcount);
        builder.append(", outdoorTp=").append(this.outdoorType);
        builder.append(", outdoorHd=").append(this.outdoorHeadcount);
        builder.append(")");

        return builder.toString();
    }
}
