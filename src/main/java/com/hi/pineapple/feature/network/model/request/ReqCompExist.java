package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * Equality and hash depend only on memberId. The no-argument form sets it to an empty string,
 * which hashes to 0 just like null.
 */
public final class ReqCompExist extends ReqBase {
    @b("memberId")
    public String memberId;

    public ReqCompExist() {
        g.e("", "memberId");
        this.memberId = "";
    }

    public ReqCompExist(String memberId) {
        g.e(memberId, "memberId");
        this.memberId = memberId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompExist) {
                return g.a(this.memberId, ((ReqCompExist) obj).memberId);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String member = this.memberId;
        if (member != null) {
            return member.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return a.n(a.r("ReqCompExist(memberId="), this.memberId, ")");
    }
}
