/*
 * Request body holding a building id, company id, member type code and service path, sent by Gson
 * under bldgId, compId, memberTyCode and servicePath. Instances are value objects: equals compares
 * all four strings and hashCode mixes them in the same order.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ReqCheckRight extends ReqBase {
    @SerializedName("bldgId")
    public String buildingId;
    @SerializedName("compId")
    public String companyId;
    @SerializedName("memberTyCode")
    public String memberType;
    @SerializedName("servicePath")
    public String servicePath;

    /**
     * Starts every field as "", so a default body serializes with four empty strings rather than
     * omitting them.
     */
    public ReqCheckRight() {
        this("", "", "", "");
    }

    /**
     * Rejects null for any argument with an exception before assigning, so a new instance starts
     * with four non-null fields; the fields are public, though, and later assignments are not
     * checked.
     */
    public ReqCheckRight(String buildingId, String companyId, String memberType, String servicePath) {
        Intrinsics.checkNotNullParameter(buildingId, "bldgId");
        Intrinsics.checkNotNullParameter(companyId, "compId");
        Intrinsics.checkNotNullParameter(memberType, "memberTyCode");
        Intrinsics.checkNotNullParameter(servicePath, "servicePath");
        this.buildingId = buildingId;
        this.companyId = companyId;
        this.memberType = memberType;
        this.servicePath = servicePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqCheckRight) {
                ReqCheckRight reqCheckRight = (ReqCheckRight) obj;
                if (Intrinsics.areEqual(this.buildingId, reqCheckRight.buildingId) && Intrinsics.areEqual(this.companyId, reqCheckRight.companyId) && Intrinsics.areEqual(this.memberType, reqCheckRight.memberType) && Intrinsics.areEqual(this.servicePath, reqCheckRight.servicePath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String building = this.buildingId;
        int i = 0;
        // Each step multiplies the running hash by 31 before adding the next field's hash, null
        // counting as 0; for example all four fields empty gives 0, since "" hashes to 0.
        int hashCode = (building != null ? building.hashCode() : 0) * 31;
        String company = this.companyId;
        int companyHash = (hashCode + (company != null ? company.hashCode() : 0)) * 31;
        String type = this.memberType;
        int typeHash = (companyHash + (type != null ? type.hashCode() : 0)) * 31;
        String path = this.servicePath;
        if (path != null) {
            i = path.hashCode();
        }
        return typeHash + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqCheckRight(bldgId=");
        builder.append(this.buildingId);
        builder.append(", compId=");
        builder.append(this.companyId);
        builder.append(", memberTyCode=");
        builder.append(this.memberType);
        builder.append(", servicePath=");
        return JsonHelper.end(builder, this.servicePath, ")");
    }
}
