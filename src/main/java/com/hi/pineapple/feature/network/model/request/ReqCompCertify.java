/*
 * Request body pairing a member id with a certificate number, sent under memberId and certNo. Two
 * instances are equal when both strings match, and the hash code is built from the same two
 * fields.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCompCertify extends ReqBase {
    @SerializedName("certNo")
    public String certNo;
    @SerializedName("memberId")
    public String memberId;

    /**
     * Both fields start as "", so the default body serializes with empty strings rather than
     * leaving the keys out.
     */
    public ReqCompCertify() {
        Intrinsics.checkNotNullParameter("", "memberId");
        Intrinsics.checkNotNullParameter("", "certNo");
        this.memberId = "";
        this.certNo = "";
    }

    /**
     * Null arguments are rejected with an exception.
     */
    public ReqCompCertify(String memberId, String certNo) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(certNo, "certNo");
        this.memberId = memberId;
        this.certNo = certNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompCertify) {
                ReqCompCertify reqCompCertify = (ReqCompCertify) obj;
                if (Intrinsics.areEqual(this.memberId, reqCompCertify.memberId) && Intrinsics.areEqual(this.certNo, reqCompCertify.certNo)) {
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
        // 31 times memberId's hash plus certNo's hash, null counting as 0; for example two empty
        // strings give 0.
        int hashCode = (member != null ? member.hashCode() : 0) * 31;
        String cert = this.certNo;
        if (cert != null) {
            i = cert.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqCompCertify(memberId=");
        builder.append(this.memberId);
        builder.append(", certNo=");
        return JsonHelper.end(builder, this.certNo, ")");
    }
}
