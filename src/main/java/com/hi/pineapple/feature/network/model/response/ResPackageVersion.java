/*
 * Holds the package version, force-update flag and download address the server reports, filled by
 * Gson. Each field is compared as a plain string.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 패키지 버전 조회 Response
 */
public final class ResPackageVersion extends ResBase {
    /**
     * Gson fills this only from the JSON key spelled packageVerion, and toString reuses that
     * spelling as its label.
     */
    @SerializedName("packageVerion") public String packageVersion = "";
    /**
     * Kept as the raw string the server sends; nothing here turns it into a boolean.
     */
    @SerializedName("forceUpdateYn") public String forceUpdateYn = "";
    @SerializedName("downloadUrl") public String downloadUrl = "";


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResPackageVersion)) return false;

        ResPackageVersion that = (ResPackageVersion) other;
        return Intrinsics.areEqual(this.packageVersion, that.packageVersion) &&
                Intrinsics.areEqual(this.forceUpdateYn, that.forceUpdateYn) &&
                Intrinsics.areEqual(this.downloadUrl, that.downloadUrl);
    }

    /**
     * Folds the three string hashes with 31 in declaration order. Swapping two values changes the
     * result, so equal objects must match field for field.
     */
    @Override
    public int hashCode() {
        int result = packageVersion != null ? packageVersion.hashCode() : 0;
        result = 31 * result + (forceUpdateYn != null ? forceUpdateYn.hashCode() : 0);
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResPackageVersion(" +
                "packageVerion=" + packageVersion +
                ", forceUpdateYn=" + forceUpdateYn +
                ", downloadUrl=" + downloadUrl +
                ")";
    }
}
