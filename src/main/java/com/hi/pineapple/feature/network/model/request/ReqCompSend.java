package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

public final class ReqCompSend extends ReqBase {
    @b("certEmail")
    public String certEmail;
    @b("memberId")
    public String memberId;

    /**
     * Both fields start as empty strings, never null.
     */
    public ReqCompSend() {
        g.e("", "memberId");
        g.e("", "certEmail");
        this.memberId = "";
        this.certEmail = "";
    }

    public ReqCompSend(String memberId, String certEmail) {
        g.e(memberId, "memberId");
        g.e(certEmail, "certEmail");
        this.memberId = memberId;
        this.certEmail = certEmail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompSend) {
                ReqCompSend reqCompSend = (ReqCompSend) obj;
                // Both memberId and certEmail must match for equality.
                if (g.a(this.memberId, reqCompSend.memberId) && g.a(this.certEmail, reqCompSend.certEmail)) {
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
        // Hash is h(memberId) * 31 + h(certEmail), with null as 0. Example: memberId "a" and
        // certEmail "" give 97 * 31 = 3007.
        int hashCode = (member != null ? member.hashCode() : 0) * 31;
        String email = this.certEmail;
        if (email != null) {
            i = email.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = a.r("ReqCompSend(memberId=");
        builder.append(this.memberId);
        builder.append(", certEmail=");
        return a.n(builder, this.certEmail, ")");
    }
}
