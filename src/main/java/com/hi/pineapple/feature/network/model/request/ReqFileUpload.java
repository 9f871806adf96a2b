/*
 * Holds an attachment upload: a list of OkHttp multipart parts plus a send type code and a file
 * group number. None of the fields carries @SerializedName, so any Gson JSON form of this object
 * would use the Java field names. equals, hashCode and toString each span all three fields in the
 * order files, sendType, fileGroupNo.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

import java.util.List;

/**
 * 첨부파일 업로드 요청
 */
public final class ReqFileUpload extends ReqBase {
    /**
     * 첨부파일Multipart목록
     */
    public List<MultipartBody.Part> files;
    /**
     * 전송구분코드
     */
    public String sendType;
    /**
     * 그룹번호
     */
    public String fileGroupNo;

    /**
     * Leaves files null while the two strings start empty, so code that reads files has to handle
     * null.
     */
    public ReqFileUpload() {
        this.files = null;
        this.sendType = "";
        this.fileGroupNo = "";
    }


    public ReqFileUpload(List<MultipartBody.Part> list, String sendType, String fileGroupNo) {
        this.files = list;
        this.sendType = sendType;
        this.fileGroupNo = fileGroupNo;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqFileUpload) {
            ReqFileUpload reqFileUpload = (ReqFileUpload)o;
            // The list comparison delegates to the list's own equals, so the result depends on how
            // each part defines equality.
            return Intrinsics.areEqual(this.files, reqFileUpload.files) && Intrinsics.areEqual(this.sendType, reqFileUpload.sendType) && Intrinsics.areEqual(
                this.fileGroupNo, reqFileUpload.fileGroupNo);
        }
        return false;
    }


    @Override public int hashCode() {
        List<MultipartBody.Part> list = this.files;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.sendType;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.fileGroupNo;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqFileUpload(files=");
        sb.append(this.files);
        sb.append(", sendType=");
        sb.append(this.sendType);
        sb.append(", fileGroupNo=");
        return JsonHelper.end(sb, this.fileGroupNo, ")");
    }
}
