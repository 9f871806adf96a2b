/*
 * Request body carrying one member CI string under memberCi. The field starts as "" and has no
 * constructor parameter, so callers set it directly; equality and the hash code follow that one
 * field, with a null field hashing to 0.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCheckCi extends ReqBase {
    @SerializedName("memberCi")
    public String memberCi = "";

    public ReqCheckCi() {
        Intrinsics.checkNotNullParameter("", "memberCi");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckCi) {
                if (Intrinsics.areEqual(this.memberCi, ((ReqCheckCi) obj).memberCi)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String ci = this.memberCi;
        if (ci != null) {
            return ci.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return JsonHelper.end(JsonHelper.begin("ReqCheckCi(memberCi="), this.memberCi, ")");
    }
}
