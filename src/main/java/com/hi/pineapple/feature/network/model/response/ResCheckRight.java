/*
 * Holds a service-right response of eight string fields, each starting as "" so none is null
 * unless explicitly set so. The Yn fields and useMemberTyCode are kept as raw text, and nothing
 * here converts them. equals compares all eight null-safely, and hashCode folds the same eight in
 * the same order with multiplier 31. Any field that is added must go into equals, hashCode and
 * toString alike to keep them consistent.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCheckRight extends ResBase {

    @SerializedName("svcId")
    public String svcId = "";

    @SerializedName("admSvcYn")
    public String admSvcYn = "";

    @SerializedName("homeDispYn")
    public String homeDispYn = "";

    @SerializedName("linkUrl")
    public String linkUrl = "";

    @SerializedName("useMemberTyCode")
    public String useMemberTyCode = "";

    @SerializedName("svcName")
    public String svcName = "";

    @SerializedName("compApprovReqYn")
    public String compApprovReqYn = "";

    @SerializedName("isServiceAuth")
    public String isServiceAuth = "";

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCheckRight)) {
            return false;
        }
        ResCheckRight resCheckRight = (ResCheckRight) other;
        return Intrinsics.areEqual(this.svcId, resCheckRight.svcId) && Intrinsics.areEqual(this.admSvcYn, resCheckRight.admSvcYn) && Intrinsics.areEqual(this.homeDispYn, resCheckRight.homeDispYn) && Intrinsics.areEqual(this.linkUrl, resCheckRight.linkUrl) && Intrinsics.areEqual(this.useMemberTyCode, resCheckRight.useMemberTyCode) && Intrinsics.areEqual(this.svcName, resCheckRight.svcName) && Intrinsics.areEqual(this.compApprovReqYn, resCheckRight.compApprovReqYn) && Intrinsics.areEqual(this.isServiceAuth, resCheckRight.isServiceAuth);
    }

    @Override
    public int hashCode() {
        String svcId = this.svcId;
        int i = 0;
        // A fresh instance hashes to 0, since every "" field contributes 0. Setting only svcId to
        // "A" (65) gives 65 × 31^7, which wraps in int arithmetic.
        int hash1 = (svcId != null ? svcId.hashCode() : 0) * 31;
        String admSvcYn = this.admSvcYn;
        int hash2 = (hash1 + (admSvcYn != null ? admSvcYn.hashCode() : 0)) * 31;
        String homeDispYn = this.homeDispYn;
        int hash3 = (hash2 + (homeDispYn != null ? homeDispYn.hashCode() : 0)) * 31;
        String linkUrl = this.linkUrl;
        int hash4 = (hash3 + (linkUrl != null ? linkUrl.hashCode() : 0)) * 31;
        String useMemberTyCode = this.useMemberTyCode;
        int hash5 = (hash4 + (useMemberTyCode != null ? useMemberTyCode.hashCode() : 0)) * 31;
        String svcName = this.svcName;
        int hash6 = (hash5 + (svcName != null ? svcName.hashCode() : 0)) * 31;
        String compApprovReqYn = this.compApprovReqYn;
        int hash7 = (hash6 + (compApprovReqYn != null ? compApprovReqYn.hashCode() : 0)) * 31;
        String isServiceAuth = this.isServiceAuth;
        if (isServiceAuth != null) {
            i = isServiceAuth.hashCode();
        }
        return hash7 + i;
    }

    @Override
    public String toString() {
        // The labels are the JSON keys, and here they match the Java field names.
        StringBuilder builder = JsonHelper.begin("ResCheckRight(svcId=");
        builder.append(this.svcId);
        builder.append(", admSvcYn=");
        builder.append(this.admSvcYn);
        builder.append(", homeDispYn=");
        builder.append(this.homeDispYn);
        builder.append(", linkUrl=");
        builder.append(this.linkUrl);
        builder.append(", useMemberTyCode=");
        builder.append(this.useMemberTyCode);
        builder.append(", svcName=");
        builder.append(this.svcName);
        builder.append(", compApprovReqYn=");
        builder.append(this.compApprovReqYn);
        builder.append(", isServiceAuth=");
        return JsonHelper.end(builder, this.isServiceAuth, ")");
    }
}
