/*
 * Holds a password-setting request made of seven string fields, which Gson writes under the keys
 * shown in the sample JSON. The eight-argument constructor takes a defaults bit mask that swaps
 * chosen arguments for empty strings, and the shorter constructors pass fixed masks to it. equals,
 * hashCode and toString each read all seven fields in declaration order.
 */
package com.hi.pineapple.feature.network.model.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * <pre>
 *
 * {
 *     "memberId": "",
 *     "memberCi": "",
 *     "memberNm": "",
 *     "moblPhonNo": "",
 *     "gender": "",
 *     "birthDay": "",
 *     "password": ""
 * }
 *
 * </pre>
 */
public final class ReqSetPassword extends ReqBase {
    /**
     * Fields default to empty strings.
     */
    @SerializedName("memberId") public String memberId;
    @SerializedName("memberCi") public java.lang.String memberCi;
    @SerializedName("memberNm") public java.lang.String memberName;
    @SerializedName("moblPhonNo") public java.lang.String mobilePhoneNumber;
    @SerializedName("gender") public java.lang.String gender;
    @SerializedName("birthDay") public java.lang.String birthDay;
    @SerializedName("password") public java.lang.String password;

    /**
     * Bits follow parameter order, from 1 for memberId up to 0x40 for password; for example
     * defaults 0x41 empties memberId and password and keeps the other five arguments as passed,
     * nulls included.
     */
    public ReqSetPassword(String memberId, java.lang.String memberCi, java.lang.String memberNm, java.lang.String moblPhonNo, java.lang.String gender, java.lang.String birthDay, java.lang.String password, int defaults) {
        // Set bits of defaults select default values; a clear bit keeps the argument.
        this.memberId = (defaults & 1) != 0 ? "" : memberId;
        this.memberCi = (defaults & 2) != 0 ? "" : memberCi;
        this.memberName = (defaults & 4) != 0 ? "" : memberNm;
        this.mobilePhoneNumber = (defaults & 8) != 0 ? "" : moblPhonNo;
        this.gender = (defaults & 0x10) != 0 ? "" : gender;
        this.birthDay = (defaults & 0x20) != 0 ? "" : birthDay;
        this.password = (defaults & 0x40) != 0 ? "" : password;
    }

    public ReqSetPassword(String memberId) {
        // 126 is 127 without bit 1, so memberId is kept and the other six fields become empty
        // strings.
        this(memberId, null, null, null, null, null, null, 126);
    }

    public ReqSetPassword() {
        // 127 sets all seven bits, so every field is an empty string whatever the null arguments
        // are.
        this(null, null, null, null, null, null, null, 127);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReqSetPassword)) return false;
        ReqSetPassword that = (ReqSetPassword) other;
        // Two nulls match under Intrinsics.areEqual, but null and an empty string do not, so
        // ReqSetPassword() differs from the full constructor called with nulls and defaults 0.
        return  Intrinsics.areEqual(this.memberId, that.memberId) &&
                Intrinsics.areEqual(this.memberCi, that.memberCi) &&
                Intrinsics.areEqual(this.memberName, that.memberName) &&
                Intrinsics.areEqual(this.mobilePhoneNumber, that.mobilePhoneNumber) &&
                Intrinsics.areEqual(this.gender, that.gender) &&
                Intrinsics.areEqual(this.birthDay, that.birthDay) &&
                Intrinsics.areEqual(this.password, that.password);
    }

    @Override
    public int hashCode() {
        // Adds each field's hash, 0 for null, and multiplies by 31 between fields, giving a
        // polynomial over the seven values with int overflow wrapping.
        int result = 0;
        result += (this.memberId != null ? this.memberId.hashCode() : 0);
        result *= 31;
        result += (this.memberCi != null ? this.memberCi.hashCode() : 0);
        result *= 31;
        result += (this.memberName != null ? this.memberName.hashCode() : 0);
        result *= 31;
        result += (this.mobilePhoneNumber != null ? this.mobilePhoneNumber.hashCode() : 0);
        result *= 31;
        result += (this.gender != null ? this.gender.hashCode() : 0);
        result *= 31;
        result += (this.birthDay != null ? this.birthDay.hashCode() : 0);
        result *= 31;
        result += (this.password != null ? this.password.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReqSetPassword(" +
                "memberId=" + memberId + ", " +
                "memberCi=" + memberCi + ", " +
                "memberNm=" + memberName + ", " +
                "moblPhonNo=" + mobilePhoneNumber + ", " +
                "gender=" + gender + ", " +
                "birthDay=" + birthDay + ", " +
                "password=" + password + ")";
    }
}
