/*
 * Shows the bundled open-source license page in a WebView below a header cover that slides with
 * scrolling. onCreate binds the cover, header and web view through CoverScrollBinder, then
 * registers a scroll listener that decides when the cover moves. It also configures the WebView,
 * loads the local asset and injects a script that pads the page top. All steps find views through
 * getCachedView, and the lifecycle overrides forward pause, resume and state save or restore to
 * the same WebView.
 */
package com.hi.pineapple.ui.activity.web;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.FooterButton;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.layout.MotionCoverLayout;

import app.account.util.CoverScrollBinder;
import app.config.AppConfig;
import app.webview.client.ConsoleLogClient;
import app.webview.client.LinkWebViewClient;

import java.util.HashMap;

public final class LicenseActivity extends CoverScrollBinder {
    public static final int NO_FLAG = 0;

    /**
     * Created lazily; maps view ids to the results of findViewById, including nulls, which are
     * searched again on the next lookup.
     */
    public HashMap viewCache;
    // Moves the header cover in or out when the web view has scrolled further than the cover's minimum gap.
    public final ViewTreeObserver.OnScrollChangedListener scrollListener4 = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            // While the cover reports its no-header flag, nothing moves and lastScrollY4 stays
            // unchanged.
            if (!((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).getNoHeaderFlag()) {
                ((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).setScrollable(true);
                WebView lics_webView = (WebView) LicenseActivity.this.getCachedView(R.id.lics_webView);
                int newScrollY = lics_webView.getScrollY();
                // The cover moves down when the page scrolled up by more than minGap, unless its
                // last automatic move was already down and the page is within header height of the
                // top. Example with minGap 20 and header height 150: last 400, new 360 gives 40 >
                // 20 and 360 > 150, so tryAutoMoveDown runs and lastScrollY4 becomes 360.
                if (LicenseActivity.this.lastScrollY4 - newScrollY > ((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).getMinGap() && (!((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).isLastAutoMoveDown() || newScrollY > LicenseActivity.this.getResources().getDimensionPixelSize(R.dimen.header_height))) {
                    ((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).tryAutoMoveDown();
                } else {
                    // Otherwise the cover moves up only when the page scrolled down by more than
                    // minGap and sits below header height; smaller changes return before
                    // lastScrollY4 is updated, so small scrolls add up until one crosses minGap.
                    if (!(LicenseActivity.this.lastScrollY4 - newScrollY < (-((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).getMinGap()))
                            || newScrollY <= LicenseActivity.this.getResources().getDimensionPixelSize(R.dimen.header_height)) {
                        return;
                    }
                    ((MotionCoverLayout) LicenseActivity.this.getCachedView(R.id.lics_cover)).tryAutoMoveUp();
                }
                LicenseActivity.this.lastScrollY4 = newScrollY;
            }
        }
    };
    /**
     * Scroll position at the last cover move attempt; starts at 0.
     */
    public int lastScrollY4;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        CoverScrollBinder.bind(this, (MotionCoverLayout) getCachedView(R.id.lics_cover), (HeaderLayout) getCachedView(R.id.lics_header), null, (WebView) getCachedView(R.id.lics_webView), 4, null);
        ((HeaderLayout) getCachedView(R.id.lics_header)).setTitle(getString(R.string.title_terms_license));
        ((HeaderLayout) getCachedView(R.id.lics_header)).setCloseButton(new CloseClickListener(0, this));
        (getCachedView(R.id.lics_cover)).getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener4);
        (getCachedView(R.id.lics_cover)).getViewTreeObserver().addOnScrollChangedListener(this.scrollListener4);
        WebSettings webSettings = ((WebView) getCachedView(R.id.lics_webView)).getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(2);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Puts the app name in front of the default user agent and keeps the system string after
        // it.
        webSettings.setUserAgentString("HiPineapple (Mobile; Android) " + webSettings.getUserAgentString());
        WebView webView = (WebView) getCachedView(R.id.lics_webView);
        webView.setWebChromeClient(new ConsoleLogClient(this));
        WebView webView2 = (WebView) getCachedView(R.id.lics_webView);
        webView2.setWebViewClient(new LinkWebViewClient(this));
        // Remote debugging of web contents follows AppConfig.isDebug.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        FooterButton footerButton_Close = (FooterButton) getCachedView(R.id.lics_footerBtn);
        String string = getString(R.string.close);
        footerButton_Close.show(string, 0, new CloseClickListener(1, this));
        WebView webView_Overscroll = (WebView) getCachedView(R.id.lics_webView);
        webView_Overscroll.setOverScrollMode(2);
        ((WebView) getCachedView(R.id.lics_webView)).loadUrl("file:///android_asset/open_source_license.html");
        // Pads the page body so that its top is not hidden behind the header.
        StringBuilder sb = new StringBuilder();
        // getDimension returns a float, so a 56 px dimension produces paddingTop='56.0px'; if
        // document.body does not exist yet, the catch only logs to the console and no padding is
        // set.
        sb.append("(function(){ try {document.body.style.paddingTop='");
        Resources resources = getResources();
        sb.append(resources.getDimension(R.dimen.webview_header_size));
        sb.append("px'; console.log('document.body.paddingTop set');} catch (error){console.debug('document.body not ready');}})();");
        ((WebView) getCachedView(R.id.lics_webView)).evaluateJavascript(sb.toString(), null);
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        // Forwards the pause to the WebView so its page work pauses with the activity.
        super.onPause();
        ((WebView) getCachedView(R.id.lics_webView)).onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the WebView state from the same bundle that onSaveInstanceState filled.
        super.onRestoreInstanceState(savedInstanceState);
        ((WebView) getCachedView(R.id.lics_webView)).restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebView) getCachedView(R.id.lics_webView)).onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the WebView state into outState so that onRestoreInstanceState can restore it.
        super.onSaveInstanceState(outState);
        ((WebView) getCachedView(R.id.lics_webView)).saveState(outState);
    }
}
