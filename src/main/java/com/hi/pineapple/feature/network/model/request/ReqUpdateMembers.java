/*
 * Builds the body of a member-update request as ten string fields, each bound by @SerializedName
 * to its JSON key, and every field is null until set. A caller can pass all ten values to the
 * ten-argument constructor. Alternatively, a caller can start from the no-argument constructor and
 * fill the first six through setMemberInfo, which also fixes pricertYn to "Y"; the other four are
 * then reachable only as public fields. equals, hashCode and toString walk the same ten fields in
 * the same order, so requests with equal text in every field compare equal and hash alike.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqUpdateMembers extends ReqBase {

    @SerializedName("memberNm")
    public String memberName;

    @SerializedName("memberCi")
    public String memberCi;

    @SerializedName("moblPhonNo")
    public String mobilePhoneNo;

    @SerializedName("gender")
    public String gender;

    @SerializedName("birthDay")
    public String birthDay;

    @SerializedName("pricertYn")
    public String pricertYn;

    @SerializedName("compId")
    public String compId;

    @SerializedName("memberNcNm")
    public String memberNickname;

    @SerializedName("addMemberNcNm")
    public String addMemberNickname;

    @SerializedName("secessionAt")
    public String secessionAt;

    /**
     * Only masks 64, 128, 256 and 512 are tested, so the six lower bits have no effect. The
     * masking happens before the assignments. For example, i = 192 (64 + 128) nulls compId and
     * memberNickname and keeps every other argument.
     */
    public ReqUpdateMembers(String memberName, String memberCi, String mobilePhoneNo, String gender, String birthDay, String pricertYn, String compId, String memberNickname, String addMemberNickname, String secessionAt, int i) {
        // Bits 0x40..0x200 of i mark the last four arguments as left to their default (null);
        // the first six default to null too, so they keep their argument.
        compId = (i & 64) != 0 ? null : compId;
        memberNickname = (i & 128) != 0 ? null : memberNickname;
        addMemberNickname = (i & 256) != 0 ? null : addMemberNickname;
        secessionAt = (i & 512) != 0 ? null : secessionAt;
        this.memberName = memberName;
        this.memberCi = memberCi;
        this.mobilePhoneNo = mobilePhoneNo;
        this.gender = gender;
        this.birthDay = birthDay;
        this.pricertYn = pricertYn;
        this.compId = compId;
        this.memberNickname = memberNickname;
        this.addMemberNickname = addMemberNickname;
        this.secessionAt = secessionAt;
    }

    public ReqUpdateMembers(String memberName, String memberCi, String mobilePhoneNo, String gender, String birthDay, String pricertYn, String compId, String memberNickname, String addMemberNickname, String secessionAt) {
        // Mask 0 keeps every argument exactly as given, including any nulls passed in.
        this(memberName, memberCi, mobilePhoneNo, gender, birthDay, pricertYn, compId, memberNickname, addMemberNickname, secessionAt, 0);
    }

    public ReqUpdateMembers() {
        // 1023 sets bits 0 through 9, so 1023 & 64 = 64 and likewise for 128, 256 and 512, and all
        // four masked fields are nulled; with every argument already null, all ten fields end up
        // null.
        this(null, null, null, null, null, null, null, null, null, null, 1023);
    }

    /**
     * All five arguments are checked before any is assigned, so a null throws and leaves the
     * object unchanged. The second argument of each check only labels the error. pricertYn is
     * always set to "Y", whatever it held before, while compId, both nickname fields and
     * secessionAt keep their current values.
     */
    public final void setMemberInfo(String memberName, String memberCi, String mobilePhoneNo, String gender, String birthDate) {
        Intrinsics.checkNotNullParameter(memberName, "memberNm");
        Intrinsics.checkNotNullParameter(memberCi, "memberCi");
        Intrinsics.checkNotNullParameter(mobilePhoneNo, "moblPhonNo");
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(birthDate, "birthDate");
        this.memberName = memberName;
        this.memberCi = memberCi;
        this.mobilePhoneNo = mobilePhoneNo;
        this.gender = gender;
        this.birthDay = birthDate;
        this.pricertYn = "Y";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false here instead of
        // throwing.
        if (!(other instanceof ReqUpdateMembers)) {
            return false;
        }
        ReqUpdateMembers reqUpdateMembers = (ReqUpdateMembers) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field and an empty-string field do not match.
        return Intrinsics.areEqual(this.memberName, reqUpdateMembers.memberName) && Intrinsics.areEqual(this.memberCi, reqUpdateMembers.memberCi) && Intrinsics.areEqual(this.mobilePhoneNo, reqUpdateMembers.mobilePhoneNo) && Intrinsics.areEqual(this.gender, reqUpdateMembers.gender) && Intrinsics.areEqual(this.birthDay, reqUpdateMembers.birthDay) && Intrinsics.areEqual(this.pricertYn, reqUpdateMembers.pricertYn) && Intrinsics.areEqual(this.compId, reqUpdateMembers.compId) && Intrinsics.areEqual(this.memberNickname, reqUpdateMembers.memberNickname) && Intrinsics.areEqual(this.addMemberNickname, reqUpdateMembers.addMemberNickname) && Intrinsics.areEqual(this.secessionAt, reqUpdateMembers.secessionAt);
    }

    @Override
    public int hashCode() {
        String memberName = this.memberName;
        int i = 0;
        // Uses the usual fold with multiplier 31 over the fields in equals order, with null
        // counting as 0. For example, memberName "a" (hash 97) with all other fields null gives 97
        // × 31^9, which wraps in int arithmetic.
        int hash1 = (memberName != null ? memberName.hashCode() : 0) * 31;
        String memberCi = this.memberCi;
        int hash2 = (hash1 + (memberCi != null ? memberCi.hashCode() : 0)) * 31;
        String mobilePhoneNo = this.mobilePhoneNo;
        int hash3 = (hash2 + (mobilePhoneNo != null ? mobilePhoneNo.hashCode() : 0)) * 31;
        String gender = this.gender;
        int hash4 = (hash3 + (gender != null ? gender.hashCode() : 0)) * 31;
        String birthDay = this.birthDay;
        int hash5 = (hash4 + (birthDay != null ? birthDay.hashCode() : 0)) * 31;
        String pricertYn = this.pricertYn;
        int hash6 = (hash5 + (pricertYn != null ? pricertYn.hashCode() : 0)) * 31;
        String compId = this.compId;
        int hash7 = (hash6 + (compId != null ? compId.hashCode() : 0)) * 31;
        String memberNickname = this.memberNickname;
        int hash8 = (hash7 + (memberNickname != null ? memberNickname.hashCode() : 0)) * 31;
        String addMemberNickname = this.addMemberNickname;
        int hash9 = (hash8 + (addMemberNickname != null ? addMemberNickname.hashCode() : 0)) * 31;
        String secessionAt = this.secessionAt;
        // The last field is added without a trailing multiply by 31.
        if (secessionAt != null) {
            i = secessionAt.hashCode();
        }
        return hash9 + i;
    }

    @Override
    public String toString() {
        // The labels are the JSON keys, not the Java names, and a null field appended here prints
        // as the text null.
        StringBuilder builder = JsonHelper.begin("ReqUpdateMembers(memberNm=");
        builder.append(this.memberName);
        builder.append(", memberCi=");
        builder.append(this.memberCi);
        builder.append(", moblPhonNo=");
        builder.append(this.mobilePhoneNo);
        builder.append(", gender=");
        builder.append(this.gender);
        builder.append(", birthDay=");
        builder.append(this.birthDay);
        builder.append(", pricertYn=");
        builder.append(this.pricertYn);
        builder.append(", compId=");
        builder.append(this.compId);
        builder.append(", memberNcNm=");
        builder.append(this.memberNickname);
        builder.append(", addMemberNcNm=");
        builder.append(this.addMemberNickname);
        builder.append(", secessionAt=");
        return JsonHelper.end(builder, this.secessionAt, ")");
    }
}
