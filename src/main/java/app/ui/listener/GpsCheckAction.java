/*
 * Zero-argument callback for the building search screen. With location permission, it shows
 * loading and asks GeoLocationManager for a location through a BuildingSearchLocationListener that
 * holds this action. Without permission, it shows the no-results state and a GPS warning popup.
 */
package app.ui.listener;

import app.location.GeoLocationManager;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Requests the current location, or shows the GPS failure popup without permission. */
public final class GpsCheckAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchBldgActivity activity;

    public GpsCheckAction(SearchBldgActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // No permission request is made here; the popup is the only response to a missing
        // permission.
        if (activity.hasLocationPermission()) {
            activity.showLoading();
            GeoLocationManager.INSTANCE.requestLocation(new BuildingSearchLocationListener(this));
        } else {
            activity.showNoResults();

            // The mask selects which arguments take their default values
            CommonPopup.show$default((CommonPopup) activity.getCachedView(R.id.base_popup),
                activity.getString(R.string.warn_gps_fail),
                0, null, null, null, null, false,
                true, null, 382
            );
        }

        return Unit.INSTANCE;
    }
}
