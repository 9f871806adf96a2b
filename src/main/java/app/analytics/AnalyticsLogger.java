/*
 * Sends app events and user properties to Firebase Analytics through one static FirebaseAnalytics
 * handle that init fills in once. Every event path builds a Bundle of string parameters and passes
 * it to logEvent. logEvent sends the event, echoes it to Logcat in debug builds, then runs an
 * optional callback. In the static overloads that take an AnalyticsLogger and an int mask, set
 * mask bits force particular flags to false. Nothing is logged until init has run, because
 * isInitialized only checks that the handle is non-null.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.config.AppConfig;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hi.pineapple.application.HPApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Calendar;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AnalyticsLogger {
    /**
     * Shared instance that the convenience overloads pass into the mask-taking static methods.
     */
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /**
     * Stays null until init runs, and its nullness is the only initialized check, so every logging
     * path here does nothing before init.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    public static boolean isInitialized() {
        return firebaseAnalytics != null;
    }

    /**
     * A second call skips setup entirely while the handle is set. The default FirebaseApp is
     * initialized from the application object before the Analytics instance is requested from its
     * context.
     */
    public final void init() {
        if(firebaseAnalytics == null) {
            FirebaseApp.initializeApp(HPApplication.getInstance());
            firebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", "Firebase Analytics initialized"); }

            // Analytics and Crashlytics collection are both switched on with this one flag, so
            // they stay in step.
            Boolean enabled = Boolean.TRUE;
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);

            // Crashlytics: turn on data collection and store the setting
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
        }
    }

    /**
     * Bit 2 of mask forces isFineTalk to false and bit 4 forces useSpaceTitle to false; other bits
     * have no effect here. Nothing is sent unless init has run, and onLogged runs only after the
     * event is sent.
     */
    public static void logScreenView(AnalyticsLogger analyticsLogger, String screenName, boolean isFineTalk, boolean useSpaceTitle, Function0<Unit> onLogged, int mask) {
        if ((mask & 2) != 0) {
            isFineTalk = false;
        }
        if ((mask & 4) != 0) {
            useSpaceTitle = false;
        }
        if (analyticsLogger.isInitialized()) {
            Bundle bundle = new Bundle();
            // When useSpaceTitle is true the fixed title replaces screenName, so the screen name
            // does not appear in the event.
            bundle.putString("page_title", useSpaceTitle ? "김파인의 공간" : screenName);
            // The flag goes out as a "Y" or "N" string, keeping every parameter in the Bundle a
            // string.
            bundle.putString("finetalk_yn", isFineTalk ? "Y" : "N");
            analyticsLogger.logEvent("pine_screen_view", bundle, onLogged);
        }
    }

    /**
     * Passes every argument through unchanged, so it behaves exactly like the mask-taking
     * logScreenView.
     */
    public static void logScreenView$default(AnalyticsLogger analyticsLogger, String screenName, boolean isFineTalk, boolean useSpaceTitle, Function0<Unit> onLogged, int mask) {
        logScreenView(analyticsLogger, screenName, isFineTalk, useSpaceTitle, onLogged, mask);
    }

    public static void logScreenView(String screenName) {
        // Mask 6 sets bits 2 and 4, so both flags end up false whatever literals are passed.
        logScreenView(INSTANCE, screenName, false, false, null, 6);
    }

    public static void logScreenView(String screenName, boolean isFineTalk, boolean useSpaceTitle) {
        // Mask 0 keeps the caller's flags as given.
        logScreenView(INSTANCE, screenName, isFineTalk, useSpaceTitle, null, 0);
    }

    public static void logLoginClick$default(AnalyticsLogger analyticsLogger, boolean nLogin, boolean kLogin, boolean gLogin, int mask) {
        logLoginClick(analyticsLogger, nLogin, kLogin, gLogin, mask);
    }

    /**
     * Bits 1, 2 and 4 of mask force nLogin, kLogin and gLogin to false. There is no isInitialized
     * check here, because logEvent performs it.
     */
    public static void logLoginClick(AnalyticsLogger analyticsLogger, boolean nLogin, boolean kLogin, boolean gLogin, int mask) {
        boolean isN = (mask & 1) != 0 ? false : nLogin;
        boolean isK = (mask & 2) != 0 ? false : kLogin;
        boolean isG = (mask & 4) != 0 ? false : gLogin;
        Bundle bundle = new Bundle();
        // Only one provider is reported, checked in n, k, g order. With kLogin and gLogin both
        // true and mask 0 the value is "k". With none true it is an empty string.
        bundle.putString("login_nm", isN ? "n" : isK ? "k" : isG ? "g" : "");
        analyticsLogger.logEvent("login_click", bundle, null);
    }

    /**
     * Every map entry is copied into the Bundle as a string, and each value is cast to String, so
     * a non-String value throws ClassCastException. Nothing is copied or sent before init.
     */
    public static void logEventWithParams(AnalyticsLogger analyticsLogger, String event, Map paramMap, Function0<Unit> onLogged, int mask) {
        if (analyticsLogger.isInitialized()) {
            Bundle bundle = new Bundle();
            for (String key : (Set<String>) paramMap.keySet()) {
                bundle.putString(key, (String) paramMap.get(key));
            }
            analyticsLogger.logEvent(event, bundle, onLogged);
        }
    }

    public static void logEventWithParams(String event, Map paramMap) {
        logEventWithParams(INSTANCE, event, paramMap, null, 4);
    }

    /**
     * The background and foreground events each carry one fixed "y" parameter, so only the event
     * name tells them apart.
     */
    public final void logAppBackground() {
        Bundle bundle = new Bundle();
        bundle.putString("app_bg_yn", "y");
        logEvent("pine_app_background", bundle, null);
    }

    public final void logAppForeground() {
        Bundle bundle = new Bundle();
        bundle.putString("app_fo_yn", "y");
        logEvent("pine_app_foreground", bundle, null);
    }

    /**
     * All events end up here. The Logcat dump of the event and its parameters happens only when
     * AppConfig.isDebug is set, but the event is sent either way. onLogged runs synchronously on
     * the calling thread right after firebaseAnalytics.logEvent returns.
     */
    public static void logEvent(String event, Bundle param, Function0<Unit> onLogged) {
        if(isInitialized()) {
            String message = "****** Firebase Analytics log event ******";
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message); }

            String eventMessage = "- event : " + event;
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", eventMessage); }
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", "- params ----------------------"); }
            for(String key : param.keySet()) {
                // Each value is read with getString, which matches the string-only Bundles built
                // in this class.
                String message2 = " -- " + key + " : " + param.getString(key);
                if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message2); }
            }
            String message3 = "******************************************";
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message3); }
            firebaseAnalytics.logEvent(event, param);
            if(onLogged != null) {
                onLogged.invoke();
            }
        }
    }

    /**
     * Null arguments are stored as empty strings rather than skipped, so after init every call
     * overwrites all six properties, including the derived age.
     */
    public static void setUserProperties(String userId, String year, String gender, String cOffice, String corp) {
        if(isInitialized()) {
            String message = "Firebase Analytics set User Property - userId : " + (userId != null ? userId : "")
                    + ", year : " + (year != null ? year : "")
                    + ", gender : " + (gender != null ? gender : "")
                    + ", cOffice : " + (cOffice != null ? cOffice : "")
                    + ", corp : " + (corp != null ? corp : "");
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message); }

            // The current year comes from the device clock and is used only to derive age.
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);

            firebaseAnalytics.setUserProperty("gender", gender == null ? "" : gender);
            firebaseAnalytics.setUserProperty("pine_user_id", userId == null ? "" : userId);
            firebaseAnalytics.setUserProperty("year", year != null ? year : "");
            firebaseAnalytics.setUserProperty("c_office", cOffice == null ? "" : cOffice);
            firebaseAnalytics.setUserProperty("corp", corp == null ? "" : corp);

            try {
                if (year != null) {
                    // Age is the current year minus year, so a year 35 below the current one gives
                    // "35". A non-numeric year such as "abc" throws NumberFormatException and,
                    // like a null year, stores an empty age.
                    firebaseAnalytics.setUserProperty("age", String.valueOf(currentYear - Integer.parseInt(year)));
                } else {
                    firebaseAnalytics.setUserProperty("age", "");
                }
            } catch (NumberFormatException e) {
                firebaseAnalytics.setUserProperty("age", "");
            }
        }
    }
}
