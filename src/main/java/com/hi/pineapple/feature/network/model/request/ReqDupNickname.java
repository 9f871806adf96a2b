package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 닉네임 중복 체크 요청
 */
public final class ReqDupNickname extends ReqBase {
    /**
     * 닉네임
     */
    @b("memberNcNm")
    public String memberNickname;

    /**
     * This delegates with "", so the default nickname is empty rather than null.
     */
    public ReqDupNickname() {
        this("");
    }


    public ReqDupNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqDupNickname) {
            ReqDupNickname reqDupNickname = (ReqDupNickname)o;
            return g.a(this.memberNickname, reqDupNickname.memberNickname);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberNickname;
        // A null nickname and "" both hash to 0, but the two requests stay unequal.
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        // The label is the annotation string memberNcNm, not the field name memberNickname.
        StringBuilder sb = a.r("ReqDupNickname(memberNcNm=");
        return a.n(sb, this.memberNickname, ")");
    }
}
