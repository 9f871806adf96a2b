/*
 * Tests the guest sample screen and the routing of deep links through OpenIntentActivity, which
 * depends on whether the app is running and whether a user is logged in. appNotRunning zeroes
 * HPApplication's alive count and current activity before each test, so link sees the app as not
 * running unless the test opens a screen first. Tests that need a running app open
 * HPWebViewActivity or SampleActivity before each link. Each link call checks that
 * OpenIntentActivity finished and returns the intent it started.
 */
package com.hi.pineapple.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.activity.base.OpenIntentActivity;
import com.hi.pineapple.ui.activity.screen.*;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.activity.web.SampleActivity;
import com.hi.pineapple.ui.layout.FooterNavigation;

import app.web.bridge.SampleBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuestAndDeepLinkTest {
    @Rule public ServerRule server = new ServerRule();

    @Before public void appNotRunning() {
        // Written by reflection because the test has no other way to set this field; with a count
        // of zero, no screen of the app counts as alive.
        ReflectionHelpers.setStaticField(HPApplication.class, "aliveCount", 0);
        HPApplication.currentActivity = null;
    }

    /**
     * setup runs create, start and resume, so the returned screen has already loaded its page and
     * registered its bridge.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    @Test
    public void guestScreenShowsTheDummyPageAndEveryWayOutIsLogin() throws Exception {
        SampleActivity a = open(SampleActivity.class, new Intent());
        WebView web = a.findViewById(R.id.sample_webView);
        // The guest screen loads the dummy page rather than the main site.
        assertEquals(Const.INSTANCE.getDummyFullUrl(), shadowOf(web).getLastLoadedUrl());
        ((FooterNavigation) a.findViewById(R.id.sample_nav)).findViewById(R.id.nav_itemPush).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Each exit from the guest screen is tried on a fresh screen, because the first exit
        // finishes the activity.
        SampleActivity b = open(SampleActivity.class, new Intent());
        b.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        SampleActivity c = open(SampleActivity.class, new Intent());
        ((SampleBridge) shadowOf((WebView) c.findViewById(R.id.sample_webView)).getJavascriptInterface("messageHandler")).HP_GoLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the deep link in OpenIntentActivity and returns the screen it starts. */
    static Intent link(String pathAndQuery) {
        String scheme = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.app_scheme);
        OpenIntentActivity o = open(OpenIntentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + pathAndQuery)));
        // OpenIntentActivity must finish itself after it hands the link on.
        assertTrue(o.isFinishing());
        return shadowOf(o).getNextStartedActivity();
    }

    @Test
    public void linkWhileTheAppIsNotRunningStartsTheSplashWithTheLink() {
        // With the alive count at zero the link cannot be shown yet, so it is parked on the splash
        // as extra_open_intent_uri.
        Intent i = link("screen/pushDetail?page=card");
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("extra_open_intent_uri").endsWith("://screen/pushDetail?page=card"));
    }

    @Test
    public void loggedInLinksOpenTheirScreensFromTheMainScreen() {
        server.signIn(ServerRule.TEST_ID);
        // Called after signIn so that the application picks up the stored login; its return value
        // is not needed.
        com.hi.pineapple.application.HPApplication.isLoggedIn();
        // Opening the main screen first raises the alive count, so links go to HPWebViewActivity
        // rather than the splash.
        HPWebViewActivity main = open(HPWebViewActivity.class, new Intent());
        Intent i = link("screen/pushDetail?page=card&pushSN=9");
        assertEquals(HPWebViewActivity.class.getName(), i.getComponent().getClassName());
        // The pushSN=9 query value travels on as the extra_key_push_sn extra.
        assertEquals("9", i.getStringExtra("extra_key_push_sn"));
        // Opening the main screen with that intent makes it start the card screen itself.
        HPWebViewActivity w = open(HPWebViewActivity.class, i);
        assertEquals(CardBalanceActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        // A newly opened main screen before each link keeps the app counted as running.
        open(HPWebViewActivity.class, new Intent());
        w = open(HPWebViewActivity.class, link("screen/pushDetail?page=my_info_extends&id=5"));
        Intent sub = shadowOf(w).getNextStartedActivity();
        assertEquals(MyInfoRelatedActivity.class.getName(), sub.getComponent().getClassName());
        // The id=5 query value arrives as the int extra extra_type.
        assertEquals(5, sub.getIntExtra("extra_type", -1));

        open(HPWebViewActivity.class, new Intent());
        w = open(HPWebViewActivity.class, link("screen/pushDetail?page=notice&url=https://localhost/notice?no=3"));
        assertEquals("https://localhost/notice?no=3", shadowOf((WebView) w.findViewById(R.id.motion_webView)).getLastLoadedUrl());
        open(HPWebViewActivity.class, new Intent());
        // The notice address is read from either url or URL, and both load into the web view.
        w = open(HPWebViewActivity.class, link("screen/pushDetail?page=notice&URL=https://localhost/notice?no=4"));
        assertEquals("https://localhost/notice?no=4", shadowOf((WebView) w.findViewById(R.id.motion_webView)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutLinksOpenFindIdAndPasswordElseLogin() {
        // An open guest screen makes the app count as running without a login.
        open(SampleActivity.class, new Intent());
        assertEquals(FindIdActivity.class.getName(), link("screen/pushDetail?page=find_id").getComponent().getClassName());
        open(SampleActivity.class, new Intent());
        assertEquals(FindPasswordActivity.class.getName(), link("screen/pushDetail?page=find_pwd").getComponent().getClassName());
        open(SampleActivity.class, new Intent());
        Intent i = link("screen/pushDetail?page=card");
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // The login screen receives the original link as an extra.
        assertNotNull(i.getStringExtra("extra_open_intent_uri"));
    }
}
