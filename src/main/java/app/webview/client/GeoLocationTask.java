/*
 * Runs as a no-argument function that answers a page's location request. It hides the loading
 * indicator, then takes one of two paths. With location permission, it asks GeoLocationManager for
 * a fix, and GeoLocationCallback later sends the result to the page. Without permission, it sends
 * nativeOnGps a fallback reply at once. Both replies share one JSON shape, with the request
 * payload under "data".
 */
package app.webview.client;

import app.location.GeoLocationManager;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoLocationTask extends Lambda<Unit> implements Function0<Unit> {
    public final HPWebViewActivity activity;
    /**
     * The page's request JSON, which is sent back under "data" in whichever reply goes out.
     */
    public final JSONObject payload;

    public GeoLocationTask(HPWebViewActivity hPWebViewActivity, JSONObject jSONObject) {
        // Arity 0 matches the Function0 contract.
        super(0);
        this.activity = hPWebViewActivity;
        this.payload = jSONObject;
    }

    @Override
    public Unit invoke() {
        this.activity.hideLoading();
        if (this.activity.hasLocationPermission()) {
            // On this path nothing is sent to the page yet; the reply comes later, from
            // GeoLocationCallback.onLocation.
            GeoLocationManager.INSTANCE.requestLocation(new GeoLocationCallback(this));
        } else {
            // Without permission, report a zero position with error code 2.
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("data", (Object) this.payload);
                jSONObject.put("latitude", (Object) "0.0");
                jSONObject.put("longitude", (Object) "0.0");
                jSONObject.put("errCode", (Object) "2");
                MotionWebActivity.callJavascriptDefault$default(this.activity, "nativeOnGps", jSONObject, false, 4, (Object) null);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
        // Both paths return Unit, and the location data reaches the page only through nativeOnGps,
        // never through the return value.
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
