/*
 * Request for creating a workplace in a given building, floor and space with a workplace type
 * code, sent under bldgId, floorId, spceId and wrkplcTy. A four-bit mask in the main constructor
 * chooses which fields ignore their argument: the three ids become "" and the type becomes
 * "WPT02". The two shorter constructors are fixed masks over that one. equals, hashCode and
 * toString all cover the four fields in declaration order.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 워크플레이스 생성 요청
 */
public final class ReqPostWorkspaces extends ReqBase {
    /**
     * 건물ID
     */
    @SerializedName("bldgId")
    public String buildingId;
    /**
     * 층ID
     */
    @SerializedName("floorId")
    public String floorId;

    /**
     * 공간ID
     */
    @SerializedName("spceId")
    public String spaceId;

    /**
     * 워크플레이스유형
     */
    @SerializedName("wrkplcTy")
    public String workplaceType;

    /**
     * @param buildingId 건물ID
     * @param floorId 층ID
     * @param spaceId 공간ID
     * @param workplaceType 워크플레이스유형
     * @param mask 기본값을 쓸 항목의 비트마스크
     */
    public ReqPostWorkspaces(String buildingId, String floorId, String spaceId, String workplaceType, int mask) {
        // Bits 1, 2 and 4 blank buildingId, floorId and spaceId respectively by overwriting the
        // parameter before it is stored; mask 5 blanks the building and space ids but keeps
        // floorId.
        if ((mask & 1) != 0) buildingId = "";
        if ((mask & 2) != 0) floorId = "";
        if ((mask & 4) != 0) spaceId = "";

        this.buildingId = buildingId;
        this.floorId = floorId;
        this.spaceId = spaceId;
        // Bit 8 sets workplaceType to "WPT02"; when the bit is clear, the argument is kept.
        this.workplaceType = (mask & 8) != 0 ? "WPT02" : workplaceType;
    }

    public ReqPostWorkspaces(String buildingId, String floorId, String spaceId) {
        // Mask 8 touches only the type, so the three ids are stored as given, including null, and
        // the type is "WPT02".
        this(buildingId, floorId, spaceId, null, 8);
    }

    public ReqPostWorkspaces() {
        // Mask 15 sets all four bits, giving three empty ids and the type "WPT02".
        this(null,null,null,null,15);
    }


    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReqPostWorkspaces) {
            ReqPostWorkspaces reqPostWorkspaces = (ReqPostWorkspaces) obj;
            return Intrinsics.areEqual(this.buildingId, reqPostWorkspaces.buildingId) && Intrinsics.areEqual(this.floorId, reqPostWorkspaces.floorId)
                && Intrinsics.areEqual(this.spaceId, reqPostWorkspaces.spaceId) && Intrinsics.areEqual(this.workplaceType,
                reqPostWorkspaces.workplaceType);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.buildingId;
        int i = 0;
        // Folds the four field hashes with multiplier 31, with null as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.floorId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.spaceId;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.workplaceType;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPostWorkspaces(bldgId=");
        sb.append(this.buildingId);
        sb.append(", floorId=");
        sb.append(this.floorId);
        sb.append(", spceId=");
        sb.append(this.spaceId);
        sb.append(", wrkplcTy=");
        return JsonHelper.end(sb, this.workplaceType, ")");
    }
}
