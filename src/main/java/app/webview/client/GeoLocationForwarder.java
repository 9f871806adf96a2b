/*
 * Turns a location result into the JSON message the page expects and hands it to the page's
 * nativeOnGps function. GpsLocationAction creates it and supplies the activity and the request
 * data, so each reply echoes back the data object the page sent.
 */
package app.webview.client;

import org.json.JSONObject;

import app.location.GeoLocation;
import app.location.GeoLocationListener;

public final class GeoLocationForwarder implements GeoLocationListener {
    public final GpsLocationAction task;

    public GeoLocationForwarder(GpsLocationAction gpsLocationAction) {
        this.task = gpsLocationAction;
    }

    @Override
    public void onLocation(GeoLocation geoLocation) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("data", this.task.data);
            // Coordinates and the error code are sent as strings, so a latitude of 37.5 becomes
            // "37.5", matching the strings GpsLocationAction sends when permission is missing.
            jSONObject.put("latitude", String.valueOf(geoLocation.latitude));
            jSONObject.put("longitude", String.valueOf(geoLocation.longitude));
            jSONObject.put("errCode", String.valueOf(geoLocation.errCode));
            FtDtMotionWebActivity motionWebActivity = this.task.activity;
            FtDtMotionWebActivity.callJavascriptDefault(motionWebActivity, "nativeOnGps", jSONObject, false, 4, null);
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
