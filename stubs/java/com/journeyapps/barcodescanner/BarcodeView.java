// Stand-in for journeyapps zxing-android-embedded (com.journeyapps.barcodescanner.BarcodeView). There is no
// camera here: the frames come in through onPreviewFrame, as the camera would hand them, and are decoded
// with zxing core; a decoded code goes to the callback on the main thread (once in SINGLE mode).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.camera.CameraSettings;

public class BarcodeView extends FrameLayout {
    public enum DecodeMode {
        NONE, SINGLE, CONTINUOUS
    }

    private final CameraSettings cameraSettings = new CameraSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DecodeMode decodeMode = DecodeMode.NONE;
    private BarcodeCallback callback;
    private boolean previewActive;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    /**
     * The given settings are ignored; the library replaces its settings while the camera is
     * closed.
     */
    public void setCameraSettings(CameraSettings settings) {
    }

    public void decodeSingle(BarcodeCallback callback) {
        this.decodeMode = DecodeMode.SINGLE;
        this.callback = callback;
    }

    public void decodeContinuous(BarcodeCallback callback) {
        this.decodeMode = DecodeMode.CONTINUOUS;
        this.callback = callback;
    }

    public void stopDecoding() {
        this.decodeMode = DecodeMode.NONE;
        this.callback = null;
    }

    /**
     * This only sets a flag, where the library opens the camera (and pause closes it).
     */
    public void resume() {
        previewActive = true;
    }

    public void pause() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** A camera frame arrives; true when a code was decoded and handed on. */
    public boolean onPreviewFrame(Bitmap frame) {
        if (decodeMode == DecodeMode.NONE || callback == null) return false;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        final Result result;
        try {
            // The frame is decoded on the calling thread with default hints, and whether or not
            // the preview is active; the library decodes on its own thread.
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return false;
        }
        final BarcodeCallback target = callback;
        if (decodeMode == DecodeMode.SINGLE) stopDecoding();
        main.post(new Runnable() {
            @Override
            public void run() {
                target.barcodeResult(new BarcodeResult(result));
            }
        });
        return true;
    }
}
