package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 프로필 첨부파일 삭제 요청
 */
public final class ReqDeleteProfile extends ReqBase {
    /**
     * The annotation string is "fileTyCode" but the field is fileTypeCode; toString uses the
     * annotation string.
     */
    @b("fileTyCode")
    public String fileTypeCode;
    @b("fileGroupNo")
    public String fileGroupNo;

    /**
     * Both fields start as "". Because "" hashes to 0, a default instance hashes to 0.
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
            return g.a(this.fileTypeCode, reqDeleteProfile.fileTypeCode) && g.a(this.fileGroupNo,
                reqDeleteProfile.fileGroupNo);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.fileTypeCode;
        int i = 0;
        // The hash is h(fileTypeCode) * 31 + h(fileGroupNo), with null counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.fileGroupNo;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        StringBuilder sb = a.r("ReqDeleteProfile(fileTyCode=");
        sb.append(this.fileTypeCode);
        sb.append(", fileGroupNo=");
        return a.n(sb, this.fileGroupNo, ")");
    }
}
