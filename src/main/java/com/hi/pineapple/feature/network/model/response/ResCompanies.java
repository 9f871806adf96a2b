/*
 * Models a company-list response in which the "companyInfo" key maps to a list of CompanyItem.
 * Each item holds bldgId, compId, compNm and compMaildomain as strings that start as "". The outer
 * equals and hashCode defer to the list, which compares elements in order through CompanyItem's
 * own methods, so the results depend on both levels. toString likewise nests each item's text
 * inside the list's.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResCompanies extends ResBase {

    /**
     * The Java name companyList differs from the JSON key companyInfo. The field has no
     * initializer, so it may be null, which hashes to 0, whereas an empty list hashes to 1.
     */
    @SerializedName("companyInfo")
    public List<CompanyItem> companyList;

    public static final class CompanyItem {

        @SerializedName("bldgId")
        public String buildingId;

        @SerializedName("compId")
        public String compId;

        @SerializedName("compNm")
        public String compName;

        @SerializedName("compMaildomain")
        public String compMaildomain;

        public CompanyItem() {
            this.buildingId = "";
            this.compId = "";
            this.compName = "";
            this.compMaildomain = "";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CompanyItem)) {
                return false;
            }
            CompanyItem companyItem = (CompanyItem) other;
            return Intrinsics.areEqual(this.buildingId, companyItem.buildingId) && Intrinsics.areEqual(this.compId, companyItem.compId) && Intrinsics.areEqual(this.compName, companyItem.compName) && Intrinsics.areEqual(this.compMaildomain, companyItem.compMaildomain);
        }

        public int hashCode() {
            String buildingId = this.buildingId;
            int i = 0;
            // A default item hashes to 0. With only compMaildomain set to "x" (120), the result is
            // 120, since the last field is added without a trailing multiply.
            int hash1 = (buildingId != null ? buildingId.hashCode() : 0) * 31;
            String compId = this.compId;
            int hash2 = (hash1 + (compId != null ? compId.hashCode() : 0)) * 31;
            String compName = this.compName;
            int hash3 = (hash2 + (compName != null ? compName.hashCode() : 0)) * 31;
            String compMaildomain = this.compMaildomain;
            if (compMaildomain != null) {
                i = compMaildomain.hashCode();
            }
            return hash3 + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = JsonHelper.begin("CompanyItem(bldgId=");
            builder.append(this.buildingId);
            builder.append(", compId=");
            builder.append(this.compId);
            builder.append(", compNm=");
            builder.append(this.compName);
            builder.append(", compMaildomain=");
            return JsonHelper.end(builder, this.compMaildomain, ")");
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCompanies)) {
            return false;
        }
        return Intrinsics.areEqual(this.companyList, ((ResCompanies) other).companyList);
    }

    public int hashCode() {
        List<CompanyItem> list = this.companyList;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // The label uses the JSON key companyInfo rather than the Java name, and a null list
        // prints as null.
        StringBuilder builder = JsonHelper.begin("ResCompanies(companyInfo=");
        builder.append(this.companyList);
        builder.append(")");
        return builder.toString();
    }
}
