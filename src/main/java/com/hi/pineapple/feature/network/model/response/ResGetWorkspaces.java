/*
 * Parsed reply carrying a list of workplaces, where Gson maps the choiseWrkplcList array into
 * WorkspaceItem entries. Each entry describes a building, floor and space with their usable flags,
 * a contact number, main and selected markers and a distance. The outer equals, hashCode and
 * toString defer to the list, and the list calls each WorkspaceItem's own methods, so changes to
 * entry fields affect both levels.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 근무지 목록
 */
public final class ResGetWorkspaces extends ResBase {

    /**
     * The JSON key is spelled choiseWrkplcList while the Java field is choiceWorkplaceList, and
     * only the annotation ties them. The annotation string must therefore match the key in the
     * reply. The field stays null until that key is found.
     */
    @SerializedName("choiseWrkplcList")
    public List<WorkspaceItem> choiceWorkplaceList = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResGetWorkspaces) {
            ResGetWorkspaces that = (ResGetWorkspaces) o;
            // Equal only when both lists are null, or when they have the same size with
            // pairwise-equal entries in the same order.
            return Objects.equals(this.choiceWorkplaceList, that.choiceWorkplaceList);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // A null list adds 0 while an empty list adds 1 from List.hashCode, so the two cases hash
        // differently.
        result = result * 31 + (choiceWorkplaceList != null ? choiceWorkplaceList.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResGetWorkspaces(");
        builder.append("choiseWrkplcList=").append(this.choiceWorkplaceList);
        builder.append(")");

        return builder.toString();
    }

    /**
     * One workplace entry, whose twelve string fields all take part in equals, hashCode and
     * toString in declaration order.
     */
    public static final class WorkspaceItem {

        /**
         * 건물/동(고유)아이디
         */
        @SerializedName("bldgId")
        public String buildingId;

        /**
         * 건물명
         */
        @SerializedName("bldgNm")
        public String buildingName;

        /**
         * 층(고유) 아이디
         */
        @SerializedName("floorId")
        public String floorId;

        /**
         * 지정건물 사용유무 default - Y
         */
        @SerializedName("bldgUseYn")
        public String buildingUsable;

        /**
         * 지정층 사용유무 default - Y
         */
        @SerializedName("floorUseYn")
        public String floorUsable;

        /**
         * 지정 자리 사용유무 default - Y
         */
        @SerializedName("spceUseYn")
        public String spaceUsable;

        /**
         * 자리(고유)아이디
         */
        @SerializedName("spceId")
        public String spaceId;

        /**
         * 자리명
         */
        @SerializedName("wrkplc")
        public String workplace;

        /**
         * 헬프데스크 연락처
         */
        @SerializedName("helpDeskTel")
        public String helpDeskTel;

        /**
         * 메인 자리 유무
         */
        @SerializedName("mainWrkplcAt")
        public String mainWorkplaceAt;

        /**
         * 선택건물 유무
         */
        @SerializedName("choiseWrkplcAt")
        public String choiceWorkplaceAt;

        /**
         * 거리
         */
        @SerializedName("dist")
        public String distance;

        /**
         * The three usable flags start as "Y" and the other nine fields as "". Gson runs this
         * constructor first, so a key absent from the reply keeps its start value and a key that
         * is present overwrites it.
         */
        public WorkspaceItem() {
            super();

            this.buildingId = "";
            this.buildingName = "";
            this.floorId = "";
            this.buildingUsable = "Y";
            this.floorUsable = "Y";
            this.spaceUsable = "Y";
            this.spaceId = "";
            this.workplace = "";
            this.helpDeskTel = "";
            this.mainWorkplaceAt = "";
            this.choiceWorkplaceAt = "";
            this.distance = "";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o instanceof WorkspaceItem) {
                WorkspaceItem that = (WorkspaceItem) o;
                // Stops at the first differing field, beginning with buildingId. The usable flags
                // compare as text, so "Y" and "y" differ.
                return Objects.equals(this.buildingId, that.buildingId)
                        && Objects.equals(this.buildingName, that.buildingName)
                        && Objects.equals(this.floorId, that.floorId)
                        && Objects.equals(this.buildingUsable, that.buildingUsable)
                        && Objects.equals(this.floorUsable, that.floorUsable)
                        && Objects.equals(this.spaceUsable, that.spaceUsable)
                        && Objects.equals(this.spaceId, that.spaceId)
                        && Objects.equals(this.workplace, that.workplace)
                        && Objects.equals(this.helpDeskTel, that.helpDeskTel)
                        && Objects.equals(this.mainWorkplaceAt, that.mainWorkplaceAt)
                        && Objects.equals(this.choiceWorkplaceAt, that.choiceWorkplaceAt)
                        && Objects.equals(this.distance, that.distance);
            }

            return false;
        }

        @Override
        public int hashCode() {
            int result = 0;

            // Twelve-step result*31 + h fold with null as 0. Overflow wraps, and only agreement
            // with equals is required.
            result = result * 31 + (buildingId != null ? buildingId.hashCode() : 0);
            result = result * 31 + (buildingName != null ? buildingName.hashCode() : 0);
            result = result * 31 + (floorId != null ? floorId.hashCode() : 0);
            result = result * 31 + (buildingUsable != null ? buildingUsable.hashCode() : 0);
            result = result * 31 + (floorUsable != null ? floorUsable.hashCode() : 0);
            result = result * 31 + (spaceUsable != null ? spaceUsable.hashCode() : 0);
            result = result * 31 + (spaceId != null ? spaceId.hashCode() : 0);
            result = result * 31 + (workplace != null ? workplace.hashCode() : 0);
            result = result * 31 + (helpDeskTel != null ? helpDeskTel.hashCode() : 0);
            result = result * 31 + (mainWorkplaceAt != null ? mainWorkplaceAt.hashCode() : 0);
            result = result * 31 + (choiceWorkplaceAt != null ? choiceWorkplaceAt.hashCode() : 0);
            // distance is a String, so its hash depends on the exact text, and "1.0" and "1" hash
            // and compare differently.
            result = result * 31 + (distance != null ? distance.hashCode() : 0);

            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("WorkspaceItem(");
            // Labels use the JSON keys, such as bldgNm, spceUseYn and dist, rather than the Java
            // names.
            builder.append("bldgId=").append(this.buildingId);
            builder.append(", bldgNm=").append(this.buildingName);
            builder.append(", floorId=").append(this.floorId);
            builder.append(", bldgUseYn=").append(this.buildingUsable);
            builder.append(", floorUseYn=").append(this.floorUsable);
            builder.append(", spceUseYn=").append(this.spaceUsable);
            builder.append(", spceId=").append(this.spaceId);
            builder.append(", wrkplc=").append(this.workplace);
            builder.append(", helpDeskTel=").append(this.helpDeskTel);
            builder.append(", mainWrkplcAt=").append(this.mainWorkplaceAt);
            builder.append(", choiseWrkplcAt=").append(this.choiceWorkplaceAt);
            builder.append(", dist=").append(this.distance);
            builder.append(")");

            return builder.toString();
        }
    }
}
