/*
 * Holds one member record that Gson maps from JSON: twenty-four string fields plus four nested
 * values, SnsInfo, a list of OptionItem, BuildingInfo and AddInfo, each a small final Serializable
 * class declared here. The constructor seeds the strings so that absent keys do not surface as
 * null, while the nested references start null. toString, hashCode and equals walk the fields in
 * declaration order at every level and defer to the nested classes' own methods, so whole-record
 * equality depends on theirs. Inherited ResBase state takes part in none of them.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested class below also implements Serializable, since Java serialization needs that for
 * every object reached from the fields of a serialized ResMembers.
 */
public final class ResMembers extends ResBase implements Serializable {
    @SerializedName("memberId")
    public String memberId;

    @SerializedName("memberNm")
    public String memberName;

    @SerializedName("memberTyCode")
    public String memberTypeCode;

    @SerializedName("memberNcNm")
    public String memberNickName;

    @SerializedName("addMemberNcNm")
    public String addMemberNickName;

    @SerializedName("moblPhonNo")
    public String mobilePhoneNo;

    @SerializedName("profilePicPath")
    public String profilePicPath;

    @SerializedName("addProfilePicPath")
    public String addProfilePicPath;

    @SerializedName("gender")
    public String gender;

    @SerializedName("qrValue")
    public String qrValue;

    @SerializedName("pricertYn")
    public String pricertYn;

    @SerializedName("comcertYn")
    public String comcertYn;

    @SerializedName("existCompYn")
    public String existCompYn;

    @SerializedName("bldgUseYn")
    public String bldgUseYn;

    @SerializedName("floorUseYn")
    public String floorUseYn;

    @SerializedName("spceUseYn")
    public String spceUseYn;

    @SerializedName("wrkplc")
    public String workplace;

    @SerializedName("mainWrkplc")
    public String mainWorkplace;

    @SerializedName("compNm")
    public String companyName;

    @SerializedName("compId")
    public String companyId;

    @SerializedName("lastLoginDt")
    public String lastLoginDate;

    @SerializedName("fileGroupNo")
    public String fileGroupNo;

    @SerializedName("addFileGroupNo")
    public String addFileGroupNo;

    @SerializedName("secessionAt")
    public String secessionAt;

    /**
     * The four nested references start null and the constructor does not replace them. A reply
     * without snsLoginInfo, memberOptionList, buildingInfo or addInfo keeps them null, so readers
     * must check before dereferencing.
     */
    @SerializedName("snsLoginInfo")
    public SnsInfo snsLoginInfo = null;

    /**
     * Equality and hashing follow the List contract: elements are compared in order through
     * OptionItem.equals, so the same options in a different order make two records unequal.
     */
    @SerializedName("memberOptionList")
    public List<OptionItem> memberOptionList = null;

    @SerializedName("buildingInfo")
    public BuildingInfo buildingInfo = null;

    @SerializedName("addInfo")
    public AddInfo addInfo = null;

    /**
     * Seeds the twenty-four strings before Gson fills the object. A key present in the JSON
     * overwrites its default; an absent key keeps it.
     */
    public ResMembers() {
        super();
        memberId = "";
        memberName = "";
        memberTypeCode = "";
        memberNickName = "";
        addMemberNickName = "";
        mobilePhoneNo = "";
        profilePicPath = "";
        addProfilePicPath = "";
        gender = "";
        qrValue = "";
        pricertYn = "";
        comcertYn = "";
        existCompYn = "";
        // These three default to "Y" rather than empty. A reply that omits bldgUseYn, floorUseYn
        // or spceUseYn therefore reads as "Y", and two records that both omit them still compare
        // equal.
        bldgUseYn = "Y";
        floorUseYn = "Y";
        spceUseYn = "Y";
        workplace = "";
        mainWorkplace = "";
        companyName = "";
        companyId = "";
        lastLoginDate = "";
        fileGroupNo = "";
        addFileGroupNo = "";
        secessionAt = "";
    }

