/*
 * Request body with a member id and an email string, sent under memberId and certEmail. Two
 * instances are equal when both strings match, and the hash code combines the same two fields.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCompSend extends ReqBase {
    @SerializedName("certEmail")
    public String certEmail;
    @SerializedName("memberId")
    public String memberId;

    /**
     * Defaults both fields to "", so a bare instance is still sent with both keys present.
     */
    public ReqCompSend() {
        Intrinsics.checkNotNullParameter("", "memberId");
        Intrinsics.checkNotNullParameter("", "certEmail");
        this.memberId = "";
        this.certEmail = "";
    }

    /**
     * Throws on a null member id or email; assignments made later through the public fields are
     * not checked.
     */
    public ReqCompSend(String memberId, String certEmail) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(certEmail, "certEmail");
        this.memberId = memberId;
        this.certEmail = certEmail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompSend) {
                ReqCompSend reqCompSend = (ReqCompSend) obj;
                if (Intrinsics.areEqual(this.memberId, reqCompSend.memberId) && Intrinsics.areEqual(this.certEmail, reqCompSend.certEmail)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String member = this.memberId;
        int i = 0;
        // memberId's hash times 31 plus certEmail's hash, with null counting as 0.
        int hashCode = (member != null ? member.hashCode() : 0) * 31;
        String email = this.certEmail;
        if (email != null) {
            i = email.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqCompSend(memberId=");
        builder.append(this.memberId);
        builder.append(", certEmail=");
        return JsonHelper.end(builder, this.certEmail, ")");
    }
}
