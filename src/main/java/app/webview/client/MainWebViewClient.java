/*
 * WebViewClient for the main motion web activity that keeps the native screen in step with the
 * loaded page. At page start it picks the footer tab by matching the URL against the configured
 * tab URLs, sets the status bar colour and navigation visibility, and on the home tab requests the
 * badge count and logs a screen view. At page finish it runs page JavaScript hooks and asks the
 * page whether its dim overlay is hidden. Errors and URL overrides are handed to the activity, and
 * the API-level checks send each callback pair down only one variant.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqNewFtNo;
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.FooterNavigation;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import java.util.Locale;

import app.analytics.AnalyticsLogger;
import app.config.AppConfig;
import app.network.NewBadgeCallback;
import app.prefs.PreferencesManager;
import kotlin.jvm.internal.Intrinsics;

public final class MainWebViewClient extends WebViewClient {
    /**
     * Shared state such as errorPageUrl, lastErrorUrl, isFooterShown, isLocked and isPageReady is
     * read and written here on the activity.
     */
    public final MotionWebActivity activity;

    public MainWebViewClient(MotionWebActivity motionWebActivity) {
        this.activity = motionWebActivity;
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        // Sends the form data again instead of dropping the resubmission.
        if (resend != null) {
            resend.sendToTarget();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The page is handled here unless it is the error page URL while the error page is not
        // marked as shown; that case falls through to loading the default URL.
        if (this.activity.errorPageShown || !Intrinsics.areEqual(str, this.activity.errorPageUrl)) {
            this.activity.hideLoading();
            ((MotionCoverLayout) this.activity.getCachedView(R.id.motion_cover)).setLock(false);
            this.activity.configureMotionCover();
            MotionWebActivity motionWebActivity = this.activity;
            // The index of each URL is its footer tab: 0 menu, 1 history, 2 home, 3 push, then
            // notice, event and talk.
            String[] tabUrls = new String[7];
            Const constants = Const.INSTANCE;
            tabUrls[0] = constants.getMenuUrl();
            tabUrls[1] = constants.getHistoryUrl();
            tabUrls[2] = constants.getHomeUrl();
            tabUrls[3] = constants.getPushUrl();
            tabUrls[4] = constants.getNoticeUrl();
            tabUrls[5] = constants.getEventUrl();
            tabUrls[6] = constants.getTalkUrl();
            // Footer tab of the page: index of the last listed URL that the page address contains
            Integer urlMode = null;
            // Every entry is checked and a later match overwrites an earlier one, so a URL
            // containing both the menu and home URLs gets 2; no match leaves null.
            for (int i = 0; i < 7; i++) {
                String tabUrl = tabUrls[i];
                boolean matches;
                if (str != null && tabUrl != null) {
                    // Lower-casing both sides makes the match case-insensitive.
                    String lowerUrl = str.toLowerCase(Locale.ROOT);
                    String lowerTabUrl = tabUrl.toLowerCase(Locale.ROOT);
                    matches = lowerUrl.contains(lowerTabUrl);
                } else {
                    matches = false;
                }
                if (matches) {
                    urlMode = i;
                }
            }
            // Pages past the push tab select the first tab
            if (urlMode != null && urlMode.intValue() > 3) {
                urlMode = 0;
            }
            // Home tab: requests the badge count, sets the yellow status bar and may log a screen
            // view.
            if (urlMode != null && urlMode.intValue() == 2) {
                // The request object is created but not sent with this call
                ReqNewFtNo request = new ReqNewFtNo();
                NewBadgeCallback callback = new NewBadgeCallback(motionWebActivity);
                // The getNewFtNo response goes to NewBadgeCallback, which holds the activity.
                ApiManager.INSTANCE.enqueue(HPClientManager.getClient$default(HPClientManager.INSTANCE, HPApplication.getAppContext(), false, 2).create(HPApi.class).getNewFtNo(), callback, false);
                if (Build.VERSION.SDK_INT >= 23) {
                    Window window = motionWebActivity.getWindow();
                    window.setStatusBarColor(Color.parseColor("#ffe972"));
                }
                // Work runs only when the URL differs from lastErrorUrl, so loading the same home
                // URL twice in a row logs at most once.
                if (!Intrinsics.areEqual(motionWebActivity.lastErrorUrl, str)) {
                    if (!motionWebActivity.isFooterShown) {
                        AnalyticsLogger.logScreenView$default(AnalyticsLogger.INSTANCE, "메인", false, false, null, 14);
                    }
                    // Clearing the flag and storing the URL makes the next different home URL log
                    // again.
                    motionWebActivity.isFooterShown = false;
                    motionWebActivity.lastErrorUrl = str;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                Window window2 = motionWebActivity.getWindow();
                window2.setStatusBarColor(Color.parseColor("#FFFFFF"));
            }
            // The push tab also refreshes its unread count before the tab is selected.
            if (urlMode != null && urlMode.intValue() == 3) {
                ((FooterNavigation) motionWebActivity.getCachedView(R.id.motion_nav)).loadPushCount();
            }
            ((FooterNavigation) motionWebActivity.getCachedView(R.id.motion_nav)).setSelectedType(urlMode, false);
            // The navigation stays hidden on identity check pages and the error page
            boolean isIdentityCheckPage;
            // Null URLs count as not being on the identity check host.
            if (str != null) {
                String lowerUrl = str.toLowerCase(Locale.ROOT);
                String lowerHost = "nice.checkplus.co.kr".toLowerCase(Locale.ROOT);
                isIdentityCheckPage = lowerUrl.contains(lowerHost);
            } else {
                isIdentityCheckPage = false;
            }
            if (!isIdentityCheckPage && !Intrinsics.areEqual(str, this.activity.errorPageUrl)) {
                this.activity.setNavigationVisible(true);
            } else {
                this.activity.setNavigationVisible(false);
            }
            // Returning here skips the default-URL load below.
            return;
        }
        // Reached only for the error page URL while the error page is not marked as shown, so the
        // default page is loaded in its place.
        this.activity.loadPage(Const.INSTANCE.getDefaultFullUrl());
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // A set lock flag makes the page's nativeOnCloseMyInfo run once, then the flag is cleared
        // so later page loads skip it.
        if (this.activity.isLocked) {
            MotionWebActivity.callJavascriptDefault$default(this.activity, "nativeOnCloseMyInfo", null, false, 6, null);
            this.activity.isLocked = false;
        }
        // While the ready flag is set, each finished home page runs the speech bubble toggle; the
        // first non-home page clears the flag, so later home loads skip these calls.
        if (this.activity.isPageReady) {
            String homeUrl = Const.INSTANCE.getHomeUrl();
            boolean isHome;
            if (str != null && homeUrl != null) {
                String lowerUrl = str.toLowerCase(Locale.ROOT);
                String lowerHomeUrl = homeUrl.toLowerCase(Locale.ROOT);
                isHome = lowerUrl.contains(lowerHomeUrl);
            } else {
                isHome = false;
            }
            if (isHome) {
                MotionWebActivity.callJavascriptDefault$default(this.activity, "speechBubbleToggle", null, false, 6, null);
                // The popup script runs only if the user has not hidden it and the stored member's
                // linkYn is not "Y" in any case; a missing member or null value opens it.
                if (!PreferencesManager.getPreferences().getBoolean("key_is_lgid_popup_hidden", false)) {
                    ResSimpleMembers memberInfo = PreferencesManager.getMemberInfo();
                    String str2 = memberInfo != null ? memberInfo.linkYn : null;
                    if (str2 == null || !str2.toUpperCase(Locale.ROOT).equals("Y")) {
                        MotionWebActivity.callJavascriptDefault$default(this.activity, "fnPririRioPopupOpen", null, false, 6, null);
                    }
                }
            } else {
                this.activity.isPageReady = false;
            }
        }
        // The script returns true only when jQuery is loaded and the globalDimmDiv element's
        // display is none; the boolean goes to EvaluateBoolCallback.
        MotionWebActivity motionWebActivity = this.activity;
        ((WebView) motionWebActivity.getCachedView(R.id.motion_webView)).evaluateJavascript("(function() {return typeof $ != 'undefined' && !!$('#globalDimmDiv') && $('#globalDimmDiv').css('display') == 'none'; })();", new EvaluateBoolCallback<>(motionWebActivity));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Variant used from API 21, where the request carries a Uri; the string-URL variant below
        // covers older levels.
        if (Build.VERSION.SDK_INT >= 21 && (webResourceRequest != null ? webResourceRequest.getUrl() : null) != null) {
            String uri = webResourceRequest.getUrl().toString();
            String uri2 = webResourceRequest.getUrl().toString();
            // Last path segment; only requests without a file extension are logged
            String str = uri.substring(uri2.lastIndexOf("/"));
            if (!str.contains(".")) {
                MotionWebActivity motionWebActivity = this.activity;
                String str2 = motionWebActivity.tag;
                StringBuilder sb = new StringBuilder();
                sb.append("WebView request : ");
                sb.append(webResourceRequest.getUrl());
                String sb2 = sb.toString();
                // Logging happens only in debug builds.
                if (AppConfig.isDebug) {
                    Log.d(str2, sb2);
                }
            }
        }
        // Every request still goes to the default handling, so nothing is replaced.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        // Same check and logging as above, limited to levels below 21 so a request is not logged
        // twice.
        if (Build.VERSION.SDK_INT < 21 && str != null) {
            String str2 = str.substring(str.lastIndexOf("/"));
            if (!str2.contains(".")) {
                MotionWebActivity motionWebActivity = this.activity;
                String str3 = motionWebActivity.tag;
                StringBuilder sb = new StringBuilder();
                sb.append("WebView request : ");
                sb.append(str);
                String sb2 = sb.toString();
                if (AppConfig.isDebug) {
                    Log.d(str3, sb2);
                }
            }
        }
        return super.shouldInterceptRequest(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // From API 23 this variant passes the failing URL, or null, to the activity's
        // network-check load.
        if (Build.VERSION.SDK_INT >= 23) {
            MotionWebActivity motionWebActivity = this.activity;
            Uri url;
            String failingUrl;
            if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
                failingUrl = url.toString();
            } else {
                failingUrl = null;
            }
            // Default error handling runs only when loadWithNetworkCheck returns false.
            if (!motionWebActivity.loadWithNetworkCheck(failingUrl, false)) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Below API 23 the failing URL comes as the last string argument.
        if (Build.VERSION.SDK_INT < 23) {
            MotionWebActivity motionWebActivity = this.activity;
            if (!motionWebActivity.loadWithNetworkCheck(str2, false)) {
                super.onReceivedError(webView, i, str, str2);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // From API 24 the activity decides; true stops the WebView from loading the URL. A null
        // request yields the string "null".
        if (Build.VERSION.SDK_INT < 24 || !this.activity.shouldOverrideUrl(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null))) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Below API 24 the same decision is made with the plain URL string.
        if (Build.VERSION.SDK_INT >= 24 || !this.activity.shouldOverrideUrl(String.valueOf(str))) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Keeps the default SSL error handling, which cancels the load.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
