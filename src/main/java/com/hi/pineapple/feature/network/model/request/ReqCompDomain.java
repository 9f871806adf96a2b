/*
 * Request body with one company id under compId. Both constructors leave it non-null, the no-arg
 * one as "" and the other by rejecting null with an exception; equality and the hash code follow
 * this single field, and a field later set to null hashes to 0.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCompDomain extends ReqBase {
    @SerializedName("compId")
    public String companyId;

    public ReqCompDomain() {
        Intrinsics.checkNotNullParameter("", "compId");
        this.companyId = "";
    }

    public ReqCompDomain(String companyId) {
        Intrinsics.checkNotNullParameter(companyId, "compId");
        this.companyId = companyId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompDomain) {
                return Intrinsics.areEqual(this.companyId, ((ReqCompDomain) obj).companyId);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String company = this.companyId;
        if (company != null) {
            return company.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return JsonHelper.end(JsonHelper.begin("ReqCompDomain(compId="), this.companyId, ")");
    }
}
