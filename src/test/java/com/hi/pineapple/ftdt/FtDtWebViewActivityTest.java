/*
 * Drives FtDtWebViewActivity under Robolectric and plays the page's part by calling FtDtBridge
 * methods directly, as the page's JavaScript would. PageWebView shadows the WebView and records
 * every script the activity evaluates. PageWebView.call finds the latest script aimed at a given
 * page function. Each test signs in, clears the static script list and builds the activity with a
 * page URL. It then checks the scripts sent back to the page, the intents the activity started,
 * its views or the HP_PREFERENCE file. The script list must be cleared before the activity is
 * built, or call could return a script recorded by an earlier test.
 */
package com.hi.pineapple.ftdt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.activity.screen.EmerQrActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.HeaderLayout;

import app.web.bridge.FtDtBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The new-window web screen, opened as HP_NewWebview opens it, and the calls its page makes on FtDtBridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class FtDtWebViewActivityTest {
    @Rule public ServerRule server = new ServerRule();

    static final String PAGE = "https://localhost/ftdt/page";
    FtDtWebViewActivity a;
    FtDtBridge bridge;

    /**
     * The preferences file the assertions read for tokens, badge flags and last numbers; tests
     * also seed it directly before calling the bridge.
     */
    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
    }

    /**
     * The order matters: sign in, clear the recorded scripts, then build. setup() runs create,
     * start and resume, so the URL load and the resume script are recorded before any test body
     * runs.
     */
    @Before public void open() {
        server.signIn(ServerRule.TEST_ID);
        PageWebView.scripts.clear();
        a = Robolectric.buildActivity(FtDtWebViewActivity.class, new Intent().putExtra("extra_key_url", PAGE)).setup().get();
        // The bridge is bound to this activity, so each call on it acts on this screen as if the
        // loaded page had made it.
        bridge = new FtDtBridge(a);
    }

    WebView web() { return a.findViewById(R.id.motion_webView); }
    CommonPopup popup() { return a.findViewById(R.id.base_popup); }

    @Test
    public void opensTheUrlAndTellsThePageOnResume() {
        assertEquals(PAGE, shadowOf(web()).getLastLoadedUrl());
        // setup() has already resumed the activity, so the resume call carrying the page URL is
        // among the recorded scripts.
        assertEquals("appOnAction('" + PAGE + "')", PageWebView.call("appOnAction"));
    }

    @Test
    public void backGoesToThePageThenReLoginCloses() {
        // Back is passed to the page as nativeHeaderBackBtnEvent(false) and does not close the
        // screen; the RE_LOGIN local broadcast is what finishes it.
        a.onBackPressed();
        assertEquals("nativeHeaderBackBtnEvent(false)", PageWebView.call("nativeHeaderBackBtnEvent"));
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("com.hi.pineapple.RE_LOGIN"));
        // The broadcast's receiver runs on the main looper, so the activity only finishes once the
        // looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void companyCertificationResultReachesThePage() {
        bridge.HP_OpenCompany("{\"memberId\":\"m1\",\"compId\":\"c1\"}");
        // HP_OpenCompany starts the certification screen for a result and hands on compId as
        // extra_comp_id; memberId is not checked here.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CertComActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("c1", started.intent.getStringExtra("extra_comp_id"));
        // A RESULT_OK with no data is enough for the activity to call nativeOnCompany() on the
        // page.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("nativeOnCompany()", PageWebView.call("nativeOnCompany"));
    }

    @Test
    public void tokensAreStoredAndHandedToThePage() {
        bridge.HP_SetToken("{\"accessToken\":\"acc-tester@pine.example\",\"refreshToken\":\"ref-tester@pine.example\",\"expireIn\":\"60000\"}");
        assertEquals("ref-tester@pine.example", prefs().getString("key_widget_refresh_token", null));
        // The data object from the request is echoed back: it comes first in the JSON given to
        // nativeOnToken, followed by the stored access token.
        bridge.HP_GetToken("{\"data\":{\"n\":1}}");
        // The token reply comes asynchronously, so the test idles until the nativeOnToken script
        // has been recorded.
        ServerRule.idleUntil(() -> PageWebView.call("nativeOnToken") != null);
        assertTrue(PageWebView.call("nativeOnToken").startsWith("nativeOnToken('{\"data\":{\"n\":1},\"accessToken\":\""
                + prefs().getString("key_access_token", null)));
    }

    @Test
    public void noTokenShowsLoginExpiredAndGoesToLogin() {
        // Blank access and refresh tokens: instead of answering the page, HP_GetToken shows the
        // popup.
        prefs().edit().putString("key_access_token", "").putString("key_refresh_token", "").commit();
        bridge.HP_GetToken("{}");
        ServerRule.idleUntil(() -> popup().isVisible());
        // The popup's positive button opens LoginActivity and finishes this screen as well.
        popup().findViewById(R.id.popup_btnPos).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newWebviewLoadsInPlaceOrCloses() {
        // With isOpen Y and a url, the url loads in the same WebView; with isOpen N the activity
        // closes.
        bridge.HP_NewWebview("{\"isOpen\":\"Y\",\"url\":\"https://localhost/next\"}");
        assertEquals("https://localhost/next", shadowOf(web()).getLastLoadedUrl());
        bridge.HP_NewWebview("{\"isOpen\":\"N\"}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void screensOpenFromThePage() {
        bridge.HP_ShowEmergencyQR("{\"content\":\"EMER-1\"}");
        Intent emer = shadowOf(a).getNextStartedActivity();
        assertEquals(EmerQrActivity.class.getName(), emer.getComponent().getClassName());
        assertEquals("EMER-1", emer.getStringExtra("extra_qr_content"));
        bridge.HP_ShowCardBalance();
        // The card balance screen is reached through a deep link built from the app_scheme string,
        // not through an explicit component.
        assertEquals(a.getString(R.string.app_scheme) + "://screen/pushDetail?page=card",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void headerShowsTheTitle() {
        bridge.HP_Header("{\"title\":\"공지\",\"closeYn\":\"Y\"}");
        assertEquals("공지", ((HeaderLayout) a.findViewById(R.id.motion_header)).getTitle());
    }

    @Test
    public void lastNoClearsTheBadgeThePageReads() {
        // Seeds a pending talk badge. Storing last number 7 for type TALK must clear it, so the
        // next check reports talkYn N.
        prefs().edit().putString("key_is_new_talk", "Y").commit();
        bridge.HP_SetLastNo("{\"type\":\"TALK\",\"no\":\"7\"}");
        bridge.HP_CheckNew();
        assertEquals("7", prefs().getString("key_last_no_talk", null));
        assertTrue(PageWebView.call("nativeOnCheckNew").contains("\"talkYn\":\"N\""));
    }

    @Test
    public void keyboardTakesItsContent() {
        // The keyboard has to be shown in the HELP style first, because the content call fills
        // kb_editHelpText.
        bridge.HP_ShowKeyboard("{\"isShow\":\"Y\",\"style\":\"HELP\",\"type\":\"TEXT\",\"isEnable\":\"Y\"}");
        bridge.HP_SetKeyboardContent("{\"content\":\"안녕\"}");
        TextView input = a.findViewById(R.id.kb_editHelpText);
        assertEquals("안녕", input.getText().toString());
    }
}
