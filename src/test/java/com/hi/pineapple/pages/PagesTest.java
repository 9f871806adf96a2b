/*
 * Checks the standalone screens one at a time: the custom host reset, the licence page reached
 * from the app info screen, a term's web page with its back handling, and the phone auth page when
 * the network is down or drops during a load. Each test builds its activity with Robolectric and
 * then reads the WebView shadow's last loaded URL, the shared popup's visibility and text, the
 * next started intent and whether the activity is finishing. network() switches the connection
 * through the ConnectivityManager shadow. The info from online() must be read while still
 * connected so it can be restored. The WebView's back stack is built by hand with
 * pushEntryToHistory.
 */
package com.hi.pineapple.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.AuthTermActivity;
import com.hi.pineapple.ui.activity.screen.CustomHostActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.SplashActivity;
import com.hi.pineapple.ui.activity.web.LicenseActivity;
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain pages: custom host reset, licence, a term's page, phone auth offline. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule public ServerRule rule = new ServerRule();

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static WebView web(android.app.Activity a, int id) { return a.findViewById(id); }

    @Test
    public void customHostIsClearedAndSplashRestarts() {
        CustomHostActivity a = Robolectric.buildActivity(CustomHostActivity.class, new Intent()).setup().get();
        // Opening the screen alone must store an empty key_custom_host; the null default would
        // fail the assertion if the key were never written. The host Const reports must also stop
        // being localhost.
        assertEquals("", app().getSharedPreferences("HP_PREFERENCE", 0).getString("key_custom_host", null));
        assertNotEquals("localhost", Const.INSTANCE.getHost());
        // Afterwards the screen starts the splash screen and finishes itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void licenceMenuOpensTheBundledLicencePage() throws Exception {
        // Type 8 with an empty ResMembers shows the variant of the related screen that holds the
        // licence button.
        MyInfoRelatedActivity info = Robolectric.buildActivity(MyInfoRelatedActivity.class,
                new Intent().putExtra("extra_type", 8).putExtra("extra_my_info", new ResMembers())).setup().get();
        info.findViewById(R.id.appInfo_btnLicense).performClick();
        Intent i = shadowOf(info).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), i.getComponent().getClassName());
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class, i).setup().get();
        String url = shadowOf(web(a, R.id.lics_webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/open_source_license.html", url);
        try (InputStream in = a.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License 2.0"));
        }
        // Clicking the footer button's text view closes the page.
        a.findViewById(R.id.lics_footerBtn).findViewById(R.id.ftBtn_text).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void termOpensItsPageAndBackWalksHistory() {
        AuthTermActivity terms = Robolectric.buildActivity(AuthTermActivity.class, new Intent()).setup().get();
        terms.findViewById(R.id.authTerm_terms1).findViewById(R.id.term_btnDetail).performClick();
        Intent i = shadowOf(terms).getNextStartedActivity();
        assertEquals(TermsWebViewActivity.class.getName(), i.getComponent().getClassName());
        // The first term's detail button passes the service terms URL as extra_url, and that same
        // URL must be the one the WebView loads.
        assertEquals("https://localhost/terms/service", i.getStringExtra("extra_url"));
        TermsWebViewActivity a = Robolectric.buildActivity(TermsWebViewActivity.class, i).setup().get();
        WebView w = web(a, R.id.dtlTerm_webView);
        assertEquals(i.getStringExtra("extra_url"), shadowOf(w).getLastLoadedUrl());
        assertEquals(a.getString(R.string.title_terms1), ((TextView) a.findViewById(R.id.dtlTerm_header).findViewById(R.id.header_title)).getText().toString());
        // Two history entries are pushed. The first back press returns to the first page and keeps
        // the activity open; the second, with nothing left to go back to, finishes it.
        shadowOf(w).pushEntryToHistory(i.getStringExtra("extra_url"));
        shadowOf(w).pushEntryToHistory("https://localhost/terms/service/2");
        a.onBackPressed();
        assertEquals(i.getStringExtra("extra_url"), w.getOriginalUrl());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * The local page the web screens load in place of a page that fails while offline.
     */
    static final String ERROR_PAGE = "file:///android_asset/http_err.html";

    /** Plays the network going down (null) or coming back (the info saved before). */
    static void network(NetworkInfo info) {
        // Passing null leaves the app with no active network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /**
     * Must be called before network(null), since afterwards the active info is null and nothing
     * could be restored.
     */
    static NetworkInfo online() { return app().getSystemService(ConnectivityManager.class).getActiveNetworkInfo(); }

    static String popupText(android.app.Activity a) { return ((TextView) a.findViewById(R.id.popup_msg)).getText().toString(); }

    @Test
    public void phoneAuthOfflineShowsTheNetworkPopupThatCloses() {
        // Offline before creation, the screen shows the invalid network popup instead of loading,
        // so the WebView has no loaded URL at all.
        network(null);
        PhoneAuthActivity a = Robolectric.buildActivity(PhoneAuthActivity.class, new Intent()).setup().get();
        assertTrue(((CommonPopup) a.findViewById(R.id.base_popup)).isVisible());
        assertEquals(a.getString(R.string.warn_network_invalid), popupText(a));
        assertNull(shadowOf(web(a, R.id.auth_webView)).getLastLoadedUrl());
        // Confirming the popup closes the screen.
        a.findViewById(R.id.popup_btnPos).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneAuthLoadFailingOfflineShowsTheErrorPageAndBackReturnsOnline() {
        NetworkInfo info = online();
        PhoneAuthActivity a = Robolectric.buildActivity(PhoneAuthActivity.class, new Intent()).setup().get();
        WebView w = web(a, R.id.auth_webView);
        // The page first loads Const's full auth URL; it is pushed into history by hand so a back
        // press has somewhere to return to.
        String start = Const.INSTANCE.getAuthFullUrl();
        assertEquals(start, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).pushEntryToHistory(start);
        network(null);
        // Null request and error are enough to reach the client's error path, which loads
        // ERROR_PAGE while offline.
        shadowOf(w).getWebViewClient().onReceivedError(w, null, null);
        assertEquals(ERROR_PAGE, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).pushEntryToHistory(ERROR_PAGE);
        // The network is restored before the back press, so returning to start meets no offline
        // popup.
        network(info);
        a.onBackPressed();
        assertEquals(start, w.getOriginalUrl());
        // onPageStarted is driven by hand with start; the activity records it as its start URL and
        // keeps the popup hidden.
        shadowOf(w).getWebViewClient().onPageStarted(w, start, null);
        assertEquals(start, a.getStartUrl());
        assertFalse(((CommonPopup) a.findViewById(R.id.base_popup)).isVisible());
        assertFalse(a.isFinishing());
    }

    @Test
    public void termOpenedOfflineShowsTheErrorPageAndCloses() {
        network(null);
        // Offline at creation, the term page loads ERROR_PAGE in place of extra_url and leaves
        // currentUrl null; the header close button still finishes it.
        TermsWebViewActivity a = Robolectric.buildActivity(TermsWebViewActivity.class,
                new Intent().putExtra("extra_url", "https://localhost/terms/service").putExtra("extra_title", "t")).setup().get();
        assertEquals(ERROR_PAGE, shadowOf(web(a, R.id.dtlTerm_webView)).getLastLoadedUrl());
        assertNull(a.currentUrl);
        a.findViewById(R.id.dtlTerm_header).findViewById(R.id.header_btnClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneAuthOfflineHoldsLinksAndAPageStartClosesOnConfirm() {
        PhoneAuthActivity a = Robolectric.buildActivity(PhoneAuthActivity.class, new Intent()).setup().get();
        WebView w = web(a, R.id.auth_webView);
        network(null);
        // Offline after the load, a link on the app's host is held, since shouldOverrideUrlLoading
        // returns true; the network popup shows and no other activity starts.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, Const.INSTANCE.getHostUrl() + "/next"));
        assertEquals(a.getString(R.string.warn_network_invalid), popupText(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A page start for the error page leaves the popup in place, and confirming it finishes
        // the activity.
        shadowOf(w).getWebViewClient().onPageStarted(w, ERROR_PAGE, null);
        a.findViewById(R.id.popup_btnPos).performClick();
        assertTrue(a.isFinishing());
    }
}
