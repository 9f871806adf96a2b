/*
 * Request for registering a device push token with a member id, sending the token under
 * deviceToken and the member id under the key custom1.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 푸시 토큰 요청
 */
public final class ReqPushToken extends ReqBase {

    /**
     * 회원ID
     */
    @SerializedName("custom1")
    public String memberId;
    @SerializedName("deviceToken")
    public String deviceToken;

    public ReqPushToken() {
        // Delegates with two empty strings, so neither field starts null.
        this("", "");
    }


    public ReqPushToken(String memberId, String deviceToken) {
        this.memberId = memberId;
        this.deviceToken = deviceToken;
    }


    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReqPushToken) {
            ReqPushToken reqPushToken = (ReqPushToken) obj;
            // Both the member id and the token must match null-safely.
            return Intrinsics.areEqual(this.memberId, reqPushToken.memberId) && Intrinsics.areEqual(this.deviceToken, reqPushToken.deviceToken);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.memberId;
        int i = 0;
        // Computes 31 * hash(memberId) + hash(deviceToken), with null as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.deviceToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPushToken(memberId=");
        sb.append(this.memberId);
        // The text labels the member id and token as memberId and token, not by their JSON keys.
        sb.append(", token=");
        return JsonHelper.end(sb, this.deviceToken, ")");
    }
}
