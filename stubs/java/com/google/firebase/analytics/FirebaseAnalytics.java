// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): no upload here, events
// and user properties go to the log while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) Log.i("FA", "Logging event: " + name + ", " + params);
    }

    public void setUserProperty(String name, String value) {
        if (collectionEnabled) Log.i("FA", "Setting user property: " + name + ", " + value);
    }
}
