/*
 * Exercises the account login screen that opens a web page in a custom tab and gets its result
 * back through a return link, together with the USIM agent path that adds SIM data to that page.
 * setUp resets ActivityPririRio.lastResult.finishTime, seeds the server's agent version, sets a
 * telephony operator and registers a browser package with an http VIEW filter and a custom tabs
 * service, so a tab can be launched at all. open() starts the activity on a URL, and tab() waits
 * for the launched tab and returns its URI. returnLink() resolves a callback URI through the
 * manifest and returns what ExternalLinkActivity forwards. lgIdSignIn() and verify() walk
 * LoginActivity through a sign-in and a phone check. Tests that change seed data or a member put
 * it back in a finally block.
 */
package com.hi.pineapple.priririo;

import static android.Manifest.permission.READ_PHONE_NUMBERS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.priralio.tsmproxy.TsmClientService;
import com.wellevel.priririo.activity.ActivityPririRio;
import com.wellevel.priririo.activity.ExternalLinkActivity;

import java.nio.charset.StandardCharsets;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/** LG ID (PririRio): the custom tab round with its return link, and the USIM agent flow. */
@RunWith(RobolectricTestRunner.class)
public class PririRioTest {
    @Rule
    public final ServerRule server = new ServerRule();

    static final String PAGE = "https://id-portal.example/r7?affSvcId=";
    Application app;
    ShadowTelephonyManager tm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset here and again before each further opening within a test, so each round starts
        // from the same lastResult state.
        ActivityPririRio.lastResult.finishTime = 0;
        // Matches the version installAgent() installs; operatorBranches raises it to 2.0.0 to take
        // the branch without the USIM flow.
        server.server.seed.tsmAgentVersion = "1.2.7";
        tm = shadowOf(app.getSystemService(TelephonyManager.class));
        // An operator name that leaves the USIM flow off; the tests that want the flow set a
        // different name.
        tm.setNetworkOperatorName("SKTelecom");
        // The browser, another app: it takes http(s) pages and offers a custom tabs service.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName web = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        ComponentName tabs = new ComponentName("com.android.chrome", "com.android.chrome.TabsService");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        pm.addActivityIfNotPresent(web);
        pm.addIntentFilterForActivity(web, view);
        pm.addServiceIfNotPresent(tabs);
        // The custom tabs service filter gives the tab launcher a provider in the browser package;
        // tab() checks that the launched intent targets that package.
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    /** The agent app (version 1.2.7) is installed, and binding its service hands in its stand-in. */
    void installAgent() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.priralio.tsmproxy";
        p.versionName = "1.2.7";
        shadowOf(app.getPackageManager()).installPackage(p);
        // Binding with this action and class is answered with a TsmClientService built on the
        // application, so the activity's calls to the agent stay in process.
        Intent bind = new Intent("com.priralio.tsmproxy.ITsmClientService")
                .setClassName("com.priralio.tsmproxy", "com.priralio.tsmproxy.TsmClientService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new TsmClientService(app));
    }

