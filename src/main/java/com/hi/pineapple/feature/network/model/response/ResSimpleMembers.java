/*
 * Holds one member record that Gson parses from a JSON reply, binding each field to the key named
 * in its @SerializedName. A key missing from the payload leaves the field at its initializer
 * value, while an explicit JSON null replaces that value with null. toString, hashCode and equals
 * each go through the same eighteen fields in the same order, so two instances built from
 * identical payloads compare equal and hash alike.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResSimpleMembers extends ResBase {

    /**
     * A reply without "memberNo" leaves the empty string here, but "memberNo": null stores null.
     * Code that reads this or any of its sibling fields cannot assume a non-null value.
     */
    @SerializedName("memberNo")
    public String memberNo = "";

    @SerializedName("birthYear")
    public String birthYear = "";

    @SerializedName("gender")
    public String gender = "";

    @SerializedName("wrkplc")
    public String workplace = "";

    /**
     * Unlike its neighbours, this starts as null, so a reply that omits "linkYn" leaves null here
     * rather than an empty string, and toString prints the word null for it.
     */
    @SerializedName("linkYn")
    public String linkYn = null;

    @SerializedName("compNm")
    public String companyName = "";

    @SerializedName("pricertYn")
    public String pricertYn = "";

    @SerializedName("bldgId")
    public String buildingId = "";

    @SerializedName("bldgGroupNm")
    public String buildingGroupName = "";

    @SerializedName("compId")
    public String companyId = "";

    @SerializedName("comcertYn")
    public String comcertYn = "";

    @SerializedName("memberId")
    public String memberId = "";

    @SerializedName("memberTyCode")
    public String memberTypeCode = "";

    @SerializedName("profilePicPath")
    public String profilePicPath = "";

    @SerializedName("addProfilePicPath")
    public String addProfilePicPath = "";

    /**
     * The three use flags start as "Y". When their keys are absent, "Y" remains here rather than
     * an empty string, while an explicit JSON null still overwrites it.
     */
    @SerializedName("bldgUseYn")
    public String buildingUseYn = "Y";

    @SerializedName("floorUseYn")
    public String floorUseYn = "Y";

    @SerializedName("spceUseYn")
    public String spaceUseYn = "Y";

    /**
     * Has no initializer, so it stays null until Gson finds "memberCi" in the payload.
     */
    @SerializedName("memberCi")
    public String memberCi;

    /**
     * Returns the field as it stands, which may be the empty-string default or null after an
     * explicit JSON null.
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * Labels each value with its JSON key rather than its Java name (wrkplc, compNm, bldgId,
     * memberTyCode), so the output can be matched against the raw payload. StringBuilder appends a
     * null String as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResSimpleMembers(");
        sb.append("memberNo=");
        sb.append(memberNo);
        sb.append(", birthYear=");
        sb.append(birthYear);
        sb.append(", gender=");
        sb.append(gender);
        sb.append(", wrkplc=");
        sb.append(workplace);
        sb.append(", linkYn=");
        sb.append(linkYn);
        sb.append(", compNm=");
        sb.append(companyName);
        sb.append(", pricertYn=");
        sb.append(pricertYn);
        sb.append(", bldgId=");
        sb.append(buildingId);
        sb.append(", bldgGroupNm=");
        sb.append(buildingGroupName);
        sb.append(", compId=");
        sb.append(companyId);
        sb.append(", comcertYn=");
        sb.append(comcertYn);
        sb.append(", memberId=");
        sb.append(memberId);
        sb.append(", memberTyCode=");
        sb.append(memberTypeCode);
        sb.append(", profilePicPath=");
        sb.append(profilePicPath);
        sb.append(", addProfilePicPath=");
        sb.append(addProfilePicPath);
        sb.append(", bldgUseYn=");
        sb.append(buildingUseYn);
        sb.append(", floorUseYn=");
        sb.append(floorUseYn);
        sb.append(", spceUseYn=");
        sb.append(spaceUseYn);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Folds each field's String hash into a running int with the multiplier 31, counting a null
     * field as 0, and lets overflow wrap silently. Example: memberNo "a" (97) and birthYear "" (0)
     * give 97, then 31 * 97 + 0 = 3007. The fields folded here must be the same set that equals
     * compares, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result = memberNo != null ? memberNo.hashCode() : 0;
        result = 31 * result + (birthYear != null ? birthYear.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (workplace != null ? workplace.hashCode() : 0);
        result = 31 * result + (linkYn != null ? linkYn.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (pricertYn != null ? pricertYn.hashCode() : 0);
        result = 31 * result + (buildingId != null ? buildingId.hashCode() : 0);
        result = 31 * result + (buildingGroupName != null ? buildingGroupName.hashCode() : 0);
        result = 31 * result + (companyId != null ? companyId.hashCode() : 0);
        result = 31 * result + (comcertYn != null ? comcertYn.hashCode() : 0);
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (memberTypeCode != null ? memberTypeCode.hashCode() : 0);
        result = 31 * result + (profilePicPath != null ? profilePicPath.hashCode() : 0);
        result = 31 * result + (addProfilePicPath != null ? addProfilePicPath.hashCode() : 0);
        result = 31 * result + (buildingUseYn != null ? buildingUseYn.hashCode() : 0);
        result = 31 * result + (floorUseYn != null ? floorUseYn.hashCode() : 0);
        result = 31 * result + (spaceUseYn != null ? spaceUseYn.hashCode() : 0);
        return result;
    }

    /**
     * Checks identity first. Anything that is not a ResSimpleMembers is unequal; otherwise the
     * fields are compared one by one with Intrinsics.areEqual, which treats two nulls as equal and
     * otherwise calls String.equals, and the && chain stops at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof ResSimpleMembers)) {
            return false;
        }
        ResSimpleMembers other = (ResSimpleMembers) o;
        return Intrinsics.areEqual(memberNo, other.memberNo) &&
            Intrinsics.areEqual(birthYear, other.birthYear) &&
            Intrinsics.areEqual(gender, other.gender) &&
            Intrinsics.areEqual(workplace, other.workplace) &&
            Intrinsics.areEqual(linkYn, other.linkYn) &&
            Intrinsics.areEqual(companyName, other.companyName) &&
            Intrinsics.areEqual(pricertYn, other.pricertYn) &&
            Intrinsics.areEqual(buildingId, other.buildingId) &&
            Intrinsics.areEqual(buildingGroupName, other.buildingGroupName) &&
            Intrinsics.areEqual(companyId, other.companyId) &&
            Intrinsics.areEqual(comcertYn, other.comcertYn) &&
            Intrinsics.areEqual(memberId, other.memberId) &&
            Intrinsics.areEqual(memberTypeCode, other.memberTypeCode) &&
            Intrinsics.areEqual(profilePicPath, other.profilePicPath) &&
            Intrinsics.areEqual(addProfilePicPath, other.addProfilePicPath) &&
            Intrinsics.areEqual(buildingUseYn, other.buildingUseYn) &&
            Intrinsics.areEqual(floorUseYn, other.floorUseYn) &&
            Intrinsics.areEqual(spaceUseYn, other.spaceUseYn);
    }
}
