/*
 * Carries a password-change request as three JSON strings: priririoJoinYn, orignlPassword and
 * password. The no-argument constructor keeps the defaults "N", null and "". The three-argument
 * constructor rejects a null priririoJoinYn or password but accepts a null orignlPassword. equals,
 * hashCode and toString all cover the three fields in that order.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqUpdatePassword extends ReqBase {

    /**
     * This is the only field with a non-empty default, and it survives untouched when the
     * no-argument constructor is used.
     */
    @SerializedName("priririoJoinYn")
    public String priririoJoinYn = "N";

    /**
     * It has no initializer and no null check, so it is the one field that can be null after
     * either constructor.
     */
    @SerializedName("orignlPassword")
    public String orignlPassword;

    @SerializedName("password")
    public String password = "";

    public ReqUpdatePassword() {
    }

    /**
     * priririoJoinYn and password must be non-null. A null throws before any field is set.
     */
    public ReqUpdatePassword(String priririoJoinYn, String orignlPassword, String password) {
        Intrinsics.checkNotNullParameter(priririoJoinYn, "priririoJoinYn");
        Intrinsics.checkNotNullParameter(password, "password");
        this.priririoJoinYn = priririoJoinYn;
        this.orignlPassword = orignlPassword;
        this.password = password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReqUpdatePassword)) {
            return false;
        }
        ReqUpdatePassword reqUpdatePassword = (ReqUpdatePassword) other;
        return Intrinsics.areEqual(this.priririoJoinYn, reqUpdatePassword.priririoJoinYn) && Intrinsics.areEqual(this.orignlPassword, reqUpdatePassword.orignlPassword) && Intrinsics.areEqual(this.password, reqUpdatePassword.password);
    }

    @Override
    public int hashCode() {
        String priririoJoinYn = this.priririoJoinYn;
        int i = 0;
        // With the defaults ("N", null, ""), the result is "N".hashCode() × 31 × 31 = 78 × 961 =
        // 74958, because null and "" each add 0.
        int hash1 = (priririoJoinYn != null ? priririoJoinYn.hashCode() : 0) * 31;
        String orignlPassword = this.orignlPassword;
        int hash2 = (hash1 + (orignlPassword != null ? orignlPassword.hashCode() : 0)) * 31;
        String password = this.password;
        if (password != null) {
            i = password.hashCode();
        }
        return hash2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqUpdatePassword(priririoJoinYn=");
        builder.append(this.priririoJoinYn);
        builder.append(", orignlPassword=");
        builder.append(this.orignlPassword);
        builder.append(", password=");
        return JsonHelper.end(builder, this.password, ")");
    }
}
