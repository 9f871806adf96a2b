package com.hi.pineapple.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import java.io.File;

import app.account.util.AppBaseActivity;

/**
 * The application. It keeps, app-wide, the context, the current screen, whether any screen is
 * alive or in the foreground, the main web screen, and whether a member is logged in (an access
 * token is stored). Callers read these both as static fields and as static methods, so each is
 * offered under both spellings; the lifecycle callbacks below keep the fields up to date.
 */
public class HPApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String PREFERENCE_NAME = "HP_PREFERENCE";
    private static final String KEY_ACCESS_TOKEN = "key_access_token";

    public static HPApplication instance;
    public static Context appContext;
    public static Context context;

    /** The current screen; AppBaseActivity also sets it on create and resume. */
    public static AppBaseActivity currentActivity;
    public static AppBaseActivity baseActivity;
    public static AppBaseActivity activity;
    public static HPWebViewActivity webViewActivity;

    public static boolean isLoggedIn;
    public static boolean isForeground;

    private static int aliveCount;
    private static int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        registerActivityLifecycleCallbacks(this);
        isLoggedIn();
        app.analytics.AnalyticsLogger.INSTANCE.init();
    }

    public static HPApplication getInstance() {
        return instance;
    }

    public static HPApplication instance() {
        return instance;
    }

    public static Context appContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static AppBaseActivity getTopActivity() {
        return currentActivity;
    }

    public static AppBaseActivity getBaseActivity() {
        return currentActivity;
    }

    public static HPWebViewActivity getWebViewActivity() {
        return webViewActivity;
    }

    /** A member is logged in while an access token is stored. */
    public static boolean isLoggedIn() {
        String token = instance == null ? null
                : instance.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, "");
        isLoggedIn = token != null && !token.isEmpty();
        return isLoggedIn;
    }

    /** Some screen of the app is alive (created and not yet destroyed). */
    public static boolean isAlive() {
        return aliveCount > 0 && currentActivity != null;
    }

    public static boolean isForeground() {
        return isForeground;
    }

    public static String getTempDir() {
        return new File(instance.getCacheDir(), "temp").getAbsolutePath();
    }

    public static String getStoragePath() {
        return new File(instance.getFilesDir(), "capture").getAbsolutePath();
    }

    public static String getImageDirPath() {
        return new File(instance.getFilesDir(), "image").getAbsolutePath();
    }

    /** The app's screens are the AppBaseActivity subclasses; pass-through activities don't count. */
    private static boolean isScreen(Activity a) {
        return a instanceof AppBaseActivity;
    }

    private static void setCurrent(AppBaseActivity a) {
        currentActivity = a;
        baseActivity = a;
        activity = a;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        if (!isScreen(a)) return;
        aliveCount++;
        setCurrent((AppBaseActivity) a);
        isLoggedIn();
    }

    @Override
    public void onActivityStarted(Activity a) {
        startedCount++;
        isForeground = startedCount > 0;
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (isScreen(a)) setCurrent((AppBaseActivity) a);
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
        startedCount--;
        isForeground = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (!isScreen(a)) return;
        aliveCount--;
        if (currentActivity == a) setCurrent(null);
        if (webViewActivity == a) webViewActivity = null;
    }
}
