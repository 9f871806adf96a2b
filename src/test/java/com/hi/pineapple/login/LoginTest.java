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
import com.hi.pineapple.ui.view.HPEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final ServerRule server = new ServerRule();

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", 0);
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    static Intent next(LoginActivity a) {
        return shadowOf(a).peekNextStartedActivity();
    }

    static String popup(LoginActivity a) {
        return ((TextView) a.findViewById(R.id.popup_msg)).getText().toString();
    }

    /** Step 2 with these entries, then the login button; waits until a screen opens or a popup shows. */
    static void login(LoginActivity a, String id, String pw) {
        a.findViewById(R.id.login_btnEmail).performClick();
        ((HPEditText) a.findViewById(R.id.login_email)).setText(id);
        ((HPEditText) a.findViewById(R.id.login_password)).setText(pw);
        a.findViewById(R.id.login_btnLogin).performClick();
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
        assertTrue(server.server.tokens.containsKey(prefs().getString("key_access_token", "")));
        assertTrue(prefs().getBoolean("key_is_auto_login", false));
        assertTrue(prefs().getBoolean("key_is_save_id", false));
        assertEquals(ServerRule.TEST_ID, prefs().getString("key_saved_id", null));
        // The next login screen fills in the saved ID.
        LoginActivity again = open();
        again.findViewById(R.id.login_btnEmail).performClick();
        assertEquals(ServerRule.TEST_ID, ((HPEditText) again.findViewById(R.id.login_email)).getText());
    }

    @Test
    public void wrongPasswordShowsTheFailureCount() {
        LoginActivity a = open();
        login(a, ServerRule.TEST_ID, "Wrong1234!");
        assertTrue(popup(a), popup(a).contains("\n1" + a.getString(R.string.popup_login_fail_count)));
        assertEquals("", prefs().getString("key_access_token", ""));
    }

    @Test
    public void dormantAccountOpensDormancy() {
        LoginActivity a = open();
        login(a, ServerRule.DORMANT_ID, ServerRule.DORMANT_PASSWORD);
        assertEquals(DormancyActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
