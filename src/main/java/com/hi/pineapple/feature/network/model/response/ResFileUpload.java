/*
 * Parsed reply of a file upload, where Gson builds a list of BuildingItem entries from the
 * fileInfo array. The outer equals, hashCode and toString delegate to that list. The list in turn
 * calls each BuildingItem's own equals, hashCode and toString, so both levels change together when
 * an entry field is added.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 파일 업로드
 */
public final class ResFileUpload extends ResBase {

    /**
     * Starts as null rather than an empty list, so it stays null when the reply has no fileInfo
     * key.
     */
    @SerializedName("fileInfo")
    public List<BuildingItem> fileInfoList = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResFileUpload) {
            ResFileUpload that = (ResFileUpload) o;
            // List equality needs the same size and pairwise-equal BuildingItem entries in the
            // same order. Two null lists also compare equal.
            return Objects.equals(this.fileInfoList, that.fileInfoList);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // A null list contributes 0, but an empty list contributes 1. This is because
        // List.hashCode starts at 1 and folds 31*h plus each element's hash.
        result = result * 31 + (fileInfoList != null ? fileInfoList.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResFileUpload(");
        builder.append("fileInfo=").append(this.fileInfoList);
        builder.append(")");

        return builder.toString();
    }

    /**
     * One entry of the fileInfo array, compared, hashed and printed by all eight string fields in
     * declaration order.
     */
    public static final class BuildingItem {

        /**
         * 파일 순번
         */
        @SerializedName("fileSeq")
        public String fileSeq;

        /**
         * 파일 그룹 번호
         */
        @SerializedName("fileGroupNo")
        public String fileGroupNo;

        /**
         * 파일 유형 코드
         */
        @SerializedName("fileTyCode")
        public String fileTypeCode;

        /**
         * 원본파일명
         */
        @SerializedName("orgFileName")
        public String orgFileName;

        /**
         * 저장파일명
         */
        @SerializedName("orgSfileName")
        public String orgSfileName;

        /**
         * 목록 썸네일 파일명
         */
        @SerializedName("listThumbSfileName")
        public String listThumbSfileName;

        /**
         * 뷰 썸네일 파일명
         */
        @SerializedName("viewThumbSfileName")
        public String viewThumbSfileName;

        /**
         * 도메인
         */
        @SerializedName("domain")
        public String domain;

        /**
         * Every field starts as "". Gson runs this no-arg constructor before setting the keys it
         * finds, so a key absent from the JSON reads as "" instead of null.
         */
        public BuildingItem() {
            super();

            this.fileSeq = "";
            this.fileGroupNo = "";
            this.fileTypeCode = "";
            this.orgFileName = "";
            this.orgSfileName = "";
            this.listThumbSfileName = "";
            this.viewThumbSfileName = "";
            this.domain = "";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o instanceof BuildingItem) {
                BuildingItem that = (BuildingItem) o;
                // Stops at the first differing field, starting with fileSeq.
                return Objects.equals(this.fileSeq, that.fileSeq)
                        && Objects.equals(this.fileGroupNo, that.fileGroupNo)
                        && Objects.equals(this.fileTypeCode, that.fileTypeCode)
                        && Objects.equals(this.orgFileName, that.orgFileName)
                        && Objects.equals(this.orgSfileName, that.orgSfileName)
                        && Objects.equals(this.listThumbSfileName, that.listThumbSfileName)
                        && Objects.equals(this.viewThumbSfileName, that.viewThumbSfileName)
                        && Objects.equals(this.domain, that.domain);
            }

            return false;
        }

        @Override
        public int hashCode() {
            int result = 0;

            // Eight-step result*31 + h fold in declaration order. Int overflow wraps, so negative
            // results are normal.
            result = result * 31 + (fileSeq != null ? fileSeq.hashCode() : 0);
            result = result * 31 + (fileGroupNo != null ? fileGroupNo.hashCode() : 0);
            result = result * 31 + (fileTypeCode != null ? fileTypeCode.hashCode() : 0);
            result = result * 31 + (orgFileName != null ? orgFileName.hashCode() : 0);
            result = result * 31 + (orgSfileName != null ? orgSfileName.hashCode() : 0);
            result = result * 31 + (listThumbSfileName != null ? listThumbSfileName.hashCode() : 0);
            result = result * 31 + (viewThumbSfileName != null ? viewThumbSfileName.hashCode() : 0);
            result = result * 31 + (domain != null ? domain.hashCode() : 0);

            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("BuildingItem(");
            builder.append("fileSeq=").append(this.fileSeq);
            builder.append(", fileGroupNo=").append(this.fileGroupNo);
            // Labels follow the JSON keys, so fileTypeCode prints as fileTyCode.
            builder.append(", fileTyCode=").append(this.fileTypeCode);
            builder.append(", orgFileName=").append(this.orgFileName);
            builder.append(", orgSfileName=").append(this.orgSfileName);
            builder.append(", listThumbSfileName=").append(this.listThumbSfileName);
            builder.append(", viewThumbSfileName=").append(this.viewThumbSfileName);
            builder.append(", domain=").append(this.domain);
            builder.append(")");

            return builder.toString();
        }
    }
}
