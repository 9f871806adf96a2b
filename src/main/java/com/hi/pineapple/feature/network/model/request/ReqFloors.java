package com.hi.pineapple.feature.network.model.request;

import e.d.a.a.a;
import e.f.c.a.b;

import g0.o.c.g;

/**
 * 층정보 요청
 */
public final class ReqFloors extends ReqBase {

    /**
     * 건물ID
     */
    @b("bldgId")
    public String buildingId;


    /**
     * This delegates with "", so buildingId starts empty rather than null.
     */
    public ReqFloors() {
        this("");
    }


    public ReqFloors(String buildingId) {
        this.buildingId = buildingId;
    }


    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ReqFloors) {
            ReqFloors reqFloors = (ReqFloors) other;
            // Equality and the hash depend only on buildingId, so two requests for one building
            // act as the same key.
            return g.a(this.buildingId, reqFloors.buildingId);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.buildingId;
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = a.r("ReqFloors(bldgId=");
        return a.n(sb, this.buildingId, ")");
    }
}
