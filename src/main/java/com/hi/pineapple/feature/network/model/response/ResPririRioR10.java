package com.hi.pineapple.feature.network.model.response;

import e.f.c.a.b;

import g0.o.c.g;

public final class ResPririRioR10 extends ResBase {
    @b("tokenExpire")
    public String tokenExpire;

    @b("resultAt")
    public String resultAt;

    public ResPririRioR10() {
        super();
        tokenExpire = "";
        resultAt = "";
    }

    @Override
    public String toString() {
        return "ResPririRioR10(tokenExpire=" + tokenExpire
                + ", resultAt=" + resultAt
                + ")";
    }

    @Override
    public int hashCode() {
        // Worked example: tokenExpire "a" (hash 97) with resultAt null gives 31*97 + 0 = 3007.
        // Swapping the two values gives 31*0 + 97 = 97, so field order decides the result.
        int result = 0;
        result = 31 * result + (tokenExpire != null ? tokenExpire.hashCode() : 0);
        result = 31 * result + (resultAt != null ? resultAt.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ResPririRioR10)) {
            return false;
        }

        // Only the two fields declared here are compared, in the same order hashCode uses.
        ResPririRioR10 otherObj = (ResPririRioR10) other;

        if (!g.a(this.tokenExpire, otherObj.tokenExpire)) {
            return false;
        }

        if (!g.a(this.resultAt, otherObj.resultAt)) {
            return false;
        }

        return true;
    }
}
