/*
 * Drives the sign-up screens one at a time from their starting intents, against the rule's server:
 * terms agreement, phone authentication, the three SignUpActivity steps and building search. The
 * helpers chain. signUp opens step 1 with identity extras; step1 passes both duplicate checks;
 * step2 confirms the check's popup and moves on; step3Search skips the account link and returns
 * the search intent. The result of that search is then fed back with receiveResult. Server effects
 * are read from the member and token maps, and device effects from the HP_PREFERENCE file. The
 * member created by the register test is removed before each test.
 */
package com.hi.pineapple.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.model.request.ReqRegister;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.AuthTermActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import app.web.bridge.PhoneAuthJsBridge;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.InputEmail;
import com.hi.pineapple.ui.view.HPEditText;
import com.hi.pineapple.ui.view.TermsAllView;
import com.hi.pineapple.ui.view.TermsItemView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.HPServer;

/** Sign-up jobs from each screen's intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Not in the seed; only the register test creates a member with this id, and dropNewMember
     * removes it again.
     */
    private static final String NEW_ID = "new.user@pine.example";

    /** The register test's member would make the other tests' duplicate checks fail. */
    @Before
    public void dropNewMember() {
        // removeIf on the values view removes the matching entries from the server's member map
        // itself.
        rule.server.members.values().removeIf(m -> NEW_ID.equals(m.memberId));
    }

    private HPServer.Member signIn(String id) {
        // findFirst().get() throws NoSuchElementException if no seeded member has the id.
        HPServer.Member m = rule.server.members.values().stream().filter(x -> id.equals(x.memberId)).findFirst().get();
        HPServer.Token t = new HPServer.Token();
        // The token is keyed by the id, so signing in the same id twice replaces its entry.
        t.accessToken = "tok-" + id;
        t.memberNo = m.memberNo;
        // Expires ten minutes ahead; unlike PushServiceTest.signIn, it sets no refresh expiry and
        // writes no widget token.
        t.expiresAt = System.currentTimeMillis() + 600_000;
        rule.server.tokens.put(t.accessToken, t);
        RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", 0).edit()
                .putString("key_access_token", t.accessToken).commit();
        return m;
    }

    private static void click(View footer) {
        // Footers are layouts whose clickable part is the ftBtn_text child.
        footer.findViewById(R.id.ftBtn_text).performClick();
    }

    private static Intent next(Activity a) {
        // Each call consumes the intent it returns, so successive calls walk through the started
        // activities in order and return null once they run out.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void termsAgreeOpensPhoneAuth() {
        HPServer.Member me = signIn(ServerRule.TEST_ID);
        AuthTermActivity a = Robolectric.buildActivity(AuthTermActivity.class).setup().get();
        View footer = a.findViewById(R.id.authTerm_footerBtn);
        TermsItemView t1 = a.findViewById(R.id.authTerm_terms1), t3 = a.findViewById(R.id.authTerm_terms3),
                t5 = a.findViewById(R.id.authTerm_terms5);
        t1.setChecked(true);
        // Terms 1 alone leaves the footer off, and adding terms 3 turns it on, so of the items
        // checked here, both are required.
        assertFalse(footer.isEnabled());
        t3.setChecked(true);
        assertTrue(footer.isEnabled());
        TermsAllView all = a.findViewById(R.id.authTerm_termsAll);
        assertFalse(all.getChecked());
        // Checking all also checks every item, terms 5 included; unchecking terms 5 then clears
        // all but leaves terms 1 and the footer on.
        all.setChecked(true);
        assertTrue(t5.getChecked());
        t5.setChecked(false);
        assertFalse(all.getChecked());
        assertTrue(t1.getChecked() && footer.isEnabled());

        t1.findViewById(R.id.term_btnDetail).performClick();
        Intent detail = next(a);
        assertEquals(TermsWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the terms URL resource at the end of extra_url, and the matching
        // title.
        assertTrue(detail.getStringExtra("extra_url").endsWith(a.getString(R.string.url_terms1)));
        assertEquals(a.getString(R.string.title_terms1), detail.getStringExtra("extra_title"));
        // The detail screen is built from that intent to show it opens with these extras.
        Robolectric.buildActivity(TermsWebViewActivity.class, detail).setup();

        click(footer);
        // The footer sends the agreements, and the screen finishes only after the server answers.
        ServerRule.idleUntil(() -> a.isFinishing());
        assertEquals("Y", me.agreements.get("AGRE1"));
        // The unchecked terms 5 is stored as N, not left out.
        assertEquals("N", me.agreements.get("AGRE5"));
        Intent phone = next(a);
        assertEquals(PhoneAuthActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("auth_type_update", phone.getStringExtra("extra_type"));
    }

    @Test
    public void leavingTermsAsksFirst() {
        AuthTermActivity a = Robolectric.buildActivity(AuthTermActivity.class).setup().get();
        // Back shows a confirm popup instead of finishing; only its positive button closes the
        // screen.
        a.onBackPressed();
        CommonPopup popup = a.findViewById(R.id.base_popup);
        assertTrue(popup.isVisible());
        assertFalse(a.isFinishing());
        popup.findViewById(R.id.popup_btnPos).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneAuthResultReachesWaitingLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity.startPhoneAuth(login, "auth_type_find_id");
        Intent i = next(login);
        assertEquals("auth_type_find_id", i.getStringExtra("extra_type"));
        PhoneAuthActivity page = Robolectric.buildActivity(PhoneAuthActivity.class, i).setup().get();
        // Calls the bridge as the page's script would, with a successful result code 0000 and a CI
        // value.
        new PhoneAuthJsBridge(page).HP_Certify("{\"ERR_CODE\":\"0000\",\"NAME\":\"테스터\",\"CI\":\"CI-TESTER\","
                + "\"MOBILE_NO\":\"01012345678\",\"GENDER\":\"1\",\"BIRTHDATE\":\"19900101\"}");
        // LoginActivity, still waiting, starts its next screen once the CI lookup returns; the
        // email it passes is the seeded tester's id.
        ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
        assertEquals(ServerRule.TEST_ID, next(login).getStringExtra("key_extra_email"));
    }

    private SignUpActivity signUp(String email) {
        // Identity extras as phone authentication would hand them over, plus the account id that
        // the register test's account record names.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("extra_name", "새회원")
                .putExtra("extra_gender", "1").putExtra("extra_phone", "01099998888").putExtra("extra_email", email)
                .putExtra("extra_acc_if_id", "ACC-NEW");
        return Robolectric.buildActivity(SignUpActivity.class, i).setup().get();
    }

    /** Step 1 with both duplicate checks passed; the footer then leads to step 2. */
    private SignUpActivity step1(String email, String nick) {
        SignUpActivity a = signUp(email);
        a.findViewById(R.id.email_btnChkDupl).performClick();
        // The email check runs on the server, so the helper waits for its flag before moving to
        // the nickname.
        ServerRule.idleUntil(() -> a.getEmailChecked());
        ((HPEditText) a.findViewById(R.id.step1_nickname)).setText(nick);
        a.findViewById(R.id.step1_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> a.getNicknameChecked());
        ((TermsItemView) a.findViewById(R.id.step1_terms)).setChecked(true);
        return a;
    }

    @Test
    public void step1ChecksEmailAndNicknameThenGoesOn() {
        SignUpActivity a = step1(NEW_ID, "새닉네임");
        assertEquals(NEW_ID, a.getCheckedEmail());
        click(a.findViewById(R.id.signup_footerBtn));
        assertEquals(2, a.getStep());
        assertEquals(NEW_ID, a.getRequest().memberId);
        // The first agreement in the request carries the step 1 terms as Y.
        assertEquals("Y", a.getRequest().memberAgreements.get(0).agreementAt);
        assertEquals(View.VISIBLE, a.findViewById(R.id.signup_step2_1).getVisibility());
    }

    @Test
    public void step1RefusesTakenOrUncheckedValues() {
        SignUpActivity a = signUp(ServerRule.TEST_ID);
        a.findViewById(R.id.email_btnChkDupl).performClick();
        // A check of a taken value still finishes: the checked value is recorded, but the passed
        // flag stays false.
        ServerRule.idleUntil(() -> a.getCheckedEmail().equals(ServerRule.TEST_ID));
        assertFalse(a.getEmailChecked());
        ((HPEditText) a.findViewById(R.id.step1_nickname)).setText("테스터");
        a.findViewById(R.id.step1_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> a.getCheckedNickname().equals("테스터"));
        assertFalse(a.getNicknameChecked());
        ((HPEditText) a.findViewById(R.id.step1_nickname)).setText("");
        // An empty nickname turns the footer off, and clicking it leaves the step at 1.
        assertFalse(a.findViewById(R.id.signup_footerBtn).isEnabled());
        click(a.findViewById(R.id.signup_footerBtn));
        assertEquals(1, a.getStep());
    }

    @Test
    public void valuesEditedWhileTheirCheckRunsStayUnchecked() {
        SignUpActivity a = signUp(NEW_ID);
        a.findViewById(R.id.email_btnChkDupl).performClick();
        ((InputEmail) a.findViewById(R.id.step1_email)).splitEmailAddr(ServerRule.TEST_ID);
        ServerRule.idleUntil(() -> a.getEmailChecked());
        assertEquals(NEW_ID, a.getCheckedEmail());
        ((HPEditText) a.findViewById(R.id.step1_nickname)).setText("새닉네임");
        a.findViewById(R.id.step1_btnChkDupl).performClick();
        ((HPEditText) a.findViewById(R.id.step1_nickname)).setText("테스터");
        ServerRule.idleUntil(() -> a.getNicknameChecked());
        assertEquals("새닉네임", a.getCheckedNickname());
    }

    @Test
    public void typedDomainIsCheckedAsAWholeAddress() {
        SignUpActivity a = signUp("Tester@pine.example");
        View error = a.findViewById(R.id.email_wrpErr);
        assertEquals(View.GONE, error.getVisibility());
        ((HPEditText) a.findViewById(R.id.email_domain)).setText("b@pine.example");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(a.findViewById(R.id.email_btnChkDupl).isEnabled());
    }

    /**
     * Calls the spinner's listener directly with position 1, which is the list's first entry, as
     * the register test's checks against index 0 of each list show.
     */
    private static void pick(SignUpActivity a, int id) {
        ((com.hi.pineapple.ui.view.HPSpinner) a.findViewById(id)).onItemSelectedListener.onItemSelected(null, null, 1, 1);
    }

    @Test
    public void buildingSearchByLocation() {
        // With both location permissions granted and GPS enabled, the find-here button can request
        // a fix, which simulateLocation then delivers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        SearchBldgActivity s = Robolectric.buildActivity(SearchBldgActivity.class).setup().get();
        s.findViewById(R.id.srchBldg_btnFindHere).performClick();
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        shadowOf(lm).simulateLocation(here);
        ServerRule.idleUntil(() -> s.adapter != null && s.adapter.getCount() > 0);
        // The first row of the results list is building B001.
        assertEquals("B001", ((app.model.LocationModel) s.adapter.getItem(0)).id);
    }

    /** Step 1 passed (its check's popup confirmed), on to step 2's SNS choice. */
    private SignUpActivity step2() {
        SignUpActivity a = step1(NEW_ID, "새닉네임");
        // Confirms the popup left by step 1's check before pressing the footer.
        a.findViewById(R.id.popup_btnPos).performClick();
        click(a.findViewById(R.id.signup_footerBtn));
        return a;
    }

    private static String sns(SignUpActivity a) {
        ReqRegister.SnsInfo i = a.getRequest().snsLoginInfo;
        // Joins the five link fields with |, so a single assert covers the flag, type code,
        // account number, email and member id.
        return String.join("|", i.simpleLoginYn, i.snsTypeCode, i.snsMemberNo, i.snsEmail, i.memberId);
    }

    @Test
    public void step2LinksKakaoGoogleOrNaverAccount() {
        SignUpActivity a = step2();
        a.findViewById(R.id.step2_1_btnKakao).performClick();
        // A completed link moves the screen to sub-step 2, which shows the connected message.
        ServerRule.idleUntil(() -> a.getSubStep() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.signup_step2_2).getVisibility());
        assertEquals(a.getString(R.string.kakao) + a.getString(R.string.account_is_connected),
                ((TextView) a.findViewById(R.id.step2_2_msgFinish)).getText().toString());
        assertEquals("Y|SN002|" + ServerRule.KAKAO_SNS_NO + "|" + ServerRule.SNS_EMAIL + "|" + NEW_ID, sns(a));
        a.onBackPressed();   // back to the choice: the link is dropped
        assertEquals(1, a.getSubStep());
        // Going back resets the link flag to N.
        assertEquals("N", a.getRequest().snsLoginInfo.simpleLoginYn);

        a.findViewById(R.id.step2_1_btnGoogle).performClick();
        // Captures the sign-in hub's intent and runs that activity, then hands its result back to
        // the screen as the system would.
        ShadowActivity.IntentForResult google = shadowOf(a).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, google.intent).setup().get();
        shadowOf(a).receiveResult(google.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        ServerRule.idleUntil(() -> a.getSubStep() == 2);
        assertEquals("Y|SN003|" + ServerRule.GOOGLE_SNS_NO + "|" + ServerRule.SNS_EMAIL + "|" + NEW_ID, sns(a));
        a.onBackPressed();
        a.findViewById(R.id.step2_1_btnNaver).performClick();   // Naver's profile API is the stand-in server's
        ServerRule.idleUntil(() -> a.getSubStep() == 2);
        assertEquals("Y|SN001|" + ServerRule.NAVER_SNS_NO + "|" + ServerRule.SNS_EMAIL + "|" + NEW_ID, sns(a));
        click(a.findViewById(R.id.signup_footerBtn));
        // Pressing the footer with a link in place leads to step 3 and keeps the flag at Y.
        assertEquals(3, a.getStep());
        assertEquals("Y", a.getRequest().snsLoginInfo.simpleLoginYn);
    }

    /** Step 3 reached by skipping the SNS link; returns the search screen's intent. */
    private Intent step3Search(SignUpActivity a) {
        // Pressing the footer on step 2 without a link skips straight to step 3.
        click(a.findViewById(R.id.signup_footerBtn));
        assertEquals(3, a.getStep());
        a.findViewById(R.id.step3_btnSearch).performClick();
        ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchBldgActivity.class.getName(), search.intent.getComponent().getClassName());
        return search.intent;
    }

    @Test
    public void buildingSearchByNameFillsStep3() {
        SignUpActivity a = step2();
        Intent search = step3Search(a);
        SearchBldgActivity s = Robolectric.buildActivity(SearchBldgActivity.class, search).setup().get();
        View finish = s.findViewById(R.id.srchBldg_footerBtn);
        ((HPEditText) s.findViewById(R.id.srchBldg_etSearch)).setText("센터");
        s.findViewById(R.id.srchBldg_btnSearch).performClick();
        // The search is asynchronous; the term matches exactly one building.
        ServerRule.idleUntil(() -> s.adapter.getCount() > 0);
        assertEquals(1, s.adapter.getCount());
        // Finish stays off until a row is chosen.
        assertFalse(finish.isEnabled());
        // Builds the first row's view through the adapter and clicks its item to select it.
        s.adapter.getView(0, null, s.findViewById(R.id.srchBldg_list)).findViewById(R.id.list_item).performClick();
        click(finish);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Intent picked = shadowOf(s).getResultIntent();
        assertEquals("B002", picked.getStringExtra("extra_bldg_id"));
        // Feeding the picked building back fills its name and then loads its companies, two of
        // them, with C001 first.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, picked);
        assertEquals("파인센터", ((TextView) a.findViewById(R.id.step3_txtBuilding)).getText().toString());
        ServerRule.idleUntil(() -> a.companyList.size() == 2);
        assertEquals("C001", a.companyList.get(0).id);
    }

    @Test
    public void registerStoresTokensAndOffersCertification() {
        HPServer.LgAccount lg = new HPServer.LgAccount();   // the LG ID account signUp's "ACC-NEW" names
        lg.memaccifid = "ACC-NEW";
        lg.username = "새회원";
        lg.usersex = "M";
        lg.birthday = "19990101";
        lg.affmemphone = "01099998888";
        rule.server.seed.lgAccounts.add(lg);
        SignUpActivity a = step2();
        Intent search = step3Search(a);
        // The skipped link leaves the flag at N in the request that gets registered.
        assertEquals("N", a.getRequest().snsLoginInfo.simpleLoginYn);
        shadowOf(a).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("extra_bldg_id", "B001").putExtra("extra_bldg_nm", "파인타워"));
        View footer = a.findViewById(R.id.signup_footerBtn);
        ServerRule.idleUntil(() -> !a.companyList.isEmpty());
        // Each choice loads the next list: company leads to floors, and floor leads to positions.
        // The footer turns on only once a position is picked.
        pick(a, R.id.step3_spCompany);
        ServerRule.idleUntil(() -> !a.floorList.isEmpty());
        pick(a, R.id.step3_spFloor);
        ServerRule.idleUntil(() -> !a.positionList.isEmpty());
        assertFalse(footer.isEnabled());
        pick(a, R.id.step3_spPosition);
        assertTrue(footer.isEnabled());
        click(footer);
        View finish = a.findViewById(R.id.signup_finish_popup);
        ServerRule.idleUntil(() -> finish.getVisibility() == View.VISIBLE);
        HPServer.Member m = rule.server.member(NEW_ID);
        assertEquals(a.companyList.get(0).id, m.compId);
        assertEquals(a.positionList.get(0).id, m.mainWrkplc.spceId);
        // Name, gender, birthday and phone come from the account record; its M is stored as given.
        assertEquals("새회원|M|19990101|01099998888", String.join("|", m.memberNm, m.gender, m.birthDay, m.moblPhonNo));
        android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", 0);
        // The stored access token must be one the server issued to the new member, and it is saved
        // with the refresh token and a future expiry.
        HPServer.Token t = rule.server.tokens.get(p.getString("key_access_token", ""));
        assertEquals(m.memberNo, t.memberNo);
        assertEquals(t.refreshToken, p.getString("key_refresh_token", ""));
        assertTrue(p.getLong("key_access_token_expire_at", 0) > System.currentTimeMillis());
        // The finish popup's name line starts with the member's name followed by a space.
        assertTrue(((TextView) a.findViewById(R.id.signup_finish_popup_name)).getText().toString().startsWith("새회원 "));
        a.findViewById(R.id.finReg_btnGoCertiCompany).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Choosing company certification finishes the screen with RESULT_OK and the
        // openCertCompany flag set to true.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("openCertCompany", false));
    }
}
