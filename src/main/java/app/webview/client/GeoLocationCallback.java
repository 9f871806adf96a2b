/*
 * Receives a location fix and hands it to the page by calling the JavaScript function nativeOnGps.
 * The argument is a JSON object holding the original request payload together with latitude,
 * longitude and error code, each as a string.
 */
package app.webview.client;

import app.location.GeoLocation;
import app.location.GeoLocationListener;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class GeoLocationCallback implements GeoLocationListener {
    public final GeoLocationTask task;

    public GeoLocationCallback(GeoLocationTask geoLocationTask) {
        this.task = geoLocationTask;
    }

    @Override
    public void onLocation(GeoLocation geoLocation) {
        Intrinsics.checkNotNullParameter(geoLocation, "geoLocation");
        try {
            JSONObject jSONObject = new JSONObject();
            // The page's request JSON is sent back unchanged under "data", next to the location
            // fields.
            jSONObject.put("data", (Object) this.task.payload);
            jSONObject.put("latitude", (Object) String.valueOf(geoLocation.latitude));
            jSONObject.put("longitude", (Object) String.valueOf(geoLocation.longitude));
            jSONObject.put("errCode", (Object) String.valueOf(geoLocation.errCode));
            MotionWebActivity.callJavascriptDefault$default(this.task.activity, "nativeOnGps", jSONObject, false, 4, (Object) null);
        } catch (JSONException e) {
            // JSONException is a checked exception; sneakyThrow rethrows this same object without
            // wrapping it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so the original exception is thrown as it is; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
