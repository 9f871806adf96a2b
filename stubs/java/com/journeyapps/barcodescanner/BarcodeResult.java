// Stand-in for journeyapps zxing-android-embedded (com.journeyapps.barcodescanner.BarcodeResult).
package com.journeyapps.barcodescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * This wraps only the zxing Result; the library also keeps the source frame, for a bitmap and
 * scaled points.
 */
public class BarcodeResult {
    protected final Result mResult;

    public BarcodeResult(Result result) {
        this.mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

    public String getText() {
        return mResult.getText();
    }

    public byte[] getRawBytes() {
        return mResult.getRawBytes();
    }

    public BarcodeFormat getBarcodeFormat() {
        return mResult.getBarcodeFormat();
    }

    @Override
    public String toString() {
        return mResult.getText();
    }
}
