/*
 * Opens CertComActivity with a seeded member's company and member ids and drives its two steps.
 * First, an id typed for the company's domain gets a code by mail; then entering that code
 * certifies the member. Results are read from the server's member record and from CommonPopup's
 * message text. They are awaited with ServerRule.idleUntil because each request completes on a
 * later loop pass. The mail address, code and flag persist on the shared server, so they are reset
 * before every test.
 */
package com.hi.pineapple.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.view.HPEditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HPServer;

/** Company certification (CertComActivity) from its intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CertComJobsTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Looked up again in each test; the record is the server's own, so its fields reflect what the
     * screen's requests changed.
     */
    private HPServer.Member sns;

    /** The SNS member (company C002, hanbit.example) starts with no mail sent. */
    @Before
    public void resetSnsMember() {
        sns = rule.server.member(ServerRule.SNS_ID);
        sns.certEmail = sns.certCode = null;
        sns.comcertYn = "N";
    }

    private CertComActivity open(HPServer.Member m) {
        // extra_from 0 selects the entry mode these tests use; the ids tell the screen which
        // company domain to load and which member to certify.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CertComActivity.class).putExtra("extra_from", 0)
                .putExtra("extra_comp_id", m.compId).putExtra("extra_member_id", m.memberId);
        return Robolectric.buildActivity(CertComActivity.class, i).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void awaitPopup(CertComActivity a, int msg) {
        CommonPopup p = a.findViewById(R.id.base_popup);
        // Waits until the popup is visible and its message equals the given string resource, so an
        // earlier popup with other text does not satisfy the wait.
        ServerRule.idleUntil(() -> p.isVisible() && text(p.findViewById(R.id.popup_msg)).equals(a.getString(msg)));
    }

    @Test
    public void certifyByMailedCode() {
        CertComActivity other = open(sns);   // another @ in the ID: an address outside the company
        // The domain label is filled from the server, and the test waits for it before typing.
        ServerRule.idleUntil(() -> "hanbit.example".equals(text(other.findViewById(R.id.certCom_domain))));
        ((HPEditText) other.findViewById(R.id.certCom_id)).setText("someone@gmail.com");
        other.findViewById(R.id.ftBtn_text).performClick();
        ServerRule.idleUntil(() -> ((CommonPopup) other.findViewById(R.id.base_popup)).isVisible());
        // The rejected address sent no mail, so the member still has no cert email.
        assertNull(sns.certEmail);

        CertComActivity a = open(sns);
        ServerRule.idleUntil(() -> "hanbit.example".equals(text(a.findViewById(R.id.certCom_domain))));
        View footer = a.findViewById(R.id.certCom_footerBtn), button = footer.findViewById(R.id.ftBtn_text);
        // The footer stays off until an id is typed.
        assertFalse(footer.isEnabled());
        ((HPEditText) a.findViewById(R.id.certCom_id)).setText("park");
        assertTrue(footer.isEnabled());
        button.performClick();
        ServerRule.idleUntil(() -> a.findViewById(R.id.certCom_step2).getVisibility() == View.VISIBLE);
        // The address is the typed id, then @, then the loaded domain: park + @ + hanbit.example.
        assertEquals("park@hanbit.example", sns.certEmail);
        assertEquals(sns.certEmail, text(a.findViewById(R.id.certCom_email)));
        String code = sns.certCode;
        EditText edit = a.findViewById(R.id.certCom_step2Edit);
        // Guarantees a wrong code because its first digit differs: for a code such as 0123 it
        // types 1111, and otherwise it types 0000.
        edit.setText(code.startsWith("0") ? "1111" : "0000");
        assertTrue(footer.isEnabled());
        button.performClick();
        awaitPopup(a, R.string.popup_cert_com_02_c_i);
        a.findViewById(R.id.popup_btnPos).performClick();
        // Confirming the wrong-code popup clears the field, which turns the footer off again.
        assertEquals("", edit.getText().toString());
        assertFalse(footer.isEnabled());
        // Three digits keep the footer off; only a complete code turns it on.
        edit.setText(code.substring(0, 3));
        assertFalse(footer.isEnabled());
        edit.setText(code);
        // The characters after the first three appear in their own cell, certCom_num4.
        assertEquals(code.substring(3), text(a.findViewById(R.id.certCom_num4)));
        button.performClick();
        awaitPopup(a, R.string.popup_cert_com_01_c);
        assertEquals("Y", sns.comcertYn);
        a.findViewById(R.id.popup_btnPos).performClick();
        // After the success popup is confirmed, the screen finishes and starts LoginActivity.
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void existsCheckOpensCodeStepOnlyAfterAMailWasSent() {
        CertComActivity a = open(sns);
        // This member has had no mail since the reset, so the exists check shows the no-exist
        // popup and step 2 stays hidden.
        a.findViewById(R.id.certCom_btnGoNext).performClick();
        awaitPopup(a, R.string.popup_cert_err_no_exist);
        assertEquals(View.GONE, a.findViewById(R.id.certCom_step2).getVisibility());
        // The seed's tester was already mailed at tester@pine.example.
        CertComActivity b = open(rule.server.member(ServerRule.TEST_ID));
        b.findViewById(R.id.certCom_btnGoNext).performClick();
        ServerRule.idleUntil(() -> b.findViewById(R.id.certCom_step2).getVisibility() == View.VISIBLE);
        // Step 2 shows the address the earlier mail went to, which here equals the tester's member
        // id.
        assertEquals(ServerRule.TEST_ID, text(b.findViewById(R.id.certCom_email)));
    }

    @Test
    public void kakaoChannelOpensChatOrOffersTheStore() {
        CertComActivity a = open(sns);
        // With no chat app installed, the click only shows a popup, and confirming it opens the
        // store page for the app's package.
        a.findViewById(R.id.certCom_btnKakao).performClick();
        CommonPopup popup = a.findViewById(R.id.base_popup);
        assertTrue(popup.isVisible());
        assertEquals(a.getString(R.string.warn_no_kakaotalk), text(popup.findViewById(R.id.popup_msg)));
        a.findViewById(R.id.popup_btnPos).performClick();
        assertEquals("market://details?id=com.kakao.talk", shadowOf(a).getNextStartedActivity().getDataString());

        ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity under the chat app's package so that the package manager
        // reports it as installed; the next click then opens the channel URL with ACTION_VIEW.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(talk);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(talk, launcher);
        a.findViewById(R.id.certCom_btnKakao).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://pf.kakao.com/_xhJxkZK/chat", chat.getDataString());
    }
}
