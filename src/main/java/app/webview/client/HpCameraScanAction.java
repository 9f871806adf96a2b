/*
 * Launches the QR reader from the HP web view screen when the activity reports camera permission,
 * and otherwise shows a short warning that camera access was denied. invoke takes no arguments and
 * returns Unit. The toast shares the static ApiResponseHandler.toast slot with any other code that
 * writes it, so the last toast stored there is cancelled before the new one replaces it.
 */
package app.webview.client;

import com.google.zxing.integration.android.IntentIntegrator;
import android.widget.Toast;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.QrReaderActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import app.network.ApiResponseHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HpCameraScanAction extends Lambda<Unit> implements Function0<Unit> {
    public final HPWebViewActivity activity;
    public final boolean emergency;

    public HpCameraScanAction(HPWebViewActivity hPWebViewActivity, boolean z) {
        super(0);
        this.activity = hPWebViewActivity;
        this.emergency = z;
    }

    @Override
    public Unit invoke() {
        if (this.activity.hasCameraPermission()) {
            IntentIntegrator integrator = new IntentIntegrator(this.activity);
            // Carries the emergency flag and sets BEEP_ENABLED to false. The capture activity is
            // QrReaderActivity.
            integrator.addExtra("extra_boolean_is_emergency", Boolean.valueOf(this.emergency));
            integrator.addExtra("BEEP_ENABLED", Boolean.FALSE);
            integrator.setCaptureActivity(QrReaderActivity.class);
            // initiateScan starts the capture activity for a result, so the scanned value comes
            // back through the activity's own result handling.
            integrator.initiateScan();
        } else {
            HPWebViewActivity hPWebViewActivity = this.activity;
            String string = hPWebViewActivity.getString(R.string.warn_permission_denied_camera);
            Toast previous = ApiResponseHandler.toast;
            if (previous != null) {
                previous.cancel();
            }
            Toast toast = Toast.makeText(hPWebViewActivity, string, Toast.LENGTH_SHORT);
            ApiResponseHandler.toast = toast;
            toast.show();
        }
        return Unit.INSTANCE;
    }
}
