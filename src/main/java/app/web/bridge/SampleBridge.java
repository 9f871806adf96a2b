/*
 * Lets the page in SampleActivity's WebView trigger native actions: going to the login screen,
 * opening a URL in an external browser, and recording Firebase Analytics events through
 * AnalyticsLogger. Arguments arrive as JSON strings, and malformed JSON surfaces as JSONException.
 * Activity calls are posted to the UI thread, while the analytics path runs directly on the
 * calling thread.
 */
package app.web.bridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.config.AppConfig;
import app.analytics.AnalyticsLogger;

import com.hi.pineapple.ui.activity.web.SampleActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge for SampleActivity
 */

public final class SampleBridge {
    /**
     * Host activity, whose navigation and intent calls are always run on its UI thread.
     */
    public final SampleActivity activity;
    public final String tag;

    public SampleBridge(SampleActivity activity) {
        this.activity = activity;
        this.tag = "SampleBridge";
    }

    @JavascriptInterface
    public final void HP_GoLogin() {
        String tag = this.tag;
        String message = "HP_GoLogin called | no param";
        if(AppConfig.isDebug) { Log.d(tag, message); }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.goToLogin();
            }
        });
    }

    @JavascriptInterface
    public final void HP_OpenBrowser(String param) throws JSONException {
        String message = "HP_OpenBrowser called | param : " + param;
        if(AppConfig.isDebug) { Log.d(tag, message); }
        JSONObject jsonObject = new JSONObject(param);
        // A missing or empty url is ignored with no feedback. Any non-empty string is parsed with
        // Uri.parse and passed to startActivitySafely as an ACTION_VIEW intent.
        final String url = jsonObject.has("url") ? jsonObject.getString("url") : null;
        boolean isOk = url != null ? (url.length() > 0) : false;
        if(isOk) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }

    /**
     * @param param JSON with "event" and "params"
     */
    @JavascriptInterface
    public final void HP_GALogEvent(String param) throws JSONException {
        // Expects {"event":"name","params":{...}}. An event is sent only when both keys are
        // present, so a missing params object drops the event even when event is set.
        String message = "HP_GALogEvent called | param : " + param;
        if(AppConfig.isDebug) { Log.d(tag, message); }

        JSONObject jsonObject = new JSONObject(param);
        JSONObject paramObj;
        if(jsonObject.has("params")) {
            paramObj = jsonObject.getJSONObject("params");
            String paramsMessage = "params " + paramObj;
            if(AppConfig.isDebug) { Log.d(tag, paramsMessage); }
        } else {
            paramObj = null;
        }
        String event;
        if(jsonObject.has("event")) {
            event = jsonObject.getString("event");
            String eventMessage = "event " + event;
            if(AppConfig.isDebug) { Log.d(tag, eventMessage); }
        } else {
            event = null;
        }
        if(event != null && paramObj != null) {
            Map<String, String> paramMap = new HashMap<String, String>();
            // Each params value is read with getString into a String-only map, matching the String
            // cast in logEventWithParams.
            Iterator<String> keyItr = paramObj.keys();
            while(keyItr.hasNext()) {
                String key = keyItr.next();
                String value = paramObj.getString(key);
                paramMap.put(key, value);
            }
            // Mask 4 is passed through, and logEventWithParams still returns without sending if
            // AnalyticsLogger has not been initialized.
            AnalyticsLogger.logEventWithParams(AnalyticsLogger.INSTANCE, event, paramMap, null, 4);
        }
    }
}
