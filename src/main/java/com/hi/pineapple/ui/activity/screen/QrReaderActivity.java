/*
 * Runs a camera barcode scanner. A CaptureManager is built over the qr_view DecoratedBarcodeView,
 * set up from the launching intent and asked to decode, and the activity passes its pause, resume,
 * destroy and save-state callbacks on to it. Autofocus is turned on unless a stored preference
 * flag says otherwise. A denied camera permission shows a toast and closes the screen, the close
 * button returns result 0, and the emergency extra only changes the text above the viewfinder.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import app.network.ApiResponseHandler;
import app.prefs.PreferencesManager;
import app.account.util.AppBaseActivity;

import java.util.HashMap;

/**
 * qr code reader
 */
public final class QrReaderActivity extends AppBaseActivity {
    /**
     * Set in onCreate and used by every lifecycle callback below, which all assume it is non-null.
     */
    public CaptureManager capture;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qr_reader);

        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences sh = PreferencesManager.preferences;
        // The flag defaults to true, so autofocus is on unless false was stored; the settings are
        // changed on the barcode view before CaptureManager is created.
        if (sh.getBoolean("key_has_feature_camera_autofocus", true)) {
            DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) getCachedView(R.id.qr_view);
            BarcodeView barcodeView = decoratedBarcodeView.getBarcodeView();
            CameraSettings cameraSettings = barcodeView.getCameraSettings();
            cameraSettings.setAutoFocusEnabled(true);
            cameraSettings.setFocusMode(CameraSettings.FocusMode.AUTO);
        }
        CaptureManager captureManager = new CaptureManager(this, (DecoratedBarcodeView) getCachedView(R.id.qr_view));
        this.capture = captureManager;
        // The saved bundle is null on first launch and holds the state written in
        // onSaveInstanceState after a recreation.
        captureManager.initializeFromIntent(getIntent(), bundle);

        // Decode a single barcode
        this.capture.decode();

        if (getIntent().getBooleanExtra("extra_boolean_is_emergency", false)) {
            ((TextView) (getCachedView(R.id.qr_txtAbove))).setText(R.string.qr_reader_desc_above_emergency);
        }

        ((ImageView) (getCachedView(R.id.qr_btnClose))).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 0 is Activity.RESULT_CANCELED, so the caller sees the scan as cancelled.
                setResult(0);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        // Only the first entry of the arrays is checked, and only when it is the camera
        // permission; an empty result array does nothing.
        boolean denied = false;
        if (grantResults.length != 0) {
            if ("android.permission.CAMERA".equals(permissions[0])) {
                // -1 is PackageManager.PERMISSION_DENIED.
                if (grantResults[0] == -1) {
                    denied = true;
                }
                if (denied) {
                    String string = getResources().getString(R.string.warn_permission_denied_camera);
                    // One shared Toast is kept in ApiResponseHandler.toast; the previous one is
                    // cancelled first so messages do not pile up.
                    Toast tst = ApiResponseHandler.toast;
                    if (tst != null) {
                        tst.cancel();
                    }
                    Toast toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
                    ApiResponseHandler.toast = toast;
                    toast.show();
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * Saves the capture manager's orientation lock
     *
     * @param bundle The bundle passed in by the activity
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        capture.onSaveInstanceState(bundle);
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Pause and resume are passed on so the scanner stops while the screen is hidden and starts
     * again when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }
}
