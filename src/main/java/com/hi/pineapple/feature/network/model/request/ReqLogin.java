/*
 * Login request sending the keys grant_type, client_id, client_secret, username and password. The
 * three client fields are final and fixed at construction, while userName and password stay
 * mutable so they can be filled in after a default instance is built. A bitmask in the main
 * constructor picks which fields take built-in values instead of arguments.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 로그인 요청
 */
public final class ReqLogin extends ReqBase {
    @SerializedName("grant_type")
    public final String grantType;

    @SerializedName("client_id")
    public final String clientId;

    @SerializedName("client_secret")
    public final String clientSecret;

    @SerializedName("username")
    public String userName;
    @SerializedName("password")
    public String password;

    /**
     * @param grantType password (고정)
     * @param clientId 클라이언트 ID (고정)
     * @param clientSecret 클라이언트 시크릿 (고정)
     * @param userName ID 계정명
     * @param password 비밀번호
     * @param mask 기본값을 쓸 항목의 비트마스크
     */
    public ReqLogin(String grantType, String clientId, String clientSecret, String userName, String password, int mask) {
        // Each mask bit selects a fixed value: 1 grantType "password", 2 clientId, 4 clientSecret,
        // 8 userName "", 16 password "". When a bit is clear, that field keeps the argument.
        this.grantType = (mask & 1) != 0 ? "password" : grantType;
        // Bits 2 and 4 select fixed client strings. With mask 3, grantType is "password" and
        // clientId is the fixed string, while clientSecret, userName and password come from the
        // arguments.
        this.clientId = (mask & 2) != 0 ? "YOUR_CLIENT_ID" : clientId;
        this.clientSecret = (mask & 4) != 0 ? "YOUR_CLIENT_SECRET" : clientSecret;
        // The userName parameter is overwritten in place before the field is set, so the field
        // gets either the argument or "".
        if ((mask & 8) != 0) {
            userName = "";
        }
        this.userName = userName;
        this.password = (mask & 0x10) != 0 ? "" : password;
    }

    /**
     * Passes 31, which sets all five bits, so every null argument is replaced: grantType becomes
     * "password", the two client fields take their fixed strings, and userName and password are
     * empty.
     */
    public ReqLogin() {
        this(null, null, null, null, null, 31);
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof ReqLogin) {
            ReqLogin reqLogin = (ReqLogin)obj;
            // All five fields must match null-safely for two logins to be equal.
            return Intrinsics.areEqual(this.grantType, reqLogin.grantType) && Intrinsics.areEqual(this.clientId, reqLogin.clientId) && Intrinsics.areEqual(
                this.clientSecret, reqLogin.clientSecret) && Intrinsics.areEqual(this.userName, reqLogin.userName) && Intrinsics.areEqual(
                this.password, reqLogin.password);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.grantType;
        int i = 0;
        // Folds the five field hashes left to right with multiplier 31, each null counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.clientId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.clientSecret;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.userName;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.password;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode4 + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqLogin(grantType=");
        sb.append(this.grantType);
        sb.append(", clientId=");
        sb.append(this.clientId);
        sb.append(", clientSecret=");
        sb.append(this.clientSecret);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append(", password=");
        return JsonHelper.end(sb, this.password, ")");
    }
}
