// Stand-in for journeyapps zxing-android-embedded (com.journeyapps.barcodescanner.BarcodeCallback).
package com.journeyapps.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);

    /**
     * This is an empty default here, where the library's interface declares it abstract.
     */
    default void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
