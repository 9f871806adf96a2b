/*
 * Models a registration request body whose fields Gson maps to the keys in the @SerializedName
 * annotations, with three nested value types for the main workplace, the SNS login details and
 * each agreement entry. The main constructor and SnsInfo's six-argument constructor take a
 * defaults bit mask in which each set bit replaces its argument with a fixed value, and the
 * no-argument constructors set every bit. equals and hashCode cover all seven fields and call into
 * the nested types' own equals and hashCode, so two requests are equal only when their nested
 * objects and agreement lists are equal element by element.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReqRegister extends ReqBase {
    // ----- request
    @SerializedName("memaccifid") public String memAccountId;
    /**
     * Written and read under the key memberId; SnsInfo has its own memberId with the same key,
     * kept separately inside snsLoginInfo.
     */
    @SerializedName("memberId")
    public String memberId;

    @SerializedName("memberNcNm")
    public String memberNickname;
    @SerializedName("compId")
    public String companyId;
    /**
     * Serialized as a nested object holding bldgId, floorId and spceId, and set to null when
     * defaults bit 0x10 is set.
     */
    @SerializedName("mainWrkplc")
    public LocationItem mainWorkplace;
    @SerializedName("snsLoginInfo")
    public SnsInfo snsLoginInfo;
    /**
     * Equality and hashing follow the List contract and compare AgreementItem elements in order,
     * so the same items in another order make two requests unequal.
     */
    @SerializedName("memberAgreList")
    public List<AgreementItem> memberAgreements;

    public static final class LocationItem {
        @SerializedName("bldgId")
        public String buildingId;
        @SerializedName("floorId")
        public String floorId;
        @SerializedName("spceId")
        public String spaceId;

        /**
         * Gives three empty strings, not nulls, which is a different value from the null
         * mainWorkplace the outer defaults produce.
         */
        public LocationItem() {
            this("", "", "");
        }

        public LocationItem(String buildingId, String floorId, String spaceId) {
            this.buildingId = buildingId;
            this.floorId = floorId;
            this.spaceId = spaceId;
        }

        @Override
        public String toString() {
            return "LocationItem(" +
                    "bldgId=" + buildingId + ", " +
                    "floorId=" + floorId + ", " +
                    "spceId=" + spaceId + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof LocationItem)) return false;
            LocationItem that = (LocationItem) other;
            return  Intrinsics.areEqual(this.buildingId, that.buildingId) &&
                    Intrinsics.areEqual(this.floorId, that.floorId) &&
                    Intrinsics.areEqual(this.spaceId, that.spaceId);
        }

        @Override
        public int hashCode() {
            // Computes (b*31 + f)*31 + s with null ids counting as 0, over the same three fields
            // equals compares.
            int result = 0;
            result += (this.buildingId != null ? this.buildingId.hashCode() : 0);
            result *= 31;
            result += (this.floorId != null ? this.floorId.hashCode() : 0);
            result *= 31;
            result += (this.spaceId != null ? this.spaceId.hashCode() : 0);
            return result;
        }
    }

    /**
     * Carries the SNS login details nested in the registration body; its keys match those of
     * ReqSnsConnect plus memberId.
     */
    public static final class SnsInfo {
        @SerializedName("sloginYn") public String simpleLoginYn;
        @SerializedName("memberId") public String memberId;
        @SerializedName("snsTypeCode") public String snsTypeCode;
        @SerializedName("snsMemberno") public String snsMemberNo;
        @SerializedName("snsEmail") public String snsEmail;

        /**
         * Bits map to fields as 1 simpleLoginYn, 2 memberId, 4 snsTypeCode, 8 snsMemberNo and 0x10
         * snsEmail; the fields are assigned in a different order from the parameters, but none
         * depends on another.
         */
        public SnsInfo(String simpleLoginYn,
                       String memberId,
                       String snsTypeCode,
                       String snsMemberNo,
                       String snsEmail,
                       int defaults) {
            // Set bits of defaults select default values; a clear bit keeps the argument.
            this.memberId = (defaults & 2) != 0 ? "" : memberId;
            this.simpleLoginYn = (defaults & 1) != 0 ? "" : simpleLoginYn;
            this.snsTypeCode = (defaults & 4) != 0 ? "" : snsTypeCode;
            this.snsMemberNo = (defaults & 8) != 0 ? "" : snsMemberNo;
            this.snsEmail = (defaults & 0x10) != 0 ? "" : snsEmail;
        }
        public SnsInfo() {
            // 31 is 0x1F, so all five fields become empty strings.
            this(null, null, null, null, null, 31);
        }

        public SnsInfo(String simpleLoginYn, String memberId, String snsTypeCode, String snsMemberNo, String snsEmail) {
            // Passes 0, so every argument is stored as given, nulls included.
            this(simpleLoginYn, memberId, snsTypeCode, snsMemberNo, snsEmail, 0);
        }

        @Override
        public String toString() {
            return "SnsInfo(" +
                    "sloginYn=" + simpleLoginYn + ", " +
                    "memberId=" + memberId + ", " +
                    "snsTypeCode=" + snsTypeCode + ", " +
                    "snsMemberno=" + snsMemberNo + ", " +
                    "snsEmail=" + snsEmail + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SnsInfo)) return false;
            SnsInfo that = (SnsInfo) other;
            return  Intrinsics.areEqual(this.simpleLoginYn, that.simpleLoginYn) &&
                    Intrinsics.areEqual(this.memberId, that.memberId) &&
                    Intrinsics.areEqual(this.snsTypeCode, that.snsTypeCode) &&
                    Intrinsics.areEqual(this.snsMemberNo, that.snsMemberNo) &&
                    Intrinsics.areEqual(this.snsEmail, that.snsEmail);
        }

        @Override
        public int hashCode() {
            int result = 0;
            result += (this.simpleLoginYn != null ? this.simpleLoginYn.hashCode() : 0);
            result *= 31;
            result += (this.memberId != null ? this.memberId.hashCode() : 0);
            result *= 31;
            result += (this.snsTypeCode != null ? this.snsTypeCode.hashCode() : 0);
            result *= 31;
            result += (this.snsMemberNo != null ? this.snsMemberNo.hashCode() : 0);
            result *= 31;
            result += (this.snsEmail != null ? this.snsEmail.hashCode() : 0);
            return result;
        }
    }

    public static final class AgreementItem {
        @SerializedName("agreIemCode") public String agreementItemCode;
        @SerializedName("agreAt") public String agreementAt;

        public AgreementItem() {
            this.agreementItemCode = "";
            this.agreementAt = "";
        }

        public AgreementItem(String agreIemCode, String agreAt) {
            this.agreementItemCode = agreIemCode;
            this.agreementAt = agreAt;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AgreementItem)) return false;
            AgreementItem that = (AgreementItem) obj;
            return Intrinsics.areEqual(this.agreementItemCode, that.agreementItemCode) &&
                    Intrinsics.areEqual(this.agreementAt, that.agreementAt);
        }

        @Override
        public int hashCode() {
            // Computes 31*code + at, the same value the add-then-multiply pattern in the other
            // classes gives for two fields.
            int result = agreementItemCode != null ? agreementItemCode.hashCode() : 0;
            result = 31 * result + (agreementAt != null ? agreementAt.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "AgreementItem(" +
                    "agreIemCode=" + agreementItemCode + ", " +
                    "agreAt=" + agreementAt + ")";
        }
    }

    /**
     * Bits map in parameter order: 1 memAccountId, 2 memberId, 4 memberNickname, 8 companyId, 0x10
     * mainWorkplace, 0x20 snsLoginInfo, 0x40 memberAgreements. For example defaults 0x30 keeps the
     * four strings and the agreement list as passed, sets mainWorkplace to null and builds a new
     * default SnsInfo.
     */
    public ReqRegister(String memAcctId, String memberId, String nickName, String companyId, LocationItem mainWrkplc,
                       SnsInfo snsLoginInfo, List<AgreementItem> memberAgreList, int defaults) {
        // Set bits of defaults select default values; a clear bit keeps the argument.
        this.memAccountId = (defaults & 1) != 0 ? "" : memAcctId;
        this.memberId = (defaults & 2) != 0 ? "" : memberId;
        this.memberNickname = (defaults & 4) != 0 ? "" : nickName;
        this.companyId = (defaults & 8) != 0 ? "" : companyId;
        // mainWorkplace and memberAgreements default to null.
        this.mainWorkplace = (defaults & 0x10) != 0 ? null : mainWrkplc;
        // The default SnsInfo is built with 30, which is 2|4|8|0x10; bit 1 stays clear, so
        // simpleLoginYn keeps "N" while the other four fields become empty strings.
        this.snsLoginInfo = (defaults & 0x20) != 0 ? new SnsInfo("N", null, null, null, null, 30) : snsLoginInfo;
        this.memberAgreements = (defaults & 0x40) != 0 ? null : memberAgreList;
    }

    /**
     * 127 sets bits 1 through 0x40: four empty strings, the default SnsInfo and two nulls.
     */
    public ReqRegister() {
        // Each call builds its own SnsInfo, so two default requests share no nested object yet
        // still compare equal through SnsInfo.equals.
        this(null, null, null, null,
                null, null, null, 127);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqRegister)) return false;
        ReqRegister that = (ReqRegister) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null field and an empty string do not match.
        return  Intrinsics.areEqual(this.memAccountId, that.memAccountId) &&
                Intrinsics.areEqual(this.memberId, that.memberId) &&
                Intrinsics.areEqual(this.memberNickname, that.memberNickname) &&
                Intrinsics.areEqual(this.companyId, that.companyId) &&
                Intrinsics.areEqual(this.mainWorkplace, that.mainWorkplace) &&
                Intrinsics.areEqual(this.snsLoginInfo, that.snsLoginInfo) &&
                Intrinsics.areEqual(this.memberAgreements, that.memberAgreements);
    }

    @Override
    public int hashCode() {
        // The seven fields give ((((((a*31+b)*31+c)*31+d)*31+e)*31+f)*31+g), where nested objects
        // add their own hashCode, null adds 0 and int overflow wraps.
        int result = 0;
        result += (this.memAccountId != null ? this.memAccountId.hashCode() : 0);
        result *= 31;
        result += (this.memberId != null ? this.memberId.hashCode() : 0);
        result *= 31;
        result += (this.memberNickname != null ? this.memberNickname.hashCode() : 0);
        result *= 31;
        result += (this.companyId != null ? this.companyId.hashCode() : 0);
        result *= 31;
        result += (this.mainWorkplace != null ? this.mainWorkplace.hashCode() : 0);
        result *= 31;
        result += (this.snsLoginInfo != null ? this.snsLoginInfo.hashCode() : 0);
        result *= 31;
        result += (this.memberAgreements != null ? this.memberAgreements.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys rather than the field names, and nested values render through
        // their own toString; a null list prints as null.
        return "ReqRegister(" +
                "memaccifid=" + memAccountId + ", " +
                "memberId=" + memberId + ", " +
                "memberNcNm=" + memberNickname + ", " +
                "compId=" + companyId + ", " +
                "mainWrkplc=" + mainWorkplace + ", " +
                "snsLoginInfo=" + snsLoginInfo + ", " +
                "memberAgreList=" + memberAgreements + ")";
    }
}
