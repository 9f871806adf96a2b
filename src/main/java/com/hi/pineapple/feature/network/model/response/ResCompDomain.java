/*
 * Holds one company's compId, compNm and compMaildomain as three strings that start as "". equals,
 * hashCode and toString cover the three in declaration order.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCompDomain extends ResBase {

    @SerializedName("compId")
    public String compId = "";

    @SerializedName("compNm")
    public String compNm = "";

    @SerializedName("compMaildomain")
    public String compMaildomain = "";

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCompDomain)) {
            return false;
        }
        ResCompDomain resCompDomain = (ResCompDomain) other;
        return Intrinsics.areEqual(this.compId, resCompDomain.compId) && Intrinsics.areEqual(this.compNm, resCompDomain.compNm) && Intrinsics.areEqual(this.compMaildomain, resCompDomain.compMaildomain);
    }

    public int hashCode() {
        String compId = this.compId;
        int i = 0;
        // A fresh instance hashes to 0. With only compNm set to "B" (66), the result is (0 + 66) ×
        // 31 = 2046, because compMaildomain "" adds 0.
        int hash1 = (compId != null ? compId.hashCode() : 0) * 31;
        String compNm = this.compNm;
        int hash2 = (hash1 + (compNm != null ? compNm.hashCode() : 0)) * 31;
        String compMaildomain = this.compMaildomain;
        if (compMaildomain != null) {
            i = compMaildomain.hashCode();
        }
        return hash2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResCompDomain(compId=");
        builder.append(this.compId);
        builder.append(", compNm=");
        builder.append(this.compNm);
        builder.append(", compMaildomain=");
        return JsonHelper.end(builder, this.compMaildomain, ")");
    }
}
