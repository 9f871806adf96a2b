/*
 * Tests which screen the splash opens for each stored state: a first open, a logged-out user, a
 * deep link passed as an extra, a stored auto-login session, a disabled floor and a forced update.
 * Each test edits shared preferences or the server's records, runs the splash until it starts an
 * activity or shows its popup, and then checks that outcome. setUp saves the server values the
 * tests change and clears the member's push token. restore puts those values back, because the
 * server object is shared by later test classes.
 */
package com.hi.pineapple.ui.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.feature.fcm.PushService;
import com.hi.pineapple.start.NoSu;
import com.hi.pineapple.ui.activity.base.OpenIntentActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.activity.web.SampleActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HPServer;

/** The splash from the launcher: its checks against the stand-in server, then the route it takes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private SharedPreferences prefs;
    private HPServer.PackageVersion version;
    /**
     * Server values saved by setUp so that restore can put back the version record and the
     * member's push token.
     */
    private String serverVersion, serverForce, pushToken;

    @Before
    public void setUp() {
        // Makes the root check find no su, so the splash follows its normal route instead of
        // treating the JVM as rooted.
        NoSu.install();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        version = rule.server.seed.packageVersions.get(0);
        serverVersion = version.packageVerion;
        serverForce = version.forceUpdateYn;
        pushToken = rule.server.member(ServerRule.TEST_ID).pushToken;
        // Cleared so that the push token test sees the splash send a new token rather than finding
        // the old one still stored.
        rule.server.member(ServerRule.TEST_ID).pushToken = null;
    }

    @After
    public void restore() {
        NoSu.uninstall();
        // The server lives on for the other test classes: leave the member as it was.
        rule.server.member(ServerRule.TEST_ID).pushToken = pushToken;
        // Uses the same lock on the server object that loggedIn uses when it adds this refresh
        // token.
        synchronized (rule.server) {
            rule.server.refreshTokens.remove("splash-refresh");
        }
        version.packageVerion = serverVersion;
        version.forceUpdateYn = serverForce;
    }

    /** Starts the splash and runs it (server replies, the 2 s hold) until it starts a screen or shows a popup. */
    private SplashActivity run(Intent intent) {
        // setup runs create, start and resume, so the splash has already begun its checks when
        // this call returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        CommonPopup popup = splash.findViewById(R.id.base_popup);
        // Each poll advances the looper by 100 ms, so the 2 s hold takes about 20 polls. Polling
        // stops at the first started activity or the first visible popup.
        ServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null || popup.isVisible();
        });
        return splash;
    }

    private Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    private static String nextScreen(SplashActivity splash) {
        // Takes the started intent off the queue, so a second call returns only a later start.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstOpenGoesToSample() {
        // Fresh preferences hold no key_is_app_first_open, and the splash routes that case to the
        // guest sample screen.
        assertEquals(SampleActivity.class.getName(), nextScreen(run(launch())));
    }

    @Test
    public void loggedOutGoesToLogin() {
        // Marks the first open as done while storing no session, which leaves only the login
        // screen as the next step.
        prefs.edit().putBoolean("key_is_app_first_open", false).commit();
        assertEquals(LoginActivity.class.getName(), nextScreen(run(launch())));
    }

    @Test
    public void openIntentUriGoesToOpenIntentActivity() {
        // The link rides in as the extra_open_intent_uri extra, and the splash passes it on as the
        // data of the intent it starts.
        String uri = "hipineapple://screen/pushDetail?page=my_info_extends&id=3";
        SplashActivity splash = run(launch().putExtra("extra_open_intent_uri", uri));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OpenIntentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getDataString());
    }

    @Test
    public void loggedInGoesToWebViewAndSendsThePushToken() {
        // Delivers a new token through the push service as the messaging library would, so the
        // test can check that the splash sends fcm-new-2 to the server after it logs in.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-new-2");
        Robolectric.buildService(PushService.class, newToken).create().startCommand(0, 1);
        assertEquals(HPWebViewActivity.class.getName(), nextScreen(run(loggedIn())));
        assertEquals("fcm-new-2", rule.server.member(ServerRule.TEST_ID).pushToken);
    }

    /** A stored session with auto login: the splash renews it with the refresh token the server knows. */
    private Intent loggedIn() {
        HPServer.Token token = new HPServer.Token();
        token.accessToken = "stale-access";
        token.refreshToken = "splash-refresh";
        token.memberNo = rule.server.member(ServerRule.TEST_ID).memberNo;
        // One hour ahead, so the server counts the refresh token as unexpired.
        token.refreshExpiresAt = System.currentTimeMillis() + 3600_000L;
        // Registered so the server accepts splash-refresh; restore removes it again.
        synchronized (rule.server) {
            rule.server.refreshTokens.put(token.refreshToken, token);
        }
        // Stores a session whose access token is stale, so only the refresh token can log the
        // splash in.
        prefs.edit().putBoolean("key_is_app_first_open", false).putBoolean("key_is_auto_login", true)
                .putString("key_access_token", "stale-access").putString("key_refresh_token", "splash-refresh").commit();
        return launch();
    }

    @Test
    public void disabledFloorShowsThePopupThenMyInfo() {
        HPServer.Workplace workplace = rule.server.member(ServerRule.TEST_ID).mainWrkplc;
        String floorId = workplace.floorId;
        // A floor the server reports as disabled, which makes the splash stop at the floor popup
        // instead of routing.
        workplace.floorId = "closed-floor";
        try {
            SplashActivity splash = run(loggedIn());
            CommonPopup popup = splash.findViewById(R.id.base_popup);
            assertEquals(splash.getString(R.string.popup_floor_disabled), ((TextView) popup.findViewById(R.id.popup_msg)).getText().toString());
            popup.findViewById(R.id.popup_btnPos).performClick();
            // Gives the splash's delayed start time to run after the positive button is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(OpenIntentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("hipineapple://screen/pushDetail?page=my_info_extends&id=3", next.getDataString());
        } finally {
            // Restored even when an assertion fails, because the member object is shared with the
            // other tests.
            workplace.floorId = floorId;
        }
    }

    @Test
    public void fcmTokenIsStored() {
        run(launch());
        // The current token: another test may have handed the messaging service a new one.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), prefs.getString("key_fcm_token", ""));
    }

    @Test
    public void newerForcedVersionShowsTheUpdatePopup() {
        // A version above the app's own, and with Y the update is mandatory, so the splash stops
        // at the popup.
        version.packageVerion = "9.0.0";
        version.forceUpdateYn = "Y";
        SplashActivity splash = run(launch());
        CommonPopup popup = splash.findViewById(R.id.base_popup);
        assertTrue(popup.isVisible());
        assertEquals(splash.getString(R.string.m_popup_02_yn), ((TextView) popup.findViewById(R.id.popup_msg)).getText().toString());
        // No screen is started while the forced update popup is waiting.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
