package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

public final class ReqCheckRight extends ReqBase {
    @b("bldgId")
    public String buildingId;
    @b("compId")
    public String companyId;
    @b("memberTyCode")
    public String memberType;
    @b("servicePath")
    public String servicePath;

    /**
     * Every field defaults to an empty string rather than null.
     */
    public ReqCheckRight() {
        this("", "", "", "");
    }

    public ReqCheckRight(String buildingId, String companyId, String memberType, String servicePath) {
        g.e(buildingId, "bldgId");
        g.e(companyId, "compId");
        g.e(memberType, "memberTyCode");
        g.e(servicePath, "servicePath");
        this.buildingId = buildingId;
        this.companyId = companyId;
        this.memberType = memberType;
        this.servicePath = servicePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckRight) {
                ReqCheckRight reqCheckRight = (ReqCheckRight) obj;
                // Equality needs all four fields equal, in the same field order used by hashCode
                // and toString.
                if (g.a(this.buildingId, reqCheckRight.buildingId) && g.a(this.companyId, reqCheckRight.companyId) && g.a(this.memberType, reqCheckRight.memberType) && g.a(this.servicePath, reqCheckRight.servicePath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String building = this.buildingId;
        int i = 0;
        // Hash folds the fields in declared order: ((h(bldg) * 31 + h(comp)) * 31 + h(type)) * 31
        // + h(path), with null as 0. Four empty strings give 0.
        int hashCode = (building != null ? building.hashCode() : 0) * 31;
        String company = this.companyId;
        int companyHash = (hashCode + (company != null ? company.hashCode() : 0)) * 31;
        String type = this.memberType;
        int typeHash = (companyHash + (type != null ? type.hashCode() : 0)) * 31;
        String path = this.servicePath;
        if (path != null) {
            i = path.hashCode();
        }
        return typeHash + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = a.r("ReqCheckRight(bldgId=");
        builder.append(this.buildingId);
        builder.append(", compId=");
        builder.append(this.companyId);
        builder.append(", memberTyCode=");
        builder.append(this.memberType);
        builder.append(", servicePath=");
        return a.n(builder, this.servicePath, ")");
    }
}