    @Override
    public String toString() {
        // Labels use the JSON key names (memberNm, wrkplc and so on) rather than the Java field
        // names. Nested values print through their own toString, or as null.
        return "ResMembers(memberId=" + memberId
                + ", memberNm=" + memberName
                + ", memberTyCode=" + memberTypeCode
                + ", memberNcNm=" + memberNickName
                + ", addMemberNcNm=" + addMemberNickName
                + ", moblPhonNo=" + mobilePhoneNo
                + ", profilePicPath=" + profilePicPath
                + ", addProfilePicPath=" + addProfilePicPath
                + ", gender=" + gender
                + ", qrValue=" + qrValue
                + ", pricertYn=" + pricertYn
                + ", comcertYn=" + comcertYn
                + ", existCompYn=" + existCompYn
                + ", bldgUseYn=" + bldgUseYn
                + ", floorUseYn=" + floorUseYn
                + ", spceUseYn=" + spceUseYn
                + ", wrkplc=" + workplace
                + ", mainWrkplc=" + mainWorkplace
                + ", compNm=" + companyName
                + ", compId=" + companyId
                + ", lastLoginDt=" + lastLoginDate
                + ", fileGroupNo=" + fileGroupNo
                + ", addFileGroupNo=" + addFileGroupNo
                + ", secessionAt=" + secessionAt
                + ", snsLoginInfo=" + snsLoginInfo
                + ", memberOptionList=" + memberOptionList
                + ", buildingInfo=" + buildingInfo
                + ", addInfo=" + addInfo
                + ")";
    }

