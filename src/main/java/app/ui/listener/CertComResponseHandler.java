/*
 * Advances the activity one step when a response arrives. If the activity is on step 0, it moves
 * to step 1 and redraws. On any other step, it shows the popup_cert_com_03_c message in the shared
 * base popup.
 */
package app.ui.listener;

import com.google.gson.JsonObject;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Response;

public final class CertComResponseHandler extends Lambda<Unit> implements Function1<Response<JsonObject>, Unit> {
    public final CertComActivity activity;

    public CertComResponseHandler(CertComActivity certComActivity) {
        super(1);
        this.activity = certComActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Response<JsonObject> response) {
        // The response itself is never read. Only the activity's current step decides the branch.
        CertComActivity certComActivity = this.activity;
        if (certComActivity.getStep() == 0) {
            // The step is set before showStep, so showStep renders step 1.
            certComActivity.setStep(1);
            certComActivity.showStep();
        } else {
            CommonPopup basePopup = (CommonPopup) certComActivity.getCachedView(R.id.base_popup);
            String string = this.activity.getString(R.string.popup_cert_com_03_c);
            CommonPopup.show$default(basePopup, string, 0, null, null, null, null, false, false, null, 510);
        }
        return Unit.INSTANCE;
    }
}
