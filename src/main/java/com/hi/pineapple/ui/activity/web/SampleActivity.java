/*
 * Hosts a full-screen WebView with a footer bar and sends the user to the login screen from any
 * exit point. onCreate configures the WebView's settings, JavaScript bridge, clients and cookies,
 * then loads either the sample URL or a bundled error page, depending on a network check. Any
 * footer tab tap and the back key both call goToLogin, which starts LoginActivity and finishes
 * this activity. The lifecycle overrides pass pause, resume, save and restore through to the same
 * WebView. Every view lookup goes through getCachedView, which memoises findViewById results in
 * viewCache24.
 */
package com.hi.pineapple.ui.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hi.pineapple.R;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.manager.HPCookieManager;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.layout.FooterNavigation;

import app.config.AppConfig;
import app.analytics.AnalyticsLogger;
import app.web.bridge.SampleBridge;
import app.account.util.AppBaseActivity;
import app.webview.client.ConsoleLogChromeClient;
import app.webview.client.SampleActivityClickListener;
import app.webview.client.SampleWebViewClient;

import java.util.HashMap;

public final class SampleActivity extends AppBaseActivity {

    /**
     * Points errorUrl at an HTML page inside the app's assets, so the fallback page can load
     * without a network connection.
     */
    public SampleActivity() {
        this.errorUrl = "file:///android_asset/http_err.html";
    }

    public static final int NONE = 0;
    /**
     * Holds the sample URL only after a successful network check; when the error page is loaded
     * instead, it stays null.
     */
    public String currentUrl;
    public final String errorUrl;
    /**
     * Lazily created map from view id to the View found for it, shared by getCachedView and
     * _$_findCachedViewById.
     */
    public HashMap viewCache24;



    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sample);
        WebView webView = (WebView) this.getCachedView(R.id.sample_webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network
        // rather than the HTTP cache.
        settings.setCacheMode(2);
        settings.setAppCacheEnabled(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // Mixed-content settings and third-party cookie control exist only from API 21, so both
        // calls are gated on the SDK level.
        boolean isLollipop = 21 <= Build.VERSION.SDK_INT;
        if(isLollipop) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // The app token comes first and the WebView's stock user-agent string follows unchanged,
        // so servers still see the normal browser identity.
        StringBuilder userAgent = (new StringBuilder()).append("HiPineapple (Mobile; Android) ");
        String defaultUserAgent = settings.getUserAgentString();
        userAgent.append(defaultUserAgent);
        settings.setUserAgentString(userAgent.toString());
        // Pages reach the bridge's annotated methods through the JavaScript global named
        // "messageHandler"; it must be registered before loadUrl so the first page already sees
        // it.
        SampleBridge bridge = new SampleBridge(this);
        ((WebView) this.getCachedView(R.id.sample_webView)).addJavascriptInterface(bridge,"messageHandler");

        WebView sampleWebView = (WebView)this.getCachedView(R.id.sample_webView);
        // Overscroll mode 2 is View.OVER_SCROLL_NEVER, which turns off the edge glow.
        sampleWebView.setOverScrollMode(2);
        sampleWebView = (WebView)this.getCachedView(R.id.sample_webView);
        sampleWebView.setWebChromeClient(new ConsoleLogChromeClient(this));
        sampleWebView = (WebView)this.getCachedView(R.id.sample_webView);
        sampleWebView.setWebViewClient(new SampleWebViewClient(this));
        // Cookie syncing is started before any page loads, so cookies the first page sets are
        // persisted.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Uses the cookie manager supplied by HPCookieManager, so the app's network layer and this
        // WebView can share one cookie store.
        CookieManager cookieManager = HPCookieManager.companion.getCookieManager();
        cookieManager.setAcceptCookie(true);
        isLollipop = 21 <= Build.VERSION.SDK_INT;
        if(isLollipop) {
            cookieManager.setAcceptThirdPartyCookies((WebView)this.getCachedView(R.id.sample_webView), true);
        }

        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        SampleActivityClickListener sampleActivityClickListener = new SampleActivityClickListener(this);
        // The click listener is handed to checkNetwork, and the returned result alone decides
        // which page is loaded below.
        boolean check = this.checkNetwork(sampleActivityClickListener);
        sampleWebView = (WebView)this.getCachedView(R.id.sample_webView);
        if(check) {
            String dummyFullUrl = Const.INSTANCE.getDummyFullUrl();
            sampleWebView.loadUrl(dummyFullUrl);
            this.currentUrl = Const.INSTANCE.getDummyFullUrl();
        } else {
            sampleWebView.loadUrl(this.errorUrl);
        }

        FooterNavigation.setSelectedType((FooterNavigation)this.getCachedView(R.id.sample_nav), 2, false,2);
        FooterNavigation nav = (FooterNavigation)this.getCachedView(R.id.sample_nav);
        // The tab index is ignored: every tab, including the one already selected, leads to the
        // login screen.
        FooterNavigation.OnTabSelectedListener onTabSelectedListener = new FooterNavigation.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabIdx) {
                goToLogin();
            }
        };
        nav.hasNew = true;
        nav.tabSelectedListener = onTabSelectedListener;

        AnalyticsLogger.logScreenView$default(AnalyticsLogger.INSTANCE, "둘러보기", false,  false, null, 14);


        // The yellow status bar colour is applied only on API 23 and above; on older devices the
        // theme's colour stays.
        boolean isMarshmallow = Build.VERSION_CODES.M <= Build.VERSION.SDK_INT;
        if (isMarshmallow) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#ffe972"));        }
    }


    /**
     * Returns the view for an id, calling findViewById only the first time; a missing view is
     * stored as null and so is looked up again on the next call.
     */
    @Override
    public View getCachedView(int key) {
        if (this.viewCache24 == null) {
            this.viewCache24 = new HashMap();
        }

        View view = (View) this.viewCache24.get(key);
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache24.put(key, view);
        }

        return view;
    }

    public View _$_findCachedViewById(int key) {
        return getCachedView(key);
    }

    /**
     * Finishing after startActivity takes this screen off the back stack, so pressing back on the
     * login screen does not return here.
     */
    public final void goToLogin() {
        Intent intent = (new Intent(this, LoginActivity.class));
        this.startActivity(intent);
        this.finish();
    }
    @Override
    public void onBackPressed(){
        goToLogin();
    }


    /**
     * The WebView is paused after the activity's own onPause and resumed after its onResume, which
     * keeps page timers and media in step with the screen's visibility.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((WebView)this.getCachedView(R.id.sample_webView)).onPause();
    }

    /**
     * This runs after onCreate has already started its own load; restoreState then brings back the
     * saved WebView history saved by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ((WebView)this.getCachedView(R.id.sample_webView)).restoreState(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebView)this.getCachedView(R.id.sample_webView)).onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((WebView)this.getCachedView(R.id.sample_webView)).saveState(outState);
    }
}
