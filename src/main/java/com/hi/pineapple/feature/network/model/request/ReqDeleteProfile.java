/*
 * Request body for deleting a profile attachment, made of a file type code and a file group number
 * sent under the keys fileTyCode and fileGroupNo. Equality, hashing and toString all cover exactly
 * these two fields, so two requests with equal values behave the same as map keys.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 프로필 첨부파일 삭제 요청
 */
public final class ReqDeleteProfile extends ReqBase {
    @SerializedName("fileTyCode")
    public String fileTypeCode;
    @SerializedName("fileGroupNo")
    public String fileGroupNo;

    /**
     * Starts both fields as empty strings rather than null.
     */
    public ReqDeleteProfile() {
        this.fileTypeCode = "";
        this.fileGroupNo = "";
    }


    public ReqDeleteProfile(String fileTyCode, String fileGroupNo) {
        this.fileTypeCode = fileTyCode;
        this.fileGroupNo = fileGroupNo;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqDeleteProfile) {
            ReqDeleteProfile reqDeleteProfile = (ReqDeleteProfile)o;
            return Intrinsics.areEqual(this.fileTypeCode, reqDeleteProfile.fileTypeCode) && Intrinsics.areEqual(this.fileGroupNo,
                reqDeleteProfile.fileGroupNo);
        }
        return false;
    }


    /**
     * Combines as 31 * hash(fileTypeCode) + hash(fileGroupNo), with a null field counting as 0;
     * the default instance hashes to 0 because the empty string's hash is 0.
     */
    @Override public int hashCode() {
        String str = this.fileTypeCode;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.fileGroupNo;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqDeleteProfile(fileTyCode=");
        sb.append(this.fileTypeCode);
        sb.append(", fileGroupNo=");
        return JsonHelper.end(sb, this.fileGroupNo, ")");
    }
}
