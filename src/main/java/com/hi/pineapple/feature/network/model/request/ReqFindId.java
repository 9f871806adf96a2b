package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 아이디찾기 요청
 */
public final class ReqFindId extends ReqBase {
    @b("memberCi")
    public String memberCi;

    @b("moblPhonNo")
    public String mobilePhoneNumber;

    public ReqFindId() {
        this.memberCi = "";
        this.mobilePhoneNumber = "";
    }


    /**
     * Arguments are stored as given, and null is accepted.
     */
    public ReqFindId(String memberCi, String mobilePhoneNumber) {
        this.memberCi = memberCi;
        this.mobilePhoneNumber = mobilePhoneNumber;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqFindId) {
            ReqFindId reqFindId = (ReqFindId) o;
            return g.a(this.memberCi, reqFindId.memberCi) && g.a(this.mobilePhoneNumber, reqFindId.mobilePhoneNumber);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberCi;
        int i = 0;
        // The hash is h(memberCi) * 31 + h(mobilePhoneNumber); a default instance gives 0 * 31 + 0
        // = 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.mobilePhoneNumber;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override public String toString() {
        StringBuilder sb = a.r("ReqFindId(memberCi=");
        sb.append(this.memberCi);
        // The label is the annotation string moblPhonNo, not the field name.
        sb.append(", moblPhonNo=");
        return a.n(sb, this.mobilePhoneNumber, ")");
    }
}
