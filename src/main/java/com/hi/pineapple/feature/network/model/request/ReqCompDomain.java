package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * Equality and hash depend only on companyId. The no-argument form sets it to an empty string,
 * which hashes to 0 just like null.
 */
public final class ReqCompDomain extends ReqBase {
    @b("compId")
    public String companyId;

    public ReqCompDomain() {
        g.e("", "compId");
        this.companyId = "";
    }

    public ReqCompDomain(String companyId) {
        g.e(companyId, "compId");
        this.companyId = companyId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompDomain) {
                return g.a(this.companyId, ((ReqCompDomain) obj).companyId);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String company = this.companyId;
        if (company != null) {
            return company.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return a.n(a.r("ReqCompDomain(compId="), this.companyId, ")");
    }
}
