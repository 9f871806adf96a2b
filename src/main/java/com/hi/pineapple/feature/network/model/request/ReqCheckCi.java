package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * memberCi starts as an empty string and has no constructor argument; callers set the public
 * field. Equality uses only this value, and null hashes to 0.
 */
public final class ReqCheckCi extends ReqBase {
    @b("memberCi")
    public String memberCi = "";

    public ReqCheckCi() {
        g.e("", "memberCi");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckCi) {
                if (g.a(this.memberCi, ((ReqCheckCi) obj).memberCi)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String ci = this.memberCi;
        if (ci != null) {
            return ci.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return a.n(a.r("ReqCheckCi(memberCi="), this.memberCi, ")");
    }
}
