package com.hi.pineapple.feature.network.model.response;

import e.f.c.a.b;

import g0.o.c.g;

import java.io.Serializable;

/**
 * Only resultAt and resultCode start as "". Every other field starts null, so code reading the
 * tokens, names or tokenInfo must check for null. There is no declared serialVersionUID, so
 * changing the set of fields breaks reading instances serialized earlier.
 */
public final class ResPririRioLogin extends ResBase implements Serializable {
    @b("resultAt")
    public String resultAt;

    @b("resultCode")
    public String resultCode;

    @b("infoInsYn")
    public String infoInsYn = null;

    @b("lgAccessToken")
    public String lgAccessToken = null;

    @b("lgRefreshToken")
    public String lgRefreshToken = null;

    @b("lgExp")
    public String lgExp = null;

    /**
     * TokenInfo carries the same annotation keys as ResLogin but is a separate type. A ResLogin
     * and a TokenInfo holding identical values are never equal.
     */
    @b("tokenInfo")
    public TokenInfo tokenInfo = null;

    @b("username")
    public String username = null;

    @b("usersex")
    public String userSex = null;

    @b("accloginmobid")
    public String accLoginMobileId = null;

    @b("accloginemlid")
    public String accLoginEmailId = null;

    @b("affmemphone")
    public String affMemberPhone = null;

    @b("affmememail")
    public String affMemberEmail = null;

    @b("memaccifid")
    public String memaccifId = null;

    /**
     * The explicit null initializers run after super() and before the two assignments below.
     */
    public ResPririRioLogin() {
        super();
        resultAt = "";
        resultCode = "";
    }

    @Override
    public String toString() {
        return "ResPririRioLogin(resultAt=" + resultAt
                + ", resultCode=" + resultCode
                + ", infoInsYn=" + infoInsYn
                + ", lgAccessToken=" + lgAccessToken
                + ", lgRefreshToken=" + lgRefreshToken
                + ", lgExp=" + lgExp
                + ", tokenInfo=" + tokenInfo
                + ", username=" + username
                + ", usersex=" + userSex
                + ", accloginmobid=" + accLoginMobileId
                + ", accloginemlid=" + accLoginEmailId
                + ", affmemphone=" + affMemberPhone
                + ", affmememail=" + affMemberEmail
                + ", memaccifid=" + memaccifId
                + ")";
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (resultAt != null ? resultAt.hashCode() : 0);
        result = 31 * result + (resultCode != null ? resultCode.hashCode() : 0);
        result = 31 * result + (infoInsYn != null ? infoInsYn.hashCode() : 0);
        result = 31 * result + (lgAccessToken != null ? lgAccessToken.hashCode() : 0);
        result = 31 * result + (lgRefreshToken != null ? lgRefreshToken.hashCode() : 0);
        result = 31 * result + (lgExp != null ? lgExp.hashCode() : 0);
        result = 31 * result + (tokenInfo != null ? tokenInfo.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (userSex != null ? userSex.hashCode() : 0);
        result = 31 * result + (accLoginMobileId != null ? accLoginMobileId.hashCode() : 0);
        result = 31 * result + (accLoginEmailId != null ? accLoginEmailId.hashCode() : 0);
        result = 31 * result + (affMemberPhone != null ? affMemberPhone.hashCode() : 0);
        result = 31 * result + (affMemberEmail != null ? affMemberEmail.hashCode() : 0);
        result = 31 * result + (memaccifId != null ? memaccifId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Same test as !(other instanceof ResPririRioLogin). A null argument is rejected here.
        if (false == (other instanceof ResPririRioLogin)) {
            return false;
        }

        ResPririRioLogin otherObj = (ResPririRioLogin) other;

        if (!g.a(this.resultAt, otherObj.resultAt)) {
            return false;
        }

        if (!g.a(this.resultCode, otherObj.resultCode)) {
            return false;
        }

        if (!g.a(this.infoInsYn, otherObj.infoInsYn)) {
            return false;
        }

        if (!g.a(this.lgAccessToken, otherObj.lgAccessToken)) {
            return false;
        }

        if (!g.a(this.lgRefreshToken, otherObj.lgRefreshToken)) {
            return false;
        }

        if (!g.a(this.lgExp, otherObj.lgExp)) {
            return false;
        }

        if (!g.a(this.tokenInfo, otherObj.tokenInfo)) {
            return false;
        }

        if (!g.a(this.username, otherObj.username)) {
            return false;
        }

        if (!g.a(this.userSex, otherObj.userSex)) {
            return false;
        }

        if (!g.a(this.accLoginMobileId, otherObj.accLoginMobileId)) {
            return false;
        }

        if (!g.a(this.accLoginEmailId, otherObj.accLoginEmailId)) {
            return false;
        }

        if (!g.a(this.affMemberPhone, otherObj.affMemberPhone)) {
            return false;
        }

        if (!g.a(this.affMemberEmail, otherObj.affMemberEmail)) {
            return false;
        }

        if (!g.a(this.memaccifId, otherObj.memaccifId)) {
            return false;
        }

        return true;
    }

    /**
     * Lists tokenType before refreshToken, unlike ResLogin. hashCode follows this order, so the
     * same values hash differently in the two classes.
     */
    public static final class TokenInfo implements Serializable {
        @b("access_token")
        public String accessToken;

        @b("token_type")
        public String tokenType;

        @b("refresh_token")
        public String refreshToken;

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
         * Unlike most fields of the outer class, every field here starts as "", not null.
         */
        public TokenInfo() {
            accessToken = "";
            tokenType = "";
            refreshToken = "";
            expiresIn = "";
            scope = "";
            jti = "";
            drmncyAt = "";
            drmncyAppnDt = "";
        }

        @Override
        public String toString() {
            return "TokenInfo(accessToken=" + accessToken
                    + ", tokenType=" + tokenType
                    + ", refreshToken=" + refreshToken
                    + ", expiresIn=" + expiresIn
                    + ", scope=" + scope
                    + ", jti=" + jti
                    + ", drmncyAt=" + drmncyAt
                    + ", drmncyAppnDt=" + drmncyAppnDt
                    + ")";
        }

        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
            result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
            result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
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

            if (false == (other instanceof TokenInfo)) {
                return false;
            }

            TokenInfo otherObj = (TokenInfo) other;

            if (!g.a(this.accessToken, otherObj.accessToken)) {
                return false;
            }

            if (!g.a(this.tokenType, otherObj.tokenType)) {
                return false;
            }

            if (!g.a(this.refreshToken, otherObj.refreshToken)) {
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
}
