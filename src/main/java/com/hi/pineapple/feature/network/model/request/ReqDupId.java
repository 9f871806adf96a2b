package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 아이디 중복 체크 요청
 */
public final class ReqDupId extends ReqBase {
    /**
     * ID
     */
    @b("memberId")
    public String memberId;

    /**
     * This delegates with "", so memberId starts empty rather than null.
     */
    public ReqDupId() {
        this("");
    }


    public ReqDupId(String memberId) {
        this.memberId = memberId;
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqDupId) {
            ReqDupId reqDupId = (ReqDupId)o;
            return g.a(this.memberId, reqDupId.memberId);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberId;
        // A null memberId and "" both hash to 0, yet the two requests are not equal.
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = a.r("ReqDupId(memberId=");
        return a.n(sb, this.memberId, ")");
    }
}
