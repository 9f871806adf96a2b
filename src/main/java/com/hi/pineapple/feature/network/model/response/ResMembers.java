package com.hi.pineapple.feature.network.model.response;

import e.f.c.a.b;

import g0.o.c.g;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java derives the stream version from the
 * class shape. Adding, removing or renaming a field breaks reading instances serialized before the
 * change. The nested types are static and Serializable because fields here hold them.
 */
public final class ResMembers extends ResBase implements Serializable {
    @b("memberId")
    public String memberId;

    /**
     * Several Java field names differ from their annotation strings (memberNm, memberTyCode,
     * memberNcNm, moblPhonNo, wrkplc, compNm and others). Search by both names when tracing a
     * field.
     */
    @b("memberNm")
    public String memberName;

    @b("memberTyCode")
    public String memberTypeCode;

    @b("memberNcNm")
    public String memberNickName;

    @b("addMemberNcNm")
    public String addMemberNickName;

    @b("moblPhonNo")
    public String mobilePhoneNo;

    @b("profilePicPath")
    public String profilePicPath;

    @b("addProfilePicPath")
    public String addProfilePicPath;

    @b("gender")
    public String gender;

    @b("qrValue")
    public String qrValue;

    @b("pricertYn")
    public String pricertYn;

    @b("comcertYn")
    public String comcertYn;

    @b("existCompYn")
    public String existCompYn;

    @b("bldgUseYn")
    public String bldgUseYn;

    @b("floorUseYn")
    public String floorUseYn;

    @b("spceUseYn")
    public String spceUseYn;

    @b("wrkplc")
    public String workplace;

    @b("mainWrkplc")
    public String mainWorkplace;

    @b("compNm")
    public String companyName;

    @b("compId")
    public String companyId;

    @b("lastLoginDt")
    public String lastLoginDate;

    @b("fileGroupNo")
    public String fileGroupNo;

    @b("addFileGroupNo")
    public String addFileGroupNo;

    @b("secessionAt")
    public String secessionAt;

    /**
     * The object and list fields start null rather than empty, unlike the string fields. Code that
     * reads them must check for null.
     */
    @b("snsLoginInfo")
    public SnsInfo snsLoginInfo = null;

    /**
     * A null list and an empty list hash differently. Null adds 0, while an empty List adds 1
     * under the List hashCode contract. The list object and its elements must all be Serializable
     * for ResMembers to serialize.
     */
    @b("memberOptionList")
    public List<OptionItem> memberOptionList = null;

    @b("buildingInfo")
    public BuildingInfo buildingInfo = null;

    @b("addInfo")
    public AddInfo addInfo = null;

    /**
     * All string fields start as "" except the three use flags below.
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
        // bldgUseYn, floorUseYn and spceUseYn start as "Y", not "". An instance whose flags are
        // never assigned therefore reads "Y".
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
        // The labels are the annotation strings, not the Java field names, so logs show memberNm
        // rather than memberName.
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
        // All 28 fields fold left to right, and a null field adds 0. Reordering the fields changes
        // the resulting number but still gives equal objects equal hashes. Adding a field means
        // updating equals, hashCode and toString together.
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
        // The nested types override hashCode, so their field contents, not object identity, decide
        // these terms.
        result = 31 * result + (snsLoginInfo != null ? snsLoginInfo.hashCode() : 0);
        result = 31 * result + (memberOptionList != null ? memberOptionList.hashCode() : 0);
        result = 31 * result + (buildingInfo != null ? buildingInfo.hashCode() : 0);
        result = 31 * result + (addInfo != null ? addInfo.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null, so equals(null) returns false. Because the class is final,
        // symmetry cannot be broken by a subclass.
        if (this == other) {
            return true;
        }

        if (!(other instanceof ResMembers)) {
            return false;
        }

        // Only the fields declared in this class are compared, in the same order hashCode uses.
        // The method returns at the first mismatch.
        ResMembers otherObj = (ResMembers) other;

        if (!g.a(this.memberId, otherObj.memberId)) {
            return false;
        }

        if (!g.a(this.memberName, otherObj.memberName)) {
            return false;
        }

        if (!g.a(this.memberTypeCode, otherObj.memberTypeCode)) {
            return false;
        }

        if (!g.a(this.memberNickName, otherObj.memberNickName)) {
            return false;
        }

        if (!g.a(this.addMemberNickName, otherObj.addMemberNickName)) {
            return false;
        }

        if (!g.a(this.mobilePhoneNo, otherObj.mobilePhoneNo)) {
            return false;
        }

        if (!g.a(this.profilePicPath, otherObj.profilePicPath)) {
            return false;
        }

        if (!g.a(this.addProfilePicPath, otherObj.addProfilePicPath)) {
            return false;
        }

        if (!g.a(this.gender, otherObj.gender)) {
            return false;
        }

        if (!g.a(this.qrValue, otherObj.qrValue)) {
            return false;
        }

        if (!g.a(this.pricertYn, otherObj.pricertYn)) {
            return false;
        }

        if (!g.a(this.comcertYn, otherObj.comcertYn)) {
            return false;
        }

        if (!g.a(this.existCompYn, otherObj.existCompYn)) {
            return false;
        }

        if (!g.a(this.bldgUseYn, otherObj.bldgUseYn)) {
            return false;
        }

        if (!g.a(this.floorUseYn, otherObj.floorUseYn)) {
            return false;
        }

        if (!g.a(this.spceUseYn, otherObj.spceUseYn)) {
            return false;
        }

        if (!g.a(this.workplace, otherObj.workplace)) {
            return false;
        }

        if (!g.a(this.mainWorkplace, otherObj.mainWorkplace)) {
            return false;
        }

        if (!g.a(this.companyName, otherObj.companyName)) {
            return false;
        }

        if (!g.a(this.companyId, otherObj.companyId)) {
            return false;
        }

        if (!g.a(this.lastLoginDate, otherObj.lastLoginDate)) {
            return false;
        }

        if (!g.a(this.fileGroupNo, otherObj.fileGroupNo)) {
            return false;
        }

        if (!g.a(this.addFileGroupNo, otherObj.addFileGroupNo)) {
            return false;
        }

        if (!g.a(this.secessionAt, otherObj.secessionAt)) {
            return false;
        }

        if (!g.a(this.snsLoginInfo, otherObj.snsLoginInfo)) {
            return false;
        }

        if (!g.a(this.memberOptionList, otherObj.memberOptionList)) {
            return false;
        }

        if (!g.a(this.buildingInfo, otherObj.buildingInfo)) {
            return false;
        }

        if (!g.a(this.addInfo, otherObj.addInfo)) {
            return false;
        }

        return true;
    }

    /**
     * There is no constructor, so snsTypeCode stays null until it is assigned. toString then
     * prints "null" for it.
     */
    public static final class SnsInfo implements Serializable {
        @Override
        public String toString() {
            return "SnsInfo(snsTypeCode=" + snsTypeCode
                    + ")";
        }

