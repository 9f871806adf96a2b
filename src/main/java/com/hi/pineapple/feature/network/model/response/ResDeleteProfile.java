/*
 * Carries the parsed reply of a profile delete. Gson fills the three fields from the JSON keys in
 * their annotations. equals, hashCode and toString each read those same three fields in the same
 * order, so equal objects always hash alike.
 */
package com.hi.pineapple.feature.network.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 프로파일 삭제
 */
public final class ResDeleteProfile extends ResBase {

    /**
     * 프로파일 업데이트 갯수
     */
    @SerializedName("updateCnt")
    public Integer updateCount = null;

    /**
     * 삭제된 그룹 갯수
     */
    @SerializedName("deleteGroupCnt")
    public Integer deleteGroupCount = null;

    /**
     * 삭제된 파일그룹번호
     */
    @SerializedName("deleteFileGroupNo")
    public String deleteFileGroupNo = null;

    /**
     * Compares only the three declared fields, and each check is null-safe. Nothing inherited from
     * ResBase is compared, and because the class is final, instanceof admits only this exact
     * class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof ResDeleteProfile) {
            ResDeleteProfile that = (ResDeleteProfile) o;
            return Objects.equals(this.updateCount, that.updateCount)
                    && Objects.equals(this.deleteGroupCount, that.deleteGroupCount)
                    && Objects.equals(this.deleteFileGroupNo, that.deleteFileGroupNo);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Each step is result*31 + h, with null counting as 0. For example, updateCount 2 with the
        // rest null gives 2, then 62, then 1922.
        result = result * 31 + (updateCount != null ? updateCount.hashCode() : 0);
        result = result * 31 + (deleteGroupCount != null ? deleteGroupCount.hashCode() : 0);
        result = result * 31 + (deleteFileGroupNo != null ? deleteFileGroupNo.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ResDeleteProfile(");
        // Labels use the JSON key names rather than the Java field names, and a null field prints
        // as null.
        builder.append("updateCnt=").append(this.updateCount);
        builder.append(", deleteGroupCnt=").append(this.deleteGroupCount);
        builder.append(", deleteFileGroupNo=").append(this.deleteFileGroupNo);
        builder.append(")");

        return builder.toString();
    }
}
