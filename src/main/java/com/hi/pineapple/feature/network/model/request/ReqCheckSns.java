package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * snsMemberNo starts empty and is set through the public field. Equality and hash use only this
 * value, and null hashes to 0.
 */
public final class ReqCheckSns extends ReqBase {
    @b("snsMemberno")
    public String snsMemberNo = "";

    public ReqCheckSns() {
        g.e("", "snsMemberno");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckSns) {
                return g.a(this.snsMemberNo, ((ReqCheckSns) obj).snsMemberNo);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String memberNo = this.snsMemberNo;
        if (memberNo != null) {
            return memberNo.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return a.n(a.r("ReqCheckSns(snsMemberno="), this.snsMemberNo, ")");
    }
}