    void grant() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_PHONE_NUMBERS);
    }

    ActivityController<ActivityPririRio> open(String url) {
        return Robolectric.buildActivity(ActivityPririRio.class,
                new Intent(app, ActivityPririRio.class).putExtra(ActivityPririRio.EXTRA_PRIRIRIO_URL, url)).setup();
    }

    /** Waits until the custom tab is opened and returns its page. */
    static Uri tab(Activity a) {
        // The tab can be launched after asynchronous work, so this polls with peek, which leaves
        // the intent in place, and only then consumes it.
        ServerRule.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        return tab.getData();
    }

    static String b64(String s) {
        // NO_WRAP keeps line breaks out of the encoding, so it equals the query values the page
        // receives, such as the IMEI and SIM fields.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The page's return link: the browser opens it, the manifest routes it to ExternalLinkActivity, which hands it on. */
    Intent returnLink(String query) {
        // Resolved through the package manager rather than named, so the test fails if the
        // manifest stops routing the priririo callback scheme to an activity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("priririo://callback?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        String to = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        // Only create() runs; the intent the link activity starts is returned for the caller to
        // deliver with newIntent.
        Activity link = Robolectric.buildActivity(ExternalLinkActivity.class, view.setClassName(app, to)).create().get();
        return shadowOf(link).getNextStartedActivity();
    }

    @Test
    public void lgIdLoginOpensTheCustomTabAndSignsInWithTheReturnedUuid() {
        grant();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_btnLgId).performClick();
        Intent lg = shadowOf(login).getNextStartedActivity();
        // The LG ID host is hidden in the native library (its stand-in gives ""): an allowed host takes its place.
        String url = lg.getStringExtra(ActivityPririRio.EXTRA_PRIRIRIO_URL);
        lg.putExtra(ActivityPririRio.EXTRA_PRIRIRIO_URL, url.replace("https://", "https://id-portal.example/r7"));
        ActivityController<ActivityPririRio> c = Robolectric.buildActivity(ActivityPririRio.class, lg).setup();
        // The page query must carry mobwebflag mobapp, the app's package name and uplus_yn N,
        // since the operator from setUp leaves the USIM flow off.
        Uri page = tab(c.get());
        assertEquals("id-portal.example", page.getHost());
        assertEquals("mobapp", page.getQueryParameter("mobwebflag"));
        assertEquals(app.getPackageName(), page.getQueryParameter("packagename"));
        assertEquals("N", page.getQueryParameter("uplus_yn"));

        // redirect_url is the Base64 of the final URL with result code 0000 and the uuid; on it
        // the activity sets its result and finishes.
        c.newIntent(returnLink("redirect_url=" + Uri.encode(b64("https://localhost/lgid?resultCode=0000&sUuid=lg-uuid-1"))));
        assertTrue(c.get().isFinishing());
        // The tab activity runs under its own controller, so its result code and intent are handed
        // to the login screen by hand, along with the original request intent.
        shadowOf(login).receiveResult(lg, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        android.content.SharedPreferences prefs = app.getSharedPreferences("HP_PREFERENCE", 0);
        // Sign-in counts as done once an access token is stored; the token is then looked up on
        // the server to find which member it belongs to.
        ServerRule.idleUntil(() -> !prefs.getString("key_access_token", "").isEmpty());
        String memberNo = server.server.tokens.get(prefs.getString("key_access_token", "")).memberNo;
        assertEquals("lg.tester@pine.example", server.server.members.get(memberNo).memberId);
    }

    /** LG ID sign-in with the uuid the page hands back; waits for the next screen or a popup. */
    LoginActivity lgIdSignIn(String uuid) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_btnLgId).performClick();
        // Skips the tab round: the result already carries the Base64 redirect URL the page would
        // hand back.
        Intent back = new Intent().putExtra(ActivityPririRio.EXTRA_REDIRECT_URL, b64("https://localhost/lgid?resultCode=0000&sUuid=" + uuid));
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, back);
        // Either outcome ends the wait: a started screen or a non-empty popup message.
        ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || popup(login).length() > 0);
        return login;
    }

    static String popup(Activity a) {
        return ((android.widget.TextView) a.findViewById(R.id.popup_msg)).getText().toString();
    }

    /** The verification asked of a member without a CI, as the phone auth page reports it. */
    static void verify(LoginActivity login, String ci) throws Exception {
        // The verification popup is confirmed and its text cleared, so the later wait for a
        // non-empty popup ends only on a new message.
        login.findViewById(R.id.popup_btnPos).performClick();
        ((android.widget.TextView) login.findViewById(R.id.popup_msg)).setText("");
        assertEquals(com.hi.pineapple.ui.activity.screen.AuthTermActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The phone auth page is built directly with extra_type auth_type_update and given a
        // successful result carrying the given CI; the wait covers both a started screen and an
        // error popup.
        Intent auth = new Intent(login, com.hi.pineapple.ui.activity.web.PhoneAuthActivity.class).putExtra("extra_type", "auth_type_update");
        new app.web.bridge.PhoneAuthJsBridge(Robolectric.buildActivity(com.hi.pineapple.ui.activity.web.PhoneAuthActivity.class, auth).setup().get())
                .HP_Certify("{\"ERR_CODE\":\"0000\",\"NAME\":\"이엘지\",\"CI\":\"" + ci + "\",\"MOBILE_NO\":\"01055556666\",\"GENDER\":\"0\",\"BIRTHDATE\":\"19950909\"}");
        ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || popup(login).length() > 0);
    }

    @Test
    public void memberWithoutCiVerifiesOnceAndTheServerKeepsIt() throws Exception {
        stubserver.HPServer.Member lg = server.server.member("lg.tester@pine.example");
        // A null CI makes the sign-in stop at the verification popup.
        lg.memberCi = null;
        grant();
        try {
            LoginActivity login = lgIdSignIn("lg-uuid-1");
            assertEquals(app.getString(R.string.login_need_ci), popup(login));
            verify(login, "CI-LG-NEW");
            assertEquals(com.hi.pineapple.ui.activity.web.HPWebViewActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // The server now holds the new CI and certification Y, and GENDER 0 in the result was
            // stored as F.
            assertEquals("CI-LG-NEW", lg.memberCi);
            assertEquals("Y", lg.pricertYn);
            assertEquals("F", lg.gender);
            // The next sign-in goes straight to the main screen.
            LoginActivity again = lgIdSignIn("lg-uuid-1");
            // An empty popup shows that no verification was asked this time.
            assertEquals("", popup(again));
            assertEquals(com.hi.pineapple.ui.activity.web.HPWebViewActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());

            // Another member's CI: the server refuses it, the error popup shows and the sign-in is dropped.
            lg.memberCi = null;
            LoginActivity refused = lgIdSignIn("lg-uuid-1");
            verify(refused, "CI-TESTER");
            // After the refusal the member's CI stays null and no access token is left in
            // HP_PREFERENCE.
            assertEquals(app.getString(R.string.err_global_fail), popup(refused));
            assertNull(lg.memberCi);
            assertEquals("", app.getSharedPreferences("HP_PREFERENCE", 0).getString("key_access_token", ""));
        } finally {
            // Restores the CI the seeded member starts with.
            lg.memberCi = "CI-LG";
        }
    }

    @Test
    public void lgIdNewcomerSignsUpThenTheMainScreenOffersCertification() {
        // An account with a uuid and no member yet: sign-in goes to SignUpActivity with the
        // account's memaccifid as extra_acc_if_id.
        stubserver.HPServer.LgAccount lg = new stubserver.HPServer.LgAccount();
        lg.sUuid = "lg-uuid-new";
        lg.memaccifid = "LGM0000009";
        lg.username = "새엘지";
        server.server.seed.lgAccounts.add(lg);
        grant();
        try {
            LoginActivity login = lgIdSignIn("lg-uuid-new");
            Intent signUp = shadowOf(login).getNextStartedActivity();
            assertEquals(com.hi.pineapple.ui.activity.screen.SignUpActivity.class.getName(), signUp.getComponent().getClassName());
            assertEquals("LGM0000009", signUp.getStringExtra("extra_acc_if_id"));
            // Sign-up stored the new member's tokens (here the tester's) and asked for the company certification.
            server.signIn(ServerRule.TEST_ID);
            // openCertCompany true in the sign-up result must reach the main screen's intent as
            // extra_open_cert_company.
            shadowOf(login).receiveResult(signUp, Activity.RESULT_OK, new Intent().putExtra("openCertCompany", true));
            ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent main = shadowOf(login).getNextStartedActivity();
            assertEquals(com.hi.pineapple.ui.activity.web.HPWebViewActivity.class.getName(), main.getComponent().getClassName());
            assertTrue(main.getBooleanExtra("extra_open_cert_company", false));
        } finally {
            // The added account is removed even when an assertion fails.
            server.server.seed.lgAccounts.remove(lg);
        }
    }

    @Test
    public void usimAgentHandsTheSimInformationToThePageAndTheTermsRound() {
        // With this operator name and the agent installed, the SIM data ends up Base64 encoded in
        // the page query as imei, usimNumber and usimPhone.
        tm.setNetworkOperatorName("LG U+");
        tm.setDeviceId("350000000000001");
        tm.setSimSerialNumber("8982060000000000001");
        tm.setLine1Number("+821055556666");
        installAgent();
        ActivityController<ActivityPririRio> c = open(PAGE);
        // The phone permissions are asked first; the page opens once they are granted.
        assertEquals(1000, shadowOf(c.get()).getLastRequestedPermission().requestCode);
        // The permission request is recorded as a started activity; consuming it leaves tab() to
        // find only the custom tab.
        shadowOf(c.get()).getNextStartedActivity();
        grant();
        // Granting only changes the shadow's state, so the callback is delivered by hand with
        // request code 1000 and two zero results, and zero is PERMISSION_GRANTED.
        c.get().onRequestPermissionsResult(1000, new String[] {READ_PHONE_STATE, READ_PHONE_NUMBERS}, new int[2]);
        Uri page = tab(c.get());
        assertEquals("Y", page.getQueryParameter("uplus_yn"));
        assertEquals(b64("350000000000001"), page.getQueryParameter("imei"));
        assertEquals(b64("8982060000000000001"), page.getQueryParameter("usimNumber"));
        assertEquals(b64("+821055556666"), page.getQueryParameter("usimPhone"));

        // The USIM terms round: the page sends its next page back, which opens with the SIM information again.
        c.newIntent(returnLink("usim_terms_yn=Y&redirect_url=" + Uri.encode(b64("https://carrier-auth.example/usim/terms"))));
        Uri terms = tab(c.get());
        assertEquals("/usim/terms", terms.getPath());
        assertEquals(b64("8982060000000000001"), terms.getQueryParameter("usimNumber"));
        // A redirect without usim_terms_yn ends the round: the result is OK, and the Base64
        // redirect URL comes back unchanged as EXTRA_REDIRECT_URL.
        c.newIntent(returnLink("redirect_url=" + Uri.encode(b64("https://localhost/lgid?sUuid=lg-uuid-1"))));
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals(b64("https://localhost/lgid?sUuid=lg-uuid-1"),
                shadowOf(c.get()).getResultIntent().getStringExtra(ActivityPririRio.EXTRA_REDIRECT_URL));
    }

    @Test
    public void refusesPagesOtherThanHttpsOnTheAllowedHosts() {
        grant();
        // Two refusals: a host that only begins with the allowed name, and the allowed host over
        // plain http. Each finishes at once, starts no tab and returns RESULT_CANCELED with a Msg
        // extra.
        for (String url : new String[] {"https://id-portal.example.other.example/r7", "http://id-portal.example/r7"}) {
            ActivityPririRio.lastResult.finishTime = 0;
            ActivityPririRio a = open(url).get();
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
            assertNotNull(shadowOf(a).getResultIntent().getStringExtra("Msg"));
        }
    }

    @Test
    public void operatorBranches() {
        grant();
        tm.setNetworkOperatorName("LG U+");
        tm.setSimSerialNumber("8982060000000000001");
        installAgent();
        // The carrier's agent is a major version ahead of the installed one: the page opens without the USIM flow.
        server.server.seed.tsmAgentVersion = "2.0.0";
        // uplus_yn falls to N and no usimNumber is added, even though the SIM serial is set and
        // the agent is installed.
        Uri page = tab(open(PAGE).get());
        assertEquals("N", page.getQueryParameter("uplus_yn"));
        assertNull(page.getQueryParameter("usimNumber"));
        // The USIM terms round on another operator's SIM ends the round.
        ActivityPririRio.lastResult.finishTime = 0;
        tm.setNetworkOperatorName("SKTelecom");
        ActivityController<ActivityPririRio> c = open(PAGE);
        tab(c.get());
        // The terms redirect arrives on an operator without the USIM flow, so the activity cancels
        // instead of opening it.
        c.newIntent(returnLink("usim_terms_yn=Y&redirect_url=" + Uri.encode(b64(PAGE))));
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
    }

    @Test
    public void agentErrorAnswers() {
        grant();
        tm.setNetworkOperatorName("LG U+");
        tm.setDeviceId("350000000000001");
        installAgent();
        // No SIM serial and no number: the agent's error on the serial lets the page open without them.
        Uri page = tab(open(PAGE).get());
        assertEquals("Y", page.getQueryParameter("uplus_yn"));
        assertEquals(b64("350000000000001"), page.getQueryParameter("imei"));
        // No SIM the agent can work with: the round ends.
        ActivityPririRio.lastResult.finishTime = 0;
        // With no SIM the activity finishes on its own after the agent answers, so the test polls
        // isFinishing; no tab is started.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ActivityPririRio a = open(PAGE).get();
        ServerRule.idleUntil(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
