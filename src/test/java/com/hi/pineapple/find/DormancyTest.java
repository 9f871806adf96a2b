/*
 * Drives dormancy release through the UI. A login by the dormant seed member makes LoginActivity
 * start DormancyActivity for a result. The tests then press release or close and check the result
 * code, the popup message and the member's dormancy flag on HPServer. The server is shared and
 * this flow sets drmncyAt to "N", so @Before first makes the member dormant again, with its seed
 * password and no failed attempts.
 */
package com.hi.pineapple.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.DormancyActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.view.HPEditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HPServer;

/** Dormancy release, opened by the login of a dormant member, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DormancyTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /** Other tests share the server: the member is made dormant, with its seed password, here. */
    @Before
    public void dormant() {
        HPServer.Member m = rule.server.member(ServerRule.DORMANT_ID);
        m.drmncyAt = "Y";
        m.drmncyAppnDt = "2025-06-30";
        m.password = ServerRule.DORMANT_PASSWORD;
        // Clearing the failure count means wrong-password attempts left by other tests can't
        // change how this login is answered.
        m.passFailCnt = 0;
    }

    /** Signs the dormant member in; the login opens the dormancy screen for a result. */
    private DormancyActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btnEmail).performClick();
        ((HPEditText) login.findViewById(R.id.login_email)).setText(ServerRule.DORMANT_ID);
        ((HPEditText) login.findViewById(R.id.login_password)).setText(ServerRule.DORMANT_PASSWORD);
        login.findViewById(R.id.login_btnLogin).performClick();
        // The login reply is handled on the main looper. The test idles until a screen has been
        // started for a result, then builds that screen from the captured intent.
        ServerRule.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(DormancyActivity.class.getName(), intent.getComponent().getClassName());
        DormancyActivity screen = Robolectric.buildActivity(DormancyActivity.class, intent).setup().get();
        // The date field must show the drmncyAppnDt set in @Before, which shows the screen got the
        // member's data.
        assertEquals("2025-06-30", ((TextView) screen.findViewById(R.id.drmncy_date)).getText().toString());
        return screen;
    }

    private static String releaseAndConfirm(DormancyActivity screen) {
        // ftBtn_text sends the release. Its reply shows the popup, whose message is read before
        // popup_btnPos confirms it.
        screen.findViewById(R.id.ftBtn_text).performClick();
        ServerRule.idleUntil(() -> screen.findViewById(R.id.popup_msg).isShown());
        String message = ((TextView) screen.findViewById(R.id.popup_msg)).getText().toString();
        screen.findViewById(R.id.popup_btnPos).performClick();
        return message;
    }

    @Test
    public void releaseShowsThePopupAndReturnsOk() {
        DormancyActivity screen = open();
        assertEquals(screen.getString(R.string.message_finish_dormancy), releaseAndConfirm(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("N", rule.server.member(ServerRule.DORMANT_ID).drmncyAt);
    }

    @Test
    public void refusedReleaseAndCloseReturnCanceled() {
        DormancyActivity closed = open();
        closed.findViewById(R.id.header_btnClose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertTrue(closed.isFinishing());
        // The screen is opened while the member is still dormant. Setting drmncyAt to "N"
        // afterwards makes the server refuse the release, so confirming the failure popup leaves
        // RESULT_CANCELED.
        DormancyActivity screen = open();
        rule.server.member(ServerRule.DORMANT_ID).drmncyAt = "N";
        assertEquals(screen.getString(R.string.message_fail_dormancy), releaseAndConfirm(screen));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
