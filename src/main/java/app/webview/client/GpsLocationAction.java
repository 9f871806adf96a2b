/*
 * Answers a GPS request from the page. With location permission it asks GeoLocationManager for a
 * position and lets GeoLocationForwarder reply later; without it, it replies at once. Both paths
 * send the same JSON shape to nativeOnGps, with the caller's data echoed back, so the page can
 * handle them alike.
 */
package app.webview.client;

import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;

import org.json.JSONObject;

import app.location.GeoLocationManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GpsLocationAction extends Lambda<Unit> implements Function0<Unit> {
    public final FtDtWebViewActivity activity;
    public final JSONObject data;

    public GpsLocationAction(FtDtWebViewActivity ftDtWebViewActivity, JSONObject jSONObject) {
        super(0);
        this.activity = ftDtWebViewActivity;
        this.data = jSONObject;
    }

    @Override
    public Unit invoke() {
        // The try/catch is here because JSONObject.put declares the checked JSONException; rethrow
        // passes it on unchanged.
        try {
            if (this.activity.hasLocationPermission()) {
                GeoLocationManager.INSTANCE.requestLocation(new GeoLocationForwarder(this));
            } else {
                // The denied reply uses the fixed coordinates "0.0" and the fixed error code "2",
                // already formatted as strings like the forwarder's values.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("data", this.data);
                jSONObject.put("latitude", "0.0");
                jSONObject.put("longitude", "0.0");
                jSONObject.put("errCode", "2");
                FtDtMotionWebActivity.callJavascriptDefault(this.activity, "nativeOnGps", jSONObject, false, 4, null);
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
