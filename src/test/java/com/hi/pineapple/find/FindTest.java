/*
 * Exercises the find-ID and find-password screens, reached from LoginActivity and from a deep
 * link, against HPServer. Phone authentication is simulated: the test builds the PhoneAuthActivity
 * the screen started and calls its bridge's HP_Certify with a JSON result. Helpers chain screens
 * by waiting for the next started intent and building its activity. The find-password tests cover
 * the ID check, the certification outcome, step 2's request fields and its password rules.
 */
package com.hi.pineapple.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.base.OpenIntentActivity;
import com.hi.pineapple.ui.activity.screen.FindIdActivity;
import com.hi.pineapple.ui.activity.screen.FindPasswordActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;
import com.hi.pineapple.ui.layout.InputEmail;
import com.hi.pineapple.ui.view.HPEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.web.bridge.PhoneAuthJsBridge;

/** Find ID and find password, from the login screen and the deep link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * A successful certification for the seeded test member, marked by ERR_CODE "0000". Step 2
     * copies CI and MOBILE_NO into its request, and GENDER "1" ends up as gender "M".
     */
    private static final String CERT_TESTER = "{\"ERR_CODE\":\"0000\",\"NAME\":\"김테스트\",\"CI\":\"CI-TESTER\","
            + "\"MOBILE_NO\":\"01012345678\",\"GENDER\":\"1\",\"BIRTHDATE\":\"19900101\"}";

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The phone-auth page the screen opened reports its result through its bridge, as the web page does. */
    private static void certify(Activity from, String json) throws Exception {
        // getNextStartedActivity consumes the intent, so certify handles exactly one auth screen
        // started by the caller.
        Intent auth = shadowOf(from).getNextStartedActivity();
        assertEquals(PhoneAuthActivity.class.getName(), auth.getComponent().getClassName());
        new PhoneAuthJsBridge(Robolectric.buildActivity(PhoneAuthActivity.class, auth).setup().get()).HP_Certify(json);
        // Idling lets any work the bridge posted to the main looper run before the caller is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits up to 20 s, because the next screen may start only after a server reply is handled
        // on the main looper.
        ServerRule.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String popup(Activity a) {
        ServerRule.idleUntil(() -> a.findViewById(R.id.popup_msg).isShown());
        return text(a, R.id.popup_msg);
    }

    @Test
    public void findIdAfterPhoneAuthShowsTheMaskedId() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.login_btnFindId).performClick();
        certify(login, CERT_TESTER);
        FindIdActivity screen = next(login, FindIdActivity.class);
        // The masked ID keeps every other character of the local part: "tester" becomes "t*s*e*",
        // and the domain is unchanged.
        assertEquals("t*s*e*@pine.example", text(screen, R.id.resultId_email));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resultId_wrpResult).getVisibility());
    }

    @Test
    public void findIdLinkShowsNoResultAndEveryWayOutGoesToLogin() {
        login();
        Uri link = Uri.parse("hipineapple://screen/pushDetail?page=find_id");
        // The page=find_id link is routed to FindIdActivity. Its intent is reused to build a fresh
        // screen for each of the three exits.
        OpenIntentActivity open = Robolectric.buildActivity(OpenIntentActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent intent = shadowOf(open).getNextStartedActivity();
        // way 0 closes with the header button, way 1 with the footer button and way 2 with Back.
        // Each must open LoginActivity with extra_is_pa_login true and finish the screen.
        for (int way = 0; way < 3; way++) {
            FindIdActivity screen = Robolectric.buildActivity(FindIdActivity.class, intent).setup().get();
            // Without a certification result in the intent, the screen shows the no-result text
            // and hides the result block.
            assertEquals(screen.getString(R.string.desc_find_id_no_result), text(screen, R.id.resultId_desc));
            assertEquals(View.GONE, screen.findViewById(R.id.resultId_wrpResult).getVisibility());
            if (way == 0) screen.findViewById(R.id.header_btnClose).performClick();
            else if (way == 1) screen.findViewById(R.id.ftBtn_text).performClick();
            else screen.onBackPressed();
            Intent out = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
            assertTrue(out.getBooleanExtra("extra_is_pa_login", false));
            assertTrue(screen.isFinishing());
        }
    }

    private FindPasswordActivity checkId(String id) {
        LoginActivity login = login();
        login.findViewById(R.id.login_btnFindPwd).performClick();
        FindPasswordActivity screen = next(login, FindPasswordActivity.class);
        ((InputEmail) screen.findViewById(R.id.findPwd_email)).splitEmailAddr(id);
        screen.findViewById(R.id.ftBtn_text).performClick();
        return screen;
    }

    @Test
    public void findPasswordChecksTheIdThenPhoneAuthOpensStep2() throws Exception {
        FindPasswordActivity screen = checkId(ServerRule.TEST_ID);
        // A known ID passes the check and phone auth is started; the test waits for that intent
        // before certify consumes it.
        ServerRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        certify(screen, CERT_TESTER);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fndPwd_step2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fndPwd_step1).getVisibility());
        assertEquals(ServerRule.TEST_ID, screen.getRequestPassword().memberId);
        assertEquals("CI-TESTER", screen.getRequestPassword().memberCi);
        assertEquals("M", screen.getRequestPassword().gender);
    }

    @Test
    public void idCheckAndPhoneAuthFailuresShowTheirPopups() throws Exception {
        // An unknown address and the SNS-only member each fail the ID check with their own popup;
        // SNS_ID's password can't be changed.
        FindPasswordActivity unknown = checkId("nobody@pine.example");
        assertEquals(unknown.getString(R.string.popup_err_no_id), popup(unknown));
        FindPasswordActivity snsOnly = checkId(ServerRule.SNS_ID);
        assertEquals(snsOnly.getString(R.string.popup_err_cannot_change_password), popup(snsOnly));
        FindPasswordActivity failed = checkId(ServerRule.TEST_ID);
        ServerRule.idleUntil(() -> shadowOf(failed).peekNextStartedActivity() != null);
        // A certification with an error code and no member data must show the phone-auth warning
        // and leave step 2 hidden.
        certify(failed, "{\"ERR_CODE\":\"9999\"}");
        assertEquals(failed.getString(R.string.warn_err_phone_auth), popup(failed));
        assertEquals(View.GONE, failed.findViewById(R.id.fndPwd_step2).getVisibility());
    }

    /** Login after too many failures: phone auth there hands the result to step 2 in extra_auth_result. */
    private FindPasswordActivity step2FromLogin() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.login_btnEmail).performClick();
        ((HPEditText) login.findViewById(R.id.login_email)).setText(ServerRule.TEST_ID);
        // Instead of failing logins until the app asks for phone auth, the test calls
        // startPhoneAuth directly with the change-password type. The email field supplies the
        // member ID.
        LoginActivity.startPhoneAuth(login, "auth_type_chng_pwd");
        certify(login, CERT_TESTER);
        return next(login, FindPasswordActivity.class);
    }

    @Test
    public void authResultExtraOpensStep2() throws Exception {
        FindPasswordActivity screen = step2FromLogin();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fndPwd_step2).getVisibility());
        assertEquals(ServerRule.TEST_ID, screen.getRequestPassword().memberId);
        assertEquals("01012345678", screen.getRequestPassword().mobilePhoneNumber);
    }

    private static boolean rejected(HPEditText field, String value) {
        field.setText(value);
        // HPEditText shows edit_wrpErr when its check rejects the text, so that visibility, read
        // right after setText, is the verdict.
        return field.findViewById(R.id.edit_wrpErr).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newPasswordRules() throws Exception {
        FindPasswordActivity screen = step2FromLogin();
        HPEditText pw = screen.findViewById(R.id.chngPwd_newPwd);
        HPEditText repeat = screen.findViewById(R.id.chngPwd_repeatPwd);
        // 9 characters with a letter, a digit and a symbol pass. Lengths of 4 or 14 fail, as does
        // a missing symbol, digit or letter, or a space. The repeat field must equal the new
        // password.
        assertTrue(rejected(pw, "ab1!"));             // short
        assertTrue(rejected(pw, "abcd12345678!x"));   // 14 characters
        assertTrue(rejected(pw, "abcdefgh1"));        // no symbol
        assertTrue(rejected(pw, "abcdefg!!"));        // no digit
        assertTrue(rejected(pw, "1234567!!"));        // no letter
        assertTrue(rejected(pw, "abc 123!x"));        // space
        assertFalse(rejected(pw, "abc12345!"));
        assertTrue(rejected(repeat, "abc12345?"));    // not equal
        assertFalse(rejected(repeat, "abc12345!"));
    }

    /** The RSA key for a new password is in the native library, which is not decoded: the submission stops there. */
    @Test
    public void submissionStopsAtTheNativeRsaKey() throws Exception {
        FindPasswordActivity screen = step2FromLogin();
        // The stored password is read first, so the test can show the failed submission changed
        // nothing on the server.
        String before = rule.server.member(ServerRule.TEST_ID).password;
        ((HPEditText) screen.findViewById(R.id.chngPwd_newPwd)).setText("New1234!x");
        ((HPEditText) screen.findViewById(R.id.chngPwd_repeatPwd)).setText("New1234!x");
        // The click must throw NumberFormatException, and the next line shows no password change
        // reached the server.
        assertThrows(NumberFormatException.class, () -> screen.findViewById(R.id.ftBtn_text).performClick());
        assertEquals(before, rule.server.member(ServerRule.TEST_ID).password);
    }
}
