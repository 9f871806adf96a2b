/*
 * Holds a card response made of six string fields. The first four (returnCode, errMsg, cardNo,
 * rfAmt) start as "". The last two (isOurHomeExist, ohRegUrl) have no initializer and start as
 * null, so any reader of those two must allow for null. equals, hashCode and toString each walk
 * the six fields in declaration order.
 */
package com.hi.pineapple.feature.network.model.response;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResCard extends ResBase {

    @SerializedName("returnCode")
    public String returnCode = "";

    @SerializedName("errMsg")
    public String errMsg = "";

    @SerializedName("cardNo")
    public String cardNo = "";

    @SerializedName("rfAmt")
    public String rfAmt = "";

    /**
     * Unlike the four fields above, this one starts null. Despite the is- prefix it is a String,
     * not a boolean, and it is compared as text.
     */
    @SerializedName("isOurHomeExist")
    public String isOurHomeExist;

    @SerializedName("ohRegUrl")
    public String ohRegUrl;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResCard)) {
            return false;
        }
        ResCard resCard = (ResCard) other;
        // Intrinsics.areEqual is null-safe, so the two nullable fields need no separate checks.
        return Intrinsics.areEqual(this.returnCode, resCard.returnCode) && Intrinsics.areEqual(this.errMsg, resCard.errMsg) && Intrinsics.areEqual(this.cardNo, resCard.cardNo) && Intrinsics.areEqual(this.rfAmt, resCard.rfAmt) && Intrinsics.areEqual(this.isOurHomeExist, resCard.isOurHomeExist) && Intrinsics.areEqual(this.ohRegUrl, resCard.ohRegUrl);
    }

    @Override
    public int hashCode() {
        String returnCode = this.returnCode;
        int i = 0;
        // With all defaults every term is 0, because the four "" fields hash to 0 and the two
        // nulls count as 0. A fresh ResCard therefore hashes to 0.
        int hash1 = (returnCode != null ? returnCode.hashCode() : 0) * 31;
        String errMsg = this.errMsg;
        int hash2 = (hash1 + (errMsg != null ? errMsg.hashCode() : 0)) * 31;
        String cardNo = this.cardNo;
        int hash3 = (hash2 + (cardNo != null ? cardNo.hashCode() : 0)) * 31;
        String rfAmt = this.rfAmt;
        int hash4 = (hash3 + (rfAmt != null ? rfAmt.hashCode() : 0)) * 31;
        String isOurHomeExist = this.isOurHomeExist;
        int hash5 = (hash4 + (isOurHomeExist != null ? isOurHomeExist.hashCode() : 0)) * 31;
        String ohRegUrl = this.ohRegUrl;
        if (ohRegUrl != null) {
            i = ohRegUrl.hashCode();
        }
        return hash5 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = JsonHelper.begin("ResCard(returnCode=");
        builder.append(this.returnCode);
        builder.append(", errMsg=");
        builder.append(this.errMsg);
        builder.append(", cardNo=");
        builder.append(this.cardNo);
        builder.append(", rfAmt=");
        builder.append(this.rfAmt);
        builder.append(", isOurHomeExist=");
        builder.append(this.isOurHomeExist);
        builder.append(", ohRegUrl=");
        return JsonHelper.end(builder, this.ohRegUrl, ")");
    }
}
