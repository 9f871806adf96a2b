/*
 * Request body listing a member's agreement items, serialized by Gson as memberAgreList with each
 * item's code under agreIemCode and its value under agreAt. Both the request and its items compare
 * by value: equality and hash codes follow their fields, and for the list they follow the List
 * contract, so two requests with equal items in the same order are equal.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReqAgree extends ReqBase {
    /**
     * Left null by the no-arg constructor; Gson's default settings omit a null field, so such a
     * request serializes without memberAgreList.
     */
    @SerializedName("memberAgreList")
    public List<AgreementItem> agreements;

    public static final class AgreementItem {
        @SerializedName("agreIemCode")
        public String agreementCode;
        @SerializedName("agreAt")
        public String agreedAt;

        public AgreementItem() {
            this("", "");
        }

        /**
         * Rejects a null code or value with an exception, but the fields are public and can be set
         * to null afterward, which equals and hashCode tolerate.
         */
        public AgreementItem(String agreementCode, String agreedAt) {
            Intrinsics.checkNotNullParameter(agreementCode, "agreIemCode");
            Intrinsics.checkNotNullParameter(agreedAt, "agreAt");
            this.agreementCode = agreementCode;
            this.agreedAt = agreedAt;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof AgreementItem) {
                    AgreementItem agreementItem = (AgreementItem) obj;
                    if (Intrinsics.areEqual(this.agreementCode, agreementItem.agreementCode) && Intrinsics.areEqual(this.agreedAt, agreementItem.agreedAt)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String code = this.agreementCode;
            int i = 0;
            // Computed as 31 times the code's hash plus the value's hash, with null counting as 0;
            // two items with both fields null hash to 0.
            int hashCode = (code != null ? code.hashCode() : 0) * 31;
            String agreed = this.agreedAt;
            if (agreed != null) {
                i = agreed.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            return JsonHelper.end(JsonHelper.begin("AgreementItem(agreIemCode=").append(this.agreementCode).append(", agreAt="), this.agreedAt, ")");
        }
    }

    public ReqAgree() {
        this.agreements = null;
    }

    public ReqAgree(List<AgreementItem> agreements) {
        this.agreements = agreements;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReqAgree) {
                ReqAgree reqAgree = (ReqAgree) obj;
                if (Intrinsics.areEqual(this.agreements, reqAgree.agreements)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<AgreementItem> list = this.agreements;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ReqAgree(memberAgreList=");
        builder.append(this.agreements);
        builder.append(")");
        return builder.toString();
    }
}
