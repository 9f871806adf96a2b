/*
 * Tests MyInfoRelatedActivity, whose extra_type picks the sub-screen: 0 password change, 1 SNS
 * links, 2 nicknames, 3 workplace, 4 company, 5 settings. Settings rows lead on to 6
 * notifications, 7, 8 app info and 9 widget period. setUp signs in the test member and, under the
 * server's lock, resets its nickname, company, SNS links and main workplace and the seeded package
 * version. open() builds a sub-screen and waits for the member fetch. Tests then use the real
 * views and wait until the server's member fields or the popup text show the result.
 */
package com.hi.pineapple.myinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.feature.widget.HPAppWidget;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;
import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;
import com.hi.pineapple.ui.view.HPEditText;
import com.hi.pineapple.ui.view.HPSpinner;
import com.hi.pineapple.ui.view.HPSwitch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HPServer;

/** My info sub-screens by extra_type, member data fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoRelatedTest {
    @Rule public ServerRule rule = new ServerRule();
    /**
     * The signed-in member as held by the server; tests set its fields before opening a screen and
     * poll them to see what the app saved.
     */
    HPServer.Member me;

    @Before
    public void setUp() {
        me = rule.signIn(ServerRule.TEST_ID);
        synchronized (rule.server) {
            me.memberNcNm = "테스터";
            me.addMemberNcNm = null;
            me.compId = "C001";
            me.sns.clear();
            me.mainWrkplc = new HPServer.Workplace();
            me.mainWrkplc.bldgId = "B001";
            me.mainWrkplc.floorId = "B001-F10";
            me.mainWrkplc.spceId = "B001-F10-S01";
            // The newest seeded package version is set to 1.0.0 here; the app-info test moves it
            // below and above that.
            rule.server.seed.packageVersions.get(0).packageVerion = "1.0.0";
        }
    }

    MyInfoRelatedActivity open(int type) {
        MyInfoRelatedActivity a = Robolectric.buildActivity(MyInfoRelatedActivity.class,
                new Intent().putExtra("extra_type", type)).setup().get();
        // Each sub-screen needs the member data, and getMembers() stays null until that fetch
        // returns.
        ServerRule.idleUntil(() -> a.getMembers() != null);
        return a;
    }

    static String popup(Activity a) {
        return ((TextView) a.findViewById(R.id.popup_msg)).getText().toString();
    }

    static Intent next(Activity a) {
        // Get rather than peek removes each intent, so the loops in the settings test check each
        // row's start in turn.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the footer button (its text view takes the click) once it is enabled. */
    static void footer(Activity a) {
        assertTrue(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        // The click goes to the inner ftBtn_text view, which holds the listener; the enabled check
        // first ensures the form is complete.
        a.findViewById(R.id.infoRel_footerBtn).findViewById(R.id.ftBtn_text).performClick();
    }

    static void pick(Activity a, int spinnerId, int position) {
        ((HPSpinner) a.findViewById(spinnerId)).getOnItemSelectedListener().onItemSelected(null, null, position, position);
    }

    @Test
    public void passwordChecksRefuseBadAndUnchangedPasswords() {
        MyInfoRelatedActivity a = open(0);
        HPEditText org = a.findViewById(R.id.chpw_orgPwd), pw = a.findViewById(R.id.chpw_newPwd), rep = a.findViewById(R.id.chpw_repeatPwd);
        org.setText(ServerRule.TEST_PASSWORD);
        // A new password of letters and one digit fails the field's own check, which keeps the
        // footer disabled.
        pw.setText("abcdefgh1");
        rep.setText("abcdefgh1");
        assertFalse(pw.isValid());
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        // Next the new password is made equal to the current one. The footer enables only when the
        // repeat matches exactly, and submitting shows i_popup_01_c_i.
        pw.setText(ServerRule.TEST_PASSWORD);
        rep.setText(ServerRule.TEST_PASSWORD + "x");
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        rep.setText(ServerRule.TEST_PASSWORD);
        assertTrue(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        footer(a);
        assertEquals(a.getString(R.string.i_popup_01_c_i), popup(a));
    }

    @Test
    public void kakaoLinkedThenUnlinked() {
        // Removes the SNS member's SN002 link so the Kakao account is free for this member. The
        // first tap must store 1001 under SN002, and the second tap must remove it.
        rule.server.member(ServerRule.SNS_ID).sns.remove("SN002");
        MyInfoRelatedActivity a = open(1);
        a.findViewById(R.id.sns_kakao).findViewById(R.id.sns_button).performClick();
        // Waits for both sides: the link stored on the server and the screen's refetched member
        // showing an SNS type code.
        ServerRule.idleUntil(() -> "1001".equals(me.sns.get("SN002")) && a.getMembers().snsLoginInfo.snsTypeCode != null);
        a.findViewById(R.id.sns_kakao).findViewById(R.id.sns_button).performClick();
        ServerRule.idleUntil(() -> me.sns.isEmpty() && a.getMembers().snsLoginInfo.snsTypeCode == null);
    }

    @Test
    public void googleLinkedFromSignInResult() {
        // Frees SN003 on the SNS member; the Google result is produced by building
        // SignInHubActivity with the launched intent.
        rule.server.member(ServerRule.SNS_ID).sns.remove("SN003");
        MyInfoRelatedActivity a = open(1);
        a.findViewById(R.id.sns_google).findViewById(R.id.sns_button).performClick();
        Intent signIn = next(a);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        ServerRule.idleUntil(() -> ServerRule.GOOGLE_SNS_NO.equals(me.sns.get("SN003")));
    }

    @Test
    public void naverLinkedThroughNaversProfile() {
        rule.server.member(ServerRule.SNS_ID).sns.remove("SN001");
        MyInfoRelatedActivity a = open(1);
        a.findViewById(R.id.sns_naver).findViewById(R.id.sns_button).performClick();
        ServerRule.idleUntil(() -> ServerRule.NAVER_SNS_NO.equals(me.sns.get("SN001")));
    }

    @Test
    public void secondSnsIsRefused() {
        // The member already has a Google link, so a Kakao tap shows i_popup_04_c_i straight away
        // (no wait is needed) and SN002 is never added.
        me.sns.put("SN003", "google-other");
        MyInfoRelatedActivity a = open(1);
        a.findViewById(R.id.sns_kakao).findViewById(R.id.sns_button).performClick();
        assertEquals(a.getString(R.string.i_popup_04_c_i), popup(a));
        assertFalse(me.sns.containsKey("SN002"));
    }

    @Test
    public void nicknameCheckedThenSaved() {
        MyInfoRelatedActivity a = open(2);
        ((HPEditText) a.findViewById(R.id.nick_nickname)).setText("새별명");
        ((HPEditText) a.findViewById(R.id.nick_addNickname)).setText("추가별명");
        // The duplicate check must end with m_popup_11_c; only then does the footer save both
        // names.
        a.findViewById(R.id.nick_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> popup(a).equals(a.getString(R.string.m_popup_11_c)));
        footer(a);
        ServerRule.idleUntil(() -> "새별명".equals(me.memberNcNm) && "추가별명".equals(me.addMemberNcNm));
    }

    @Test
    public void takenOrUncheckedNicknameIsNotSaved() {
        MyInfoRelatedActivity a = open(2);
        ((HPEditText) a.findViewById(R.id.nick_nickname)).setText(rule.server.member(ServerRule.SNS_ID).memberNcNm);
        a.findViewById(R.id.nick_btnChkDupl).performClick();
        ServerRule.idleUntil(() -> popup(a).equals(a.getString(R.string.m_popup_login_dupl_nick_c_i)));
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        ((HPEditText) a.findViewById(R.id.nick_addNickname)).setText("추가별명");
        footer(a);
        assertEquals(a.getString(R.string.m_popup_login_no_dupl_nick), popup(a));
    }

    @Test
    public void workplaceSavedWidgetRefreshedAndCompanyOffered() {
        me.compId = "C002"; // in B001 only
        MyInfoRelatedActivity a = open(3);
        // The member's registered place is filled in after the fetch, and that alone enables the
        // footer.
        ServerRule.idleUntil(() -> a.findViewById(R.id.infoRel_footerBtn).isEnabled()); // registered place filled in
        a.findViewById(R.id.loc_btnSearch).performClick();
        Intent search = next(a);
        assertEquals(SearchBldgActivity.class.getName(), search.getComponent().getClassName());
        // The search result picks building B002; its floors, then its spaces, load in turn, and
        // each is waited for before it is picked.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("extra_bldg_id", "B002").putExtra("extra_bldg_nm", "파인센터"));
        ServerRule.idleUntil(() -> a.getFloorItems().size() == 1);
        pick(a, R.id.loc_spFloor, 1);
        ServerRule.idleUntil(() -> a.getSpaceItems().size() == 1);
        pick(a, R.id.loc_spPosition, 1);
        footer(a);
        // Saving stores space B002-F03-S01 on the member and shows i_popup_02_c; an
        // APPWIDGET_UPDATE broadcast to HPAppWidget is also sent.
        ServerRule.idleUntil(() -> "B002-F03-S01".equals(me.mainWrkplc.spceId) && popup(a).equals(a.getString(R.string.i_popup_02_c)));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "android.appwidget.action.APPWIDGET_UPDATE".equals(i.getAction()) && i.getComponent().getClassName().equals(HPAppWidget.class.getName())));
        // Closing the saved popup leads to a second one, since C002 is not in B002; its positive
        // button opens the company screen (type 4).
        a.findViewById(R.id.popup_btnPos).performClick();
        assertEquals(a.getString(R.string.info_rel_warn_not_contain_company), popup(a));
        a.findViewById(R.id.popup_btnPos).performClick();
        assertEquals(4, next(a).getIntExtra("extra_type", -1));
    }

    @Test
    public void recentPlaceFillsTheForm() {
        synchronized (rule.server) {
            // Moves the main workplace into the recent list and clears the main one, so the form
            // opens empty and the footer disabled.
            me.recentWrkplc.clear();
            me.recentWrkplc.add(me.mainWrkplc);
            me.mainWrkplc = null;
        }
        MyInfoRelatedActivity a = open(3);
        // The recent row gets its click listener only after the fetch, so the test waits for it.
        ServerRule.idleUntil(() -> a.findViewById(R.id.recent_1).findViewById(R.id.item_btn).hasOnClickListeners());
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        a.findViewById(R.id.recent_1).findViewById(R.id.item_btn).performClick();
        ServerRule.idleUntil(() -> a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        // The building name shown comes from the server's data for B001, the recent place's
        // building.
        assertEquals("파인타워", ((TextView) a.findViewById(R.id.loc_txtBuilding)).getText().toString());
    }

    @Test
    public void companyListedAndChanged() {
        MyInfoRelatedActivity a = open(4);
        // Two companies are listed; picking position 1, the member's current C001, leaves nothing
        // to save, so the footer stays disabled.
        ServerRule.idleUntil(() -> a.getCompanyItems().size() == 2);
        pick(a, R.id.com_spCompany, 1); // the current one
        assertFalse(a.findViewById(R.id.infoRel_footerBtn).isEnabled());
        pick(a, R.id.com_spCompany, 2);
        footer(a);
        a.findViewById(R.id.popup_btnPos).performClick();
        ServerRule.idleUntil(() -> "C002".equals(me.compId));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        MyInfoRelatedActivity a = open(5);
        int[] rows = {R.id.sett_btnNoti, R.id.sett_btnNotiMgr, R.id.sett_btnAppInfo, R.id.sett_btnSetWidget};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            // The four rows open types 6, 7, 8 and 9, in order.
            assertEquals(6 + i, next(a).getIntExtra("extra_type", -1));
        }
        int[] terms = {R.id.sett_btnTerm1, R.id.sett_btnTerm2, R.id.sett_btnTerm3, R.id.sett_btnTerm4};
        for (int t : terms) {
            a.findViewById(t).performClick();
            Intent n = next(a);
            assertEquals(TermsWebViewActivity.class.getName(), n.getComponent().getClassName());
            assertNotNull(n.getStringExtra("extra_url"));
        }
        a.findViewById(R.id.sett_btnNotiOff).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next(a).getAction());
        // Registers a launcher activity for that package in the shadow package manager before the
        // row is tapped; the row then starts an ACTION_VIEW intent.
        ResolveInfo talk = new ResolveInfo();
        talk.activityInfo = new ActivityInfo();
        talk.activityInfo.packageName = "com.kakao.talk";
        talk.activityInfo.name = "Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.kakao.talk"), talk);
        a.findViewById(R.id.sett_btnKakao).performClick();
        assertEquals(Intent.ACTION_VIEW, next(a).getAction());
    }

    @Test
    public void autoLoginAndAdPushSwitchesSaved() {
        MyInfoRelatedActivity a = open(5);
        HPSwitch auto = a.findViewById(R.id.sett_swAutoLogin);
        // The auto-login switch writes key_is_auto_login locally with no wait; the ad-push switch
        // sends PH009 N to the server, which the test waits for.
        auto.setChecked(false);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE).getBoolean("key_is_auto_login", true));
        ((HPSwitch) a.findViewById(R.id.sett_swNotiAd)).setChecked(false);
        ServerRule.idleUntil(() -> "N".equals(me.options.get("PH009")));
    }

    @Test
    public void withdrawalEndsTheAccount() {
        // A different member is signed in for this test; withdrawal sets that member's secessionAt
        // to Y before the finish popup appears.
        HPServer.Member lg = rule.signIn("lg.tester@pine.example");
        MyInfoRelatedActivity a = open(5);
        a.findViewById(R.id.sett_btnWithdraw).performClick();
        a.findViewById(R.id.popup_btnPos).performClick();
        ServerRule.idleUntil(() -> "Y".equals(lg.secessionAt) && popup(a).equals(a.getString(R.string.popup_fin_secession)));
        a.findViewById(R.id.popup_btnPos).performClick();
        assertEquals(com.hi.pineapple.ui.activity.screen.LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void notificationSwitchSavedOnServer() {
        // Sets PH004 to N first, so switching the space switch on has to send Y to the server.
        me.options.put("PH004", "N");
        MyInfoRelatedActivity a = open(6);
        ((HPSwitch) a.findViewById(R.id.noti_swSpace)).setChecked(true);
        ServerRule.idleUntil(() -> "Y".equals(me.options.get("PH004")));
    }

    @Test
    public void appInfoOffersUpdateOnlyForNewerVersion() {
        // With 0.9.0 on the server, the download button stays disabled. With 1.0.1 it is enabled
        // and opens a market: link.
        rule.server.seed.packageVersions.get(0).packageVerion = "0.9.0";
        MyInfoRelatedActivity a = open(8);
        ServerRule.idleUntil(() -> ((TextView) a.findViewById(R.id.appInfo_verNew)).getText().toString().endsWith("0.9.0"));
        assertFalse(a.findViewById(R.id.appInfo_btnDownload).isEnabled());
        rule.server.seed.packageVersions.get(0).packageVerion = "1.0.1";
        MyInfoRelatedActivity b = open(8);
        ServerRule.idleUntil(() -> b.findViewById(R.id.appInfo_btnDownload).isEnabled());
        b.findViewById(R.id.appInfo_btnDownload).performClick();
        assertEquals("market", next(b).getData().getScheme());
        b.findViewById(R.id.appInfo_btnLicense).performClick();
        // Compares only the simple class name; the regex strips everything up to the last dot.
        assertEquals("LicenseActivity", next(b).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void widgetPeriodStoredAndWidgetUpdated() {
        MyInfoRelatedActivity a = open(9);
        ((RadioButton) a.findViewById(R.id.widget_rdUpdate3h)).setChecked(true);
        footer(a);
        // 3 h = 3 × 3,600 × 1,000 = 10,800,000 ms is stored under key_widget_update_period, a
        // widget update is broadcast, and the screen returns to settings (type 5).
        assertEquals(10800000L, RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE).getLong("key_widget_update_period", 0));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "android.appwidget.action.APPWIDGET_UPDATE".equals(i.getAction())));
        assertEquals(5, next(a).getIntExtra("extra_type", -1));
    }
}
