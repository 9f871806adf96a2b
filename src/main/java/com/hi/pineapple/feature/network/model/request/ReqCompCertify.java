package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

public final class ReqCompCertify extends ReqBase {
    @b("certNo")
    public String certNo;
    @b("memberId")
    public String memberId;

    /**
     * Both fields start as empty strings, never null.
     */
    public ReqCompCertify() {
        g.e("", "memberId");
        g.e("", "certNo");
        this.memberId = "";
        this.certNo = "";
    }

    public ReqCompCertify(String memberId, String certNo) {
        g.e(memberId, "memberId");
        g.e(certNo, "certNo");
        this.memberId = memberId;
        this.certNo = certNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompCertify) {
                ReqCompCertify reqCompCertify = (ReqCompCertify) obj;
                // Both memberId and certNo must match for equality.
                if (g.a(this.memberId, reqCompCertify.memberId) && g.a(this.certNo, reqCompCertify.certNo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String member = this.memberId;
        int i = 0;
        // Hash is h(memberId) * 31 + h(certNo), with null as 0. Example: memberId "a" and certNo
        // "" give 97 * 31 = 3007.
        int hashCode = (member != null ? member.hashCode() : 0) * 31;
        String cert = this.certNo;
        if (cert != null) {
            i = cert.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = a.r("ReqCompCertify(memberId=");
        builder.append(this.memberId);
        builder.append(", certNo=");
        return a.n(builder, this.certNo, ")");
    }
}