        @b("snsTypeCode")
        public String snsTypeCode = null;

        @Override
        public int hashCode() {
            int result = 0;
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

            if (!g.a(this.snsTypeCode, otherObj.snsTypeCode)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Every field starts as "". memberId here is separate from the outer memberId, and nothing
     * keeps the two equal.
     */
    public static final class OptionItem implements Serializable {
        @b("memberId")
        public String memberId;

        @b("optionCode")
        public String optionCode;

        @b("optionAt")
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

            if (!g.a(this.memberId, otherObj.memberId)) {
                return false;
            }

            if (!g.a(this.optionCode, otherObj.optionCode)) {
                return false;
            }

            if (!g.a(this.optionAt, otherObj.optionAt)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Every field starts as "". toString prints the annotation strings (bldgId, floorNm, spceNm),
     * not the Java field names.
     */
    public static final class BuildingInfo implements Serializable {
        @b("memberId")
        public String memberId;

        @b("bldgId")
        public String buildingId;

        @b("bldgNm")
        public String buildingName;

        @b("floorId")
        public String floorId;

        @b("floorNm")
        public String floorName;

        @b("spceId")
        public String spaceId;

        @b("spceNm")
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

            if (!g.a(this.memberId, otherObj.memberId)) {
                return false;
            }

            if (!g.a(this.buildingId, otherObj.buildingId)) {
                return false;
            }

            if (!g.a(this.buildingName, otherObj.buildingName)) {
                return false;
            }

            if (!g.a(this.floorId, otherObj.floorId)) {
                return false;
            }

            if (!g.a(this.floorName, otherObj.floorName)) {
                return false;
            }

            if (!g.a(this.spaceId, otherObj.spaceId)) {
                return false;
            }

            if (!g.a(this.spaceName, otherObj.spaceName)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Every field starts null. The toString label memaccifid follows the annotation string, while
     * the field is named memaccifId.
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

        @b("memaccifid")
        public String memaccifId = null;

        @b("priririoJoinYn")
        public String priririoJoinYn = null;

        @b("isPineMember")
        public String isPineMember = null;

        @b("isPwd")
        public String isPwd = null;

        @Override
        public int hashCode() {
            int result = 0;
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

            if (!g.a(this.memaccifId, otherObj.memaccifId)) {
                return false;
            }

            if (!g.a(this.priririoJoinYn, otherObj.priririoJoinYn)) {
                return false;
            }

            if (!g.a(this.isPineMember, otherObj.isPineMember)) {
                return false;
            }

            if (!g.a(this.isPwd, otherObj.isPwd)) {
                return false;
            }

            return true;
        }
    }

}
