/*
 * Exercises LoginActivity's password and SNS sign-in, plus the logout and expired-session paths in
 * MyInfoRelatedActivity, against the HPServer that ServerRule exposes as server.server. Tests
 * click the real buttons and fill the real fields. ServerRule.idleUntil then waits until either
 * another activity has been started or the popup message is non-empty. The checks cover the
 * started component, the server's token map and keys in HP_PREFERENCE. resetMembers puts back the
 * failed-password counts, push tokens and the first seeded Naver account's access token before and
 * after every test, so tests that change them do not affect the others.
 */
package com.hi.pineapple.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.DormancyActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.wellevel.priririo.activity.ActivityPririRio;
import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The rule exposes the server object as server.server; its members, tokens and seed are read
     * and changed directly by these tests.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** What these jobs change in the shared server is put back, before and after each test. */
    @org.junit.Before
    @org.junit.After
    public void resetMembers() {
        // Takes the server object's monitor while member fields are rewritten; the other test
        // class locks the same object before editing members.
        synchronized (server.server) {
            for (stubserver.HPServer.Member m : server.server.members.values()) {
                // The wrong-password test raises this count; zeroing it keeps that test's popup at
                // exactly 1.
                m.passFailCnt = 0;
                m.pushToken = null;
            }
            // The Naver refusal test sets this token to "revoked". Restoring the library's test
            // token lets the Naver sign-in tests pass in any order.
            server.server.seed.naverAccounts.get(0).accessToken = com.nhn.android.naverlogin.OAuthLogin.TEST_ACCESS_TOKEN;
        }
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the same file the app keeps tokens, the saved ID
        // and login choices in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", 0);
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    static Intent next(LoginActivity a) {
        // Peek rather than get keeps the intent queued, so idleUntil can poll it repeatedly and
        // the assertions afterwards still see the same intent.
        return shadowOf(a).peekNextStartedActivity();
    }

    static String popup(LoginActivity a) {
        // Empty text means no popup message has been set yet, which is the other condition login
        // waits on.
        return ((TextView) a.findViewById(R.id.popup_msg)).getText().toString();
    }

    /** Step 2 with these entries, then the login button; waits until a screen opens or a popup shows. */
    static void login(LoginActivity a, String id, String pw) {
        // The email button shows the ID and password fields, so it must be clicked before they are
        // filled.
        a.findViewById(R.id.login_btnEmail).performClick();
        ((HPEditText) a.findViewById(R.id.login_email)).setText(id);
        ((HPEditText) a.findViewById(R.id.login_password)).setText(pw);
        a.findViewById(R.id.login_btnLogin).performClick();
        // Either outcome ends the wait: a successful sign-in starts a screen and a refusal sets a
        // popup message.
        ServerRule.idleUntil(() -> next(a) != null || popup(a).length() > 0);
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndKeepsTheBoxes() {
        LoginActivity a = open();
        a.findViewById(R.id.login_btnEmail).performClick();
        ((CheckBox) a.findViewById(R.id.login_cbSaveId)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.login_cbAutoLogin)).setChecked(true);
        ((HPEditText) a.findViewById(R.id.login_email)).setText(ServerRule.TEST_ID);
        ((HPEditText) a.findViewById(R.id.login_password)).setText(ServerRule.TEST_PASSWORD);
        a.findViewById(R.id.login_btnLogin).performClick();
        ServerRule.idleUntil(() -> next(a) != null || popup(a).length() > 0);

        assertEquals(HPWebViewActivity.class.getName(), next(a).getComponent().getClassName());
        // Success means HPWebViewActivity opened and the stored access token is a key in the
        // server's token map, that is, one the server issued.
        assertTrue(server.server.tokens.containsKey(prefs().getString("key_access_token", "")));
        assertTrue(prefs().getBoolean("key_is_auto_login", false));
        assertTrue(prefs().getBoolean("key_is_save_id", false));
        assertEquals(ServerRule.TEST_ID, prefs().getString("key_saved_id", null));
        // The next login screen fills in the saved ID.
        LoginActivity again = open();
        again.findViewById(R.id.login_btnEmail).performClick();
        assertEquals(ServerRule.TEST_ID, ((HPEditText) again.findViewById(R.id.login_email)).getText());
        // Auto-login: the next start goes through the splash straight to the main screen.
        shadowOf(a).clearNextStartedActivities();
        // An expiry of 0 ms lies in the past, so the splash runs with an access token already past
        // its expiry.
        prefs().edit().putLong("key_access_token_expire_at", 0L).commit();
        com.hi.pineapple.start.NoSu.install();
        // try/finally makes sure NoSu.uninstall runs even if the wait below times out, so the
        // install does not carry into later tests.
        try {
            android.app.Activity splash = Robolectric.buildActivity(com.hi.pineapple.ui.activity.screen.SplashActivity.class).setup().get();
            ServerRule.idleUntil(() -> {
                // Each poll advances the main looper by 100 ms, letting the splash's posted and
                // delayed work run between checks.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return next(a) != null;
            });
        } finally {
            com.hi.pineapple.start.NoSu.uninstall();
        }
        assertEquals(HPWebViewActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheFailureCount() {
        LoginActivity a = open();
        login(a, ServerRule.TEST_ID, "Wrong1234!");
        // After one wrong password, the popup holds a new line, then the count 1, then the
        // failure-count text, and no access token is stored.
        assertTrue(popup(a), popup(a).contains("\n1" + a.getString(R.string.popup_login_fail_count)));
        assertEquals("", prefs().getString("key_access_token", ""));
    }

    @Test
    public void aPageCookieWithoutAValueLeavesSignInWorking() {
        // Sets a cookie that has a name but no value for the server's host before the screen
        // opens; the password sign-in must still reach the main screen.
        android.webkit.CookieManager.getInstance().setCookie("https://localhost", "flag");
        LoginActivity a = open();
        login(a, ServerRule.TEST_ID, ServerRule.TEST_PASSWORD);
        assertEquals(HPWebViewActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void dormantAccountOpensDormancy() {
        LoginActivity a = open();
        login(a, ServerRule.DORMANT_ID, ServerRule.DORMANT_PASSWORD);
        // Valid credentials for a dormant account lead to DormancyActivity instead of the main
        // screen.
        assertEquals(DormancyActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity a = open();
        login(a, ServerRule.TEST_ID, "");
        assertTrue(popup(a).startsWith(a.getString(R.string.popup_login_fail)));
        // An empty password gives the failure popup, and the field must keep its password input
        // type: TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128) = 129.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((android.widget.EditText) a.findViewById(R.id.login_password).findViewById(R.id.edit_edittext)).getInputType());
        assertEquals("", prefs().getString("key_access_token", ""));
    }

    /** An SNS button signs in the seed's SNS member: the main screen opens on a token the server issued. */
    void snsButtonSignsIn(int button) {
        LoginActivity a = open();
        // Nothing is typed here; tapping the SNS button alone must complete the sign-in.
        a.findViewById(button).performClick();
        ServerRule.idleUntil(() -> next(a) != null || popup(a).length() > 0);
        assertEquals(HPWebViewActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(server.server.tokens.containsKey(prefs().getString("key_access_token", "")));
    }

    @Test
    public void kakaoSignsInTheSnsMember() {
        snsButtonSignsIn(R.id.login_btnKakao);
    }

    @Test
    public void naverSignsInTheSnsMemberThroughNaversProfile() {
        snsButtonSignsIn(R.id.login_btnNaver);
    }

    @Test
    public void naverTokenRefusedByTheProfileShowsTheSnsError() {
        // Replacing the seeded Naver account's token makes the sign-in fail: the popup shows
        // warn_err_conn_sns and no access token is stored.
        server.server.seed.naverAccounts.get(0).accessToken = "revoked";
        LoginActivity a = open();
        a.findViewById(R.id.login_btnNaver).performClick();
        ServerRule.idleUntil(() -> next(a) != null || popup(a).length() > 0);
        assertEquals(a.getString(R.string.warn_err_conn_sns), popup(a));
        assertEquals("", prefs().getString("key_access_token", ""));
    }

    @Test
    public void googleSignsInTheSnsMember() {
        LoginActivity a = open();
        a.findViewById(R.id.login_btnGoogle).performClick();
        Intent signIn = shadowOf(a).getNextStartedActivity();
        // Building SignInHubActivity with the launched intent produces the result intent that is
        // fed back as RESULT_OK to finish the Google flow.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        ServerRule.idleUntil(() -> next(a) != null || popup(a).length() > 0);
        assertEquals(HPWebViewActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void lgIdButtonOpensTheLgIdPage() {
        // Both phone-state permissions are granted before the screen opens; the button then starts
        // ActivityPririRio with a PRIRIRIO_URL extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        LoginActivity a = open();
        a.findViewById(R.id.login_btnLgId).performClick();
        Intent lg = next(a);
        assertEquals(ActivityPririRio.class.getName(), lg.getComponent().getClassName());
        assertNotNull(lg.getStringExtra("PRIRIRIO_URL"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        LoginActivity a = open();
        login(a, ServerRule.TEST_ID, ServerRule.TEST_PASSWORD);
        String token = prefs().getString("key_access_token", "");
        // Takes the main-screen intent off the shared queue, so the settings screen's next start
        // is the one checked below.
        shadowOf(a).getNextStartedActivity();
        // extra_type 5 selects the settings screen; an empty ResMembers is passed as
        // extra_my_info.
        MyInfoRelatedActivity settings = Robolectric.buildActivity(MyInfoRelatedActivity.class,
                new Intent(a, MyInfoRelatedActivity.class).putExtra("extra_type", 5)
                        .putExtra("extra_my_info", new com.hi.pineapple.feature.network.model.response.ResMembers())).setup().get();
        settings.findViewById(R.id.sett_btnLogout).performClick();
        // The confirm popup's positive button runs the logout: the server drops the token and the
        // local copy becomes blank.
        settings.findViewById(R.id.popup_btnPos).performClick();
        ServerRule.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
        assertFalse(server.server.tokens.containsKey(token));
        assertEquals("", prefs().getString("key_access_token", ""));
    }

    @Test
    public void expiredSessionShowsReLoginPopupThatOpensLogin() {
        // An access and refresh token pair the server never issued, with an expiry one hour ahead
        // (3,600,000 ms). Opening settings alone must end in the login-expired popup, whose button
        // opens LoginActivity.
        prefs().edit().putString("key_access_token", "stale").putString("key_refresh_token", "stale")
                .putLong("key_access_token_expire_at", System.currentTimeMillis() + 3600_000L).commit();
        MyInfoRelatedActivity settings = Robolectric.buildActivity(MyInfoRelatedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInfoRelatedActivity.class).putExtra("extra_type", 5)).setup().get();
        ServerRule.idleUntil(() -> ((TextView) settings.findViewById(R.id.popup_msg)).getText().length() > 0);
        assertEquals(settings.getString(R.string.warn_login_expired), ((TextView) settings.findViewById(R.id.popup_msg)).getText().toString());
        settings.findViewById(R.id.popup_btnPos).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
    }
}
