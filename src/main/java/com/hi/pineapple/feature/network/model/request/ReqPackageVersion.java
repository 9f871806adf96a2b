/*
 * Request for checking the package version of a platform type, sent under platformType. The field
 * is final and is settled once in the constructor, where a flag bit may replace the argument with
 * "android".
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 패키지 버전 확인 요청
 */
public final class ReqPackageVersion extends ReqBase {

    /**
     * 기기구분(android 고정)
     */
    @SerializedName("platformType")
    public final String platformType;


    /**
     * Only bit 1 of i is read: i = 1 or 3 gives "android", while i = 0 or 2 keeps the argument,
     * even when it is null.
     */
    public ReqPackageVersion(String platformType, int i) {
        String type = platformType;
        // Bit 1 of i sets platformType to "android"; when the bit is clear, the argument is kept.
        if ((i & 1) != 0) {
            type = "android";
        }
        this.platformType = type;
    }


    public ReqPackageVersion() {
        // Sets bit 1, so the default instance's type is "android".
        this(null, 1);
    }


    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReqPackageVersion) {
            return Intrinsics.areEqual(this.platformType, ((ReqPackageVersion) obj).platformType);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.platformType;
        return str != null ? str.hashCode() : 0;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPackageVersion(platformType=");
        return JsonHelper.end(sb, this.platformType, ")");
    }
}
