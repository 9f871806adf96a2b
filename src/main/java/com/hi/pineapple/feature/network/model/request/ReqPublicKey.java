/*
 * Request for a public key tied to a user, sending only the user id under userId.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 공개키 요청
 */
public final class ReqPublicKey extends ReqBase {
    /**
     * 사용자ID
     */
    @SerializedName("userId")
    public String userId;

    /**
     * Starts with an empty id instead of null.
     */
    public ReqPublicKey() {
        this.userId = "";
    }


    public ReqPublicKey(String userId) {
        this.userId = userId;
    }


    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal exactly when the user ids are equal, two nulls included, which matches hashCode
        // because hashCode hashes only this id.
        if (obj instanceof ReqPublicKey) {
            return Intrinsics.areEqual(this.userId, ((ReqPublicKey) obj).userId);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.userId;
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPublicKey(userId=");
        return JsonHelper.end(sb, this.userId, ")");
    }
}