    @Override
    public int hashCode() {
        // Folds all twenty-eight fields with the 31 multiplier, the nested objects and the list
        // contributing their own hashCode and null counting as 0. It must stay field-for-field in
        // step with equals so that equal records hash alike; adding a field to one but not the
        // other makes HashMap and HashSet lookups miss.
        int result = 0;
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (memberName != null ? memberName.hashCode() : 0);
        result = 31 * result + (memberTypeCode != null ? memberTypeCode.hashCode() : 0);
        result = 31 * result + (memberNickName != null ? memberNickName.hashCode() : 0);
        result = 31 * result + (addMemberNickName != null ? addMemberNickName.hashCode() : 0);
        result = 31 * result + (mobilePhoneNo != null ? mobilePhoneNo.hashCode() : 0);
        result = 31 * result + (profilePicPath != null ? profilePicPath.hashCode() : 0);
        result = 31 * result + (addProfilePicPath != null ? addProfilePicPath.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (qrValue != null ? qrValue.hashCode() : 0);
        result = 31 * result + (pricertYn != null ? pricertYn.hashCode() : 0);
        result = 31 * result + (comcertYn != null ? comcertYn.hashCode() : 0);
        result = 31 * result + (existCompYn != null ? existCompYn.hashCode() : 0);
        result = 31 * result + (bldgUseYn != null ? bldgUseYn.hashCode() : 0);
        result = 31 * result + (floorUseYn != null ? floorUseYn.hashCode() : 0);
        result = 31 * result + (spceUseYn != null ? spceUseYn.hashCode() : 0);
        result = 31 * result + (workplace != null ? workplace.hashCode() : 0);
        result = 31 * result + (mainWorkplace != null ? mainWorkplace.hashCode() : 0);
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (companyId != null ? companyId.hashCode() : 0);
        result = 31 * result + (lastLoginDate != null ? lastLoginDate.hashCode() : 0);
        result = 31 * result + (fileGroupNo != null ? fileGroupNo.hashCode() : 0);
        result = 31 * result + (addFileGroupNo != null ? addFileGroupNo.hashCode() : 0);
        result = 31 * result + (secessionAt != null ? secessionAt.hashCode() : 0);
        result = 31 * result + (snsLoginInfo != null ? snsLoginInfo.hashCode() : 0);
        result = 31 * result + (memberOptionList != null ? memberOptionList.hashCode() : 0);
        result = 31 * result + (buildingInfo != null ? buildingInfo.hashCode() : 0);
        result = 31 * result + (addInfo != null ? addInfo.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ResMembers)) {
            return false;
        }

        ResMembers otherObj = (ResMembers) other;

        // Compares field by field with null-safe Intrinsics.areEqual and returns at the first
        // mismatch. The nested values later compare through their own equals methods.
        if (!Intrinsics.areEqual(this.memberId, otherObj.memberId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.memberName, otherObj.memberName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.memberTypeCode, otherObj.memberTypeCode)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.memberNickName, otherObj.memberNickName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.addMemberNickName, otherObj.addMemberNickName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.mobilePhoneNo, otherObj.mobilePhoneNo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.profilePicPath, otherObj.profilePicPath)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.addProfilePicPath, otherObj.addProfilePicPath)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.gender, otherObj.gender)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.qrValue, otherObj.qrValue)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.pricertYn, otherObj.pricertYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.comcertYn, otherObj.comcertYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.existCompYn, otherObj.existCompYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.bldgUseYn, otherObj.bldgUseYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.floorUseYn, otherObj.floorUseYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.spceUseYn, otherObj.spceUseYn)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.workplace, otherObj.workplace)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.mainWorkplace, otherObj.mainWorkplace)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.companyName, otherObj.companyName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.companyId, otherObj.companyId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.lastLoginDate, otherObj.lastLoginDate)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.fileGroupNo, otherObj.fileGroupNo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.addFileGroupNo, otherObj.addFileGroupNo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.secessionAt, otherObj.secessionAt)) {
            return false;
        }

        // Delegates to SnsInfo.equals, which looks only at snsTypeCode.
        if (!Intrinsics.areEqual(this.snsLoginInfo, otherObj.snsLoginInfo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.memberOptionList, otherObj.memberOptionList)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.buildingInfo, otherObj.buildingInfo)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.addInfo, otherObj.addInfo)) {
            return false;
        }

        return true;
    }

    /**
     * Wraps a single snsTypeCode string whose initializer leaves it null, so an absent key stays
     * null. toString, hashCode and equals all look only at that field.
     */
    public static final class SnsInfo implements Serializable {
        @Override
        public String toString() {
            return "SnsInfo(snsTypeCode=" + snsTypeCode
                    + ")";
        }

        @SerializedName("snsTypeCode")
        public String snsTypeCode = null;

        @Override
        public int hashCode() {
            int result = 0;
            // With one field, the fold reduces to that field's own hash: "ab" gives 97*31+98 =
            // 3105, and null gives 0.
            result = 31 * result + (snsTypeCode != null ? snsTypeCode.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof SnsInfo)) {
                return false;
            }

            SnsInfo otherObj = (SnsInfo) other;

            if (!Intrinsics.areEqual(this.snsTypeCode, otherObj.snsTypeCode)) {
                return false;
            }

            return true;
        }
    }

    /**
     * One entry of memberOptionList. The constructor seeds its three strings empty, so missing
     * keys read as empty rather than null.
     */
    public static final class OptionItem implements Serializable {
        @SerializedName("memberId")
        public String memberId;

        @SerializedName("optionCode")
        public String optionCode;

        @SerializedName("optionAt")
        public String optionAt;

        public OptionItem() {
            memberId = "";
            optionCode = "";
            optionAt = "";
        }

        @Override
        public String toString() {
            return "OptionItem(memberId=" + memberId
                    + ", optionCode=" + optionCode
                    + ", optionAt=" + optionAt
                    + ")";
        }


        @Override
        public int hashCode() {
            int result = 0;
            // For memberId null, optionCode "a" and optionAt "b", the steps give 0, then 0*31+97 =
            // 97, then 97*31+98 = 3105.
            result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
            result = 31 * result + (optionCode != null ? optionCode.hashCode() : 0);
            result = 31 * result + (optionAt != null ? optionAt.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof OptionItem)) {
                return false;
            }

            OptionItem otherObj = (OptionItem) other;

            // Two options match only when all three strings match, with null matching null.
            if (!Intrinsics.areEqual(this.memberId, otherObj.memberId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.optionCode, otherObj.optionCode)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.optionAt, otherObj.optionAt)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Seven strings keyed memberId, bldgId, bldgNm, floorId, floorNm, spceId and spceNm, each
     * seeded empty by the constructor. hashCode and equals cover all seven in declaration order.
     */
    public static final class BuildingInfo implements Serializable {
        @SerializedName("memberId")
        public String memberId;

        @SerializedName("bldgId")
        public String buildingId;

        @SerializedName("bldgNm")
        public String buildingName;

        @SerializedName("floorId")
        public String floorId;

        @SerializedName("floorNm")
        public String floorName;

        @SerializedName("spceId")
        public String spaceId;

        @SerializedName("spceNm")
        public String spaceName;

        public BuildingInfo() {
            memberId = "";
            buildingId = "";
            buildingName = "";
            floorId = "";
            floorName = "";
            spaceId = "";
            spaceName = "";
        }

        @Override
        public String toString() {
            // Prints the JSON key names for the renamed fields, in the same style as the outer
            // toString.
            return "BuildingInfo(memberId=" + memberId
                    + ", bldgId=" + buildingId
                    + ", bldgNm=" + buildingName
                    + ", floorId=" + floorId
                    + ", floorNm=" + floorName
                    + ", spceId=" + spaceId
                    + ", spceNm=" + spaceName
                    + ")";
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Swapping values between two fields changes the result: buildingId "a" with
            // buildingName "b" hashes differently from the reverse, because each earlier field is
            // multiplied by 31 one more time than the field after it.
            result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
            result = 31 * result + (buildingId != null ? buildingId.hashCode() : 0);
            result = 31 * result + (buildingName != null ? buildingName.hashCode() : 0);
            result = 31 * result + (floorId != null ? floorId.hashCode() : 0);
            result = 31 * result + (floorName != null ? floorName.hashCode() : 0);
            result = 31 * result + (spaceId != null ? spaceId.hashCode() : 0);
            result = 31 * result + (spaceName != null ? spaceName.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof BuildingInfo)) {
                return false;
            }

            BuildingInfo otherObj = (BuildingInfo) other;

            // This inner memberId is compared on its own, independently of the outer record's
            // memberId.
            if (!Intrinsics.areEqual(this.memberId, otherObj.memberId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.buildingId, otherObj.buildingId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.buildingName, otherObj.buildingName)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.floorId, otherObj.floorId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.floorName, otherObj.floorName)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.spaceId, otherObj.spaceId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.spaceName, otherObj.spaceName)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Four strings that stay null until Gson sets them, because the initializers assign null and
     * no constructor replaces them. toString labels follow the JSON keys.
     */
    public static final class AddInfo implements Serializable {
        @Override
        public String toString() {
            return "AddInfo(memaccifid=" + memaccifId
                    + ", priririoJoinYn=" + priririoJoinYn
                    + ", isPineMember=" + isPineMember
                    + ", isPwd=" + isPwd
                    + ")";
        }

        /**
         * Gson matches the all-lower-case key in the annotation, not the camel-case field name.
         */
        @SerializedName("memaccifid")
        public String memaccifId = null;

        @SerializedName("priririoJoinYn")
        public String priririoJoinYn = null;

        @SerializedName("isPineMember")
        public String isPineMember = null;

        @SerializedName("isPwd")
        public String isPwd = null;

        @Override
        public int hashCode() {
            int result = 0;
            // An AddInfo with every field absent hashes to 0 and equals any other all-null
            // AddInfo.
            result = 31 * result + (memaccifId != null ? memaccifId.hashCode() : 0);
            result = 31 * result + (priririoJoinYn != null ? priririoJoinYn.hashCode() : 0);
            result = 31 * result + (isPineMember != null ? isPineMember.hashCode() : 0);
            result = 31 * result + (isPwd != null ? isPwd.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof AddInfo)) {
                return false;
            }

            AddInfo otherObj = (AddInfo) other;

            if (!Intrinsics.areEqual(this.memaccifId, otherObj.memaccifId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.priririoJoinYn, otherObj.priririoJoinYn)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.isPineMember, otherObj.isPineMember)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.isPwd, otherObj.isPwd)) {
                return false;
            }

            return true;
        }
    }

}
