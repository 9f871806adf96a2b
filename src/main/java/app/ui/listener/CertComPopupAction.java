package app.ui.listener;

import com.google.gson.JsonObject;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.CertComCodeClearListener;

/** Shows the follow-up certification popup once the response arrives. */
public final class CertComPopupAction extends Lambda<Unit> implements Function1<retrofit2.Response<JsonObject>, Unit> {
    public final CertComActivity activity;

    public CertComPopupAction(CertComActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * The response contents are never read, so any response simply shows the popup.
     */
    @Override public final Unit invoke(retrofit2.Response<JsonObject> responseModel) {
        // Both CertComCodeClearListener instances (ids 0 and 1) hold this action, and they supply the
        // two button handlers.
        CommonPopup popup = (CommonPopup) activity.getCachedView(R.id.base_popup);
        String message = activity.getString(R.string.popup_cert_com_02_c_i);

        // The mask selects which arguments take their default values
        CommonPopup.show$default(popup, message,
            0, null, new CertComCodeClearListener(0, this), null, new CertComCodeClearListener(1, this),
            true, true, null, 278
        );

        return Unit.INSTANCE;
    }
}
