package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 로그인 요청
 */
public final class ReqPririRioLogin extends ReqBase {
    @b("sUuid")
    public String uuid;

    @b("refreshToken")
    public String refreshToken;


    /**
     * Bit 1 of mask forces uuid to null; when the bit is clear, the argument is kept.
     */
    public ReqPririRioLogin(String uuid, String refreshToken, int mask) {
        this.uuid = (mask & 1) != 0 ? null : uuid;
        this.refreshToken = null;
    }

    public ReqPririRioLogin() {
        // Mask 3 includes bit 1, so a default instance starts with a null uuid.
        this(null, null, 3);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqPririRioLogin) {
            ReqPririRioLogin reqPririRioLogin = (ReqPririRioLogin)o;
            return g.a(this.uuid, reqPririRioLogin.uuid) && g.a(this.refreshToken, reqPririRioLogin.refreshToken);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.uuid;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.refreshToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        // Labels use the annotation strings, so uuid is printed as sUuid.
        StringBuilder sb = a.r("ReqPririRioLogin(sUuid=");
        sb.append(this.uuid);
        sb.append(", refreshToken=");
        return a.n(sb, this.refreshToken, ")");
    }
}
