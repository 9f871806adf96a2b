package app.analytics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.config.AppConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hi.pineapple.application.HPApplication;

import e.f.a.b.g.k.f;
import e.f.a.b.g.k.g0_2;
import e.f.a.b.l.j;
import e.f.b.d;
import e.f.b.r.e_2;
import e.f.b.r.f.g.b0_2;

import g0.k;

import java.util.Calendar;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    public static FirebaseAnalytics firebaseAnalytics;

    public final boolean isInitialized() {
        return firebaseAnalytics != null;
    }

    public final void init() {
        if(firebaseAnalytics == null) {
            d.g(HPApplication.getInstance());
            if (e.f.b.o.b.a.a == null) {
                synchronized (e.f.b.o.b.a.b) {
                    if (e.f.b.o.b.a.a == null) {
                        d firebaseApp = d.c();
                        firebaseApp.a();
                        e.f.b.o.b.a.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                    }
                }
            }
            firebaseAnalytics = e.f.b.o.b.a.a;
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", "Firebase Analytics initialized"); }

            g0_2 measurement = firebaseAnalytics.a;
            Boolean enabled = Boolean.TRUE;
            Objects.requireNonNull(measurement);
            f collectionTask = new f(measurement, enabled);
            measurement.c.execute(collectionTask);

            // Crashlytics: turn on data collection and store the setting
            d firebaseApp = d.c();
            firebaseApp.a();
            e_2 crashlytics = firebaseApp.d_4.a(e_2.class);
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            b0_2 arbiter = crashlytics.a.b_3;
            synchronized (arbiter) {
                if (enabled != null) {
                    arbiter.f = false;
                }
                Boolean collectionEnabled;
                if (enabled != null) {
                    collectionEnabled = enabled;
                } else {
                    d arbiterApp = arbiter.b_3;
                    arbiterApp.a();
                    collectionEnabled = arbiter.a(arbiterApp.a);
                }
                arbiter.g = collectionEnabled;
                SharedPreferences.Editor editor = arbiter.a.edit();
                if (enabled != null) {
                    editor.putBoolean("firebase_crashlytics_collection_enabled", true);
                } else {
                    editor.remove("firebase_crashlytics_collection_enabled");
                }
                editor.commit();
                synchronized (arbiter.c) {
                    if (arbiter.b()) {
                        if (!arbiter.e_4) {
                            arbiter.d.b(null);
                            arbiter.e_4 = true;
                        }
                    } else if (arbiter.e_4) {
                        arbiter.d = new j<>();
                        arbiter.e_4 = false;
                    }
                }
            }
        }
    }

    public static void logScreenView(AnalyticsLogger analyticsLogger, String screenName, boolean isFineTalk, boolean useSpaceTitle, g0.o.b.a onLogged, int mask) {
        if ((mask & 2) != 0) {
            isFineTalk = false;
        }
        if ((mask & 4) != 0) {
            useSpaceTitle = false;
        }
        if (analyticsLogger.isInitialized()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_title", useSpaceTitle ? "김파인의 공간" : screenName);
            bundle.putString("finetalk_yn", isFineTalk ? "Y" : "N");
            analyticsLogger.logEvent("pine_screen_view", bundle, null);
        }
    }

    public static void logLoginClick(AnalyticsLogger analyticsLogger, boolean nLogin, boolean kLogin, boolean gLogin, int mask) {
        boolean isN = (mask & 1) != 0 ? false : nLogin;
        boolean isK = (mask & 2) != 0 ? false : kLogin;
        boolean isG = (mask & 4) != 0 ? false : gLogin;
        Bundle bundle = new Bundle();
        bundle.putString("login_nm", isN ? "n" : isK ? "k" : isG ? "g" : "");
        analyticsLogger.logEvent("login_click", bundle, null);
    }

    public static void logEventWithParams(AnalyticsLogger analyticsLogger, String event, Map paramMap, g0.o.b.a onLogged, int mask) {
        if (analyticsLogger.isInitialized()) {
            Bundle bundle = new Bundle();
            for (String key : (Set<String>) paramMap.keySet()) {
                bundle.putString(key, (String) paramMap.get(key));
            }
            analyticsLogger.logEvent(event, bundle, null);
        }
    }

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

    public final void logEvent(String event, Bundle param, g0.o.b.a<k> onLogged) {
        if(isInitialized()) {
            String message = "****** Firebase Analytics log event ******";
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message); }

            String eventMessage = "- event : " + event;
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", eventMessage); }
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", "- params ----------------------"); }
            for(String key : param.keySet()) {
                String message2 = " -- " + key + " : " + param.getString(key);
                if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message2); }
            }
            String message3 = "******************************************";
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message3); }
            firebaseAnalytics.a.e(null, event, param, false, true, null);
            if(onLogged != null) {
                onLogged.a();
            }
        }
    }

    public final void setUserProperties(String userId, String year, String gender, String cOffice, String corp) {
        if(isInitialized()) {
            String message = "Firebase Analytics set User Property - userId : " + (userId != null ? userId : "")
                    + ", year : " + (year != null ? year : "")
                    + ", gender : " + (gender != null ? gender : "")
                    + ", cOffice : " + (cOffice != null ? cOffice : "")
                    + ", corp : " + (corp != null ? corp : "");
            if(AppConfig.isDebug) { Log.d("FirebaseAnalytics", message); }

            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);

            firebaseAnalytics.a.h(null, "gender", gender == null ? "" : gender, false);
            firebaseAnalytics.a.h(null, "pine_user_id", userId == null ? "" : userId, false);
            firebaseAnalytics.a.h(null, "year", year != null ? year : "", false);
            firebaseAnalytics.a.h(null, "c_office", cOffice == null ? "" : cOffice, false);
            firebaseAnalytics.a.h(null, "corp", corp == null ? "" : corp, false);

            try {
                if (year != null) {
                    firebaseAnalytics.a.h(null, "age", String.valueOf(currentYear - Integer.parseInt(year)), false);
                } else {
                    firebaseAnalytics.a.h(null, "age", "", false);
                }
            } catch (NumberFormatException e) {
                firebaseAnalytics.a.h(null, "age", "", false);
            }
        }
    }
}
