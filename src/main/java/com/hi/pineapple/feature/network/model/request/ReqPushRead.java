/*
 * Request for marking a push message as processed, carrying its serial number under pushSn and an
 * update type under processTy. The main constructor takes a two-bit flag, and the two shorter
 * constructors are fixed flags over it, so the type comes out as "C" whenever bit 2 is set.
 */
package com.hi.pineapple.feature.network.model.request;

import shared.support.text.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 푸시 읽음 처리 요청
 */
public  final class ReqPushRead extends ReqBase {
    /**
     * 푸쉬일련번호
     */
    @SerializedName("pushSn")
    public String pushSerialNumber;
    /**
     * 업데이트유형(C)
     */
    @SerializedName("processTy")
    public String processType;


    public ReqPushRead(String pushSerialNumber, String processType, int i) {
        // Bit 1 of i replaces pushSerialNumber with ""; bit 2 sets processType to "C", and it is
        // the argument otherwise.
        if ((i & 1) != 0) {
            // The parameter itself is reassigned, so the field later receives either the argument
            // or "".
            pushSerialNumber = "";
        }
        String type = processType;
        if ((i & 2) != 0) {
            type = "C";
        }
        this.pushSerialNumber = pushSerialNumber;
        this.processType = type;
    }


    public ReqPushRead(String pushSerialNumber) {
        // Flag 2 keeps the given serial number and fixes the type to "C".
        this(pushSerialNumber, null, 2);
    }

    public ReqPushRead() {
        // Flag 3 gives an empty serial number and the type "C".
        this(null, null, 3);
    }


    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReqPushRead) {
            ReqPushRead reqPushRead = (ReqPushRead) obj;
            return Intrinsics.areEqual(this.pushSerialNumber, reqPushRead.pushSerialNumber) && Intrinsics.areEqual(this.processType,
                reqPushRead.processType);
        }
        return false;
    }


    @Override public int hashCode() {
        String str = this.pushSerialNumber;
        int i = 0;
        // Computes 31 * hash(pushSerialNumber) + hash(processType), with nulls counting as 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.processType;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }


    @Override public String toString() {
        StringBuilder sb = JsonHelper.begin("ReqPushRead(pushSn=");
        sb.append(this.pushSerialNumber);
        sb.append(", processTy=");
        return JsonHelper.end(sb, this.processType, ")");
    }
}
