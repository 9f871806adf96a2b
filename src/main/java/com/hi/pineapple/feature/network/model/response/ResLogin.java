package com.hi.pineapple.feature.network.model.response;

import e.f.c.a.b;

import g0.o.c.g;

/**
 * Fields are public and mutable, and hashCode reads every one of them. An instance must not change
 * while it is held in a hash-based set or used as a map key.
 */
public final class ResLogin extends ResBase {

    @b("access_token")
    public String accessToken;

    @b("refresh_token")
    public String refreshToken;

    @b("token_type")
    public String tokenType;

    @b("expires_in")
    public String expiresIn;

    @b("scope")
    public String scope;

    @b("jti")
    public String jti;

    @b("drmncyAt")
    public String drmncyAt;

    @b("drmncyAppnDt")
    public String drmncyAppnDt;

    /**
     * Every field starts as "", so a field stays non-null unless something later assigns null.
     * hashCode still guards each field against null.
     */
    public ResLogin() {
        super();
        accessToken = "";
        refreshToken = "";
        tokenType = "";
        expiresIn = "";
        scope = "";
        jti = "";
        drmncyAt = "";
        drmncyAppnDt = "";
    }

    @Override
    public String toString() {
        return "ResLogin(accessToken=" + accessToken
                + ", refreshToken=" + refreshToken
                + ", tokenType=" + tokenType
                + ", expiresIn=" + expiresIn
                + ", scope=" + scope
                + ", jti=" + jti
                + ", drmncyAt=" + drmncyAt
                + ", drmncyAppnDt=" + drmncyAppnDt
                + ")";
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order, a null field adds 0, and int overflow wraps silently.
        // This must cover the same fields that equals compares.
        int result = 0;
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (expiresIn != null ? expiresIn.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        result = 31 * result + (jti != null ? jti.hashCode() : 0);
        result = 31 * result + (drmncyAt != null ? drmncyAt.hashCode() : 0);
        result = 31 * result + (drmncyAppnDt != null ? drmncyAppnDt.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass can make equality asymmetric.
        if (!(other instanceof ResLogin)) {
            return false;
        }

        ResLogin otherObj = (ResLogin) other;
        // Only the fields declared here are compared, and the checks stop at the first mismatch.
        if (!g.a(this.accessToken, otherObj.accessToken)) {
            return false;
        }

        if (!g.a(this.refreshToken, otherObj.refreshToken)) {
            return false;
        }

        if (!g.a(this.tokenType, otherObj.tokenType)) {
            return false;
        }

        if (!g.a(this.expiresIn, otherObj.expiresIn)) {
            return false;
        }

        if (!g.a(this.scope, otherObj.scope)) {
            return false;
        }

        if (!g.a(this.jti, otherObj.jti)) {
            return false;
        }

        if (!g.a(this.drmncyAt, otherObj.drmncyAt)) {
            return false;
        }

        if (!g.a(this.drmncyAppnDt, otherObj.drmncyAppnDt)) {
            return false;
        }

        return true;
    }
}
