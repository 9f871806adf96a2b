// Stand-in for journeyapps zxing-android-embedded (com.journeyapps.barcodescanner.CaptureManager): decodes
// with the view and hands the result back to the caller as SCAN_RESULT extras, then finishes the activity.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureManager {
    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private int orientationLock = -1;
    private boolean destroyed;

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            barcodeView.pause();
            returnResult(result);
        }
    };

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    /**
     * The intent is ignored; the library also reads orientation lock, timeout, beep and format
     * extras from it.
     */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) orientationLock = savedInstanceState.getInt("SAVED_ORIENTATION_LOCK", -1);
        if (orientationLock != -1) activity.setRequestedOrientation(orientationLock);
    }

    public void decode() {
        barcodeView.decodeSingle(callback);
    }

    /**
     * There is no camera-permission request here, unlike the library.
     */
    public void onResume() {
        barcodeView.resume();
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("SAVED_ORIENTATION_LOCK", orientationLock);
    }

    /**
     * The library also copies orientation, error-correction level and byte segments from the
     * result; this does not.
     */
    public static Intent resultIntent(BarcodeResult rawResult, String barcodeImagePath) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("SCAN_RESULT", rawResult.toString());
        intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
        byte[] rawBytes = rawResult.getRawBytes();
        if (rawBytes != null && rawBytes.length > 0) intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
        if (barcodeImagePath != null) intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath);
        return intent;
    }

    protected void returnResult(BarcodeResult rawResult) {
        if (destroyed) return;
        activity.setResult(Activity.RESULT_OK, resultIntent(rawResult, null));
        activity.finish();
    }
}
