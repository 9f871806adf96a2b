/*
 * Login request carrying an sUuid value and a refresh token, sent under sUuid and refreshToken.
 * Unlike the other masked requests here, a set bit clears its field to null rather than to an
 * empty string.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 로그인 요청
 */
public final class ReqPririRioLogin extends ReqBase {
    @SerializedName("sUuid")
    public String uuid;

    @SerializedName("refreshToken")
    public String refreshToken;


    /**
     * Bit 1 nulls uuid and bit 2 nulls refreshToken; mask 2 keeps the uuid argument but stores a
     * null token.
     */
    public ReqPririRioLogin(String uuid, String refreshToken, int mask) {
        this.uuid = (mask & 1) != 0 ? null : uuid;
        this.refreshToken = (mask & 2) != 0 ? null : refreshToken;
    }

    public ReqPririRioLogin() {
        // Mask 3 leaves both fields null until they are assigned.
        this(null, null, 3);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ReqPririRioLogin) {
            ReqPririRioLogin reqPririRioLogin = (ReqPririRioLogin)o;
            return Intrinsics.areEqual(this.uuid, reqPririRioLogin.uuid) && Intrinsics.areEqual(this.refreshToken, reqPririRioLogin.refreshToken);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.uuid;
        int i = 0;
        // Computes 31 * hash(uuid) + hash(refreshToken), so the default instance's two nulls give
        // 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.refreshToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPririRioLogin(sUuid=");
        sb.append(this.uuid);
        sb.append(", refreshToken=");
        return JsonHelper.end(sb, this.refreshToken, ")");
    }
}
