// Stand-in for journeyapps zxing-android-embedded (com.journeyapps.barcodescanner.camera.CameraSettings).
package com.journeyapps.barcodescanner.camera;

/**
 * Only the focus settings are kept; the library holds more, such as the camera id.
 */
public class CameraSettings {
    public enum FocusMode {
        AUTO, CONTINUOUS, INFINITY, MACRO
    }

    private boolean autoFocusEnabled = true;
    private FocusMode focusMode = FocusMode.AUTO;

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
    }
}
