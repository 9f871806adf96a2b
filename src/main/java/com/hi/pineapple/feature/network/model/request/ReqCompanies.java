/*
 * Request body with a building id under bldgId. Unlike the other single-field bodies, the
 * one-argument constructor does not reject null; a null id is dropped from the JSON under Gson's
 * default settings and hashes to 0, while equality still compares it by value.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCompanies extends ReqBase {
    @SerializedName("bldgId")
    public String buildingId;

    public ReqCompanies() {
        this.buildingId = "";
    }

    public ReqCompanies(String buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCompanies) {
                return Intrinsics.areEqual(this.buildingId, ((ReqCompanies) obj).buildingId);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String building = this.buildingId;
        if (building != null) {
            return building.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return JsonHelper.end(JsonHelper.begin("ReqCompanies(bldgId="), this.buildingId, ")");
    }
}
