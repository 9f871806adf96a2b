/*
 * Carries two strings, isExists and certEmail, both starting as "". isExists is text rather than a
 * boolean and is compared as text.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCompExist extends ResBase {

    @SerializedName("isExists")
    public String isExists = "";

    @SerializedName("certEmail")
    public String certEmail = "";

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCompExist)) {
            return false;
        }
        ResCompExist resCompExist = (ResCompExist) other;
        return Intrinsics.areEqual(this.isExists, resCompExist.isExists) && Intrinsics.areEqual(this.certEmail, resCompExist.certEmail);
    }

    public int hashCode() {
        String isExists = this.isExists;
        int i = 0;
        // With isExists "A" (65) and certEmail "", the result is 65 × 31 + 0 = 2015; with both
        // fields at their defaults it is 0.
        int hash1 = (isExists != null ? isExists.hashCode() : 0) * 31;
        String certEmail = this.certEmail;
        if (certEmail != null) {
            i = certEmail.hashCode();
        }
        return hash1 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResCompExist(isExists=");
        builder.append(this.isExists);
        builder.append(", certEmail=");
        return JsonHelper.end(builder, this.certEmail, ")");
    }
}
