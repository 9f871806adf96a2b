/*
 * Tests the main web view screen after a signed-in start: page loads, footer tabs, badges, the
 * header, back handling, URL routing, the offline page, and the bridge calls the page makes
 * through messageHandler. login signs the test member in before each test and clears the member's
 * image groups and BitmapResizer's static images, so each test starts without profile pictures.
 * Most tests call start to open the screen and get its bridge, call bridge methods as the page
 * would, and then read the outcome from the shadow web view, the started intents or the popup. The
 * page helper completes the screen's typeof check and returns the script that follows it.
 */
package com.hi.pineapple.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.hi.pineapple.R;
import com.hi.pineapple.ServerRule;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;

import android.widget.TextView;
import android.view.View;
import app.web.bridge.HPJsBridge;
import app.prefs.PreferencesManager;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.FooterNavigation;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.view.NativeKeyboardView;
import com.hi.pineapple.ui.activity.screen.*;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import org.json.JSONObject;
import com.hi.pineapple.ui.view.NavItem;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.api.HPApi;
import app.network.NewBadgeCallback;
import app.network.BitmapResizer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.HPServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HPWebViewActivityTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Used to tell the token stored at sign-in apart from a renewed one.
     */
    static final String TOKEN = "acc-" + ServerRule.TEST_ID;   // the access token signIn stores

    HPWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(HPWebViewActivity.class, intent).setup().get();
    }

    static WebView web(HPWebViewActivity a) { return a.findViewById(R.id.motion_webView); }

    @Before public void login() {
        server.signIn(ServerRule.TEST_ID);
        HPApplication.isLoggedIn();
        // Both image groups are cleared so start fetches no profile images; the keyboard image
        // test sets them itself.
        server.server.member(ServerRule.TEST_ID).fileGroupNo = server.server.member(ServerRule.TEST_ID).addFileGroupNo = null;
        // BitmapResizer keeps its images in static fields, so without this reset one test's images
        // would satisfy a later test's wait.
        BitmapResizer.sourceBitmap = BitmapResizer.resizedBitmap = null;
        BitmapResizer.sourcePath = BitmapResizer.sourceName = null;
    }

    /** Answers the page's last "is this function defined?" check, and returns the script run next. */
    static String page(HPWebViewActivity a, boolean defined) {
        // The callback gets the string true or false, the form evaluateJavascript returns. The
        // screen then runs the real call or skips it, and getLastEvaluatedJavascript holds
        // whatever it ran next.
        shadowOf(web(a)).getLastEvaluatedJavascriptCallback().onReceiveValue(String.valueOf(defined));
        return shadowOf(web(a)).getLastEvaluatedJavascript();
    }

    /**
     * Takes the intent off the queue, so each call returns the next start or null.
     */
    static Intent next(HPWebViewActivity a) { return shadowOf(a).getNextStartedActivity(); }

    static CommonPopup popup(HPWebViewActivity a) { return a.findViewById(R.id.base_popup); }

    static String popupText(HPWebViewActivity a) {
        return ((TextView) popup(a).findViewById(R.id.popup_msg)).getText().toString();
    }

    HPWebViewActivity a;
    HPJsBridge bridge;

    void start() {
        a = open(new Intent());
        // Fetched under the interface name the page uses, so the tests call the same object the
        // page would.
        bridge = (HPJsBridge) shadowOf(web(a)).getJavascriptInterface("messageHandler");
    }

    @Test
    public void opensOnTheDefaultUrl() {
        HPWebViewActivity a = open(new Intent());
        assertEquals(Const.INSTANCE.getDefaultFullUrl(), shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void footerTabsLoadTheirPagesAndMyInfoOpensItsScreen() {
        start();
        FooterNavigation nav = a.findViewById(R.id.motion_nav);
        // My info opens a native screen instead of loading a page.
        nav.findViewById(R.id.nav_itemMyInfo).performClick();
        assertEquals(MyInfoActivity.class.getName(), next(a).getComponent().getClassName());
        // Tab index 1 is selected through the listener directly and loads the history page on the
        // host.
        nav.tabSelectedListener.onTabSelected(1);
        assertEquals(Const.INSTANCE.getHostUrl() + Const.INSTANCE.getHistoryUrl(), shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void newBadgesComeFromTheServerAndThePushCount() throws Exception {
        start();
        NavItem talk = a.findViewById(R.id.nav_itemTalk), push = a.findViewById(R.id.nav_itemPush);
        // the page read the talk list up to the server's newest post
        bridge.HP_SetLastNo("{\"type\":\"TALK\",\"no\":\"41\"}");
        assertEquals("N", PreferencesManager.preferences.getString("key_is_new_talk", ""));
        // MainWebViewClient's call on the home page (the stand-in paths are all "", so no URL picks the home tab here)
        ApiManager.INSTANCE.enqueue(HPClientManager.getClient$default(HPClientManager.INSTANCE, HPApplication.getAppContext(), false, 2)
                .create(HPApi.class).getNewFtNo(), new NewBadgeCallback(a), false);
        // Waits until the reply has been handled and the talk item shows its badge.
        ServerRule.idleUntil(talk::getHasNew);
        assertEquals("N", PreferencesManager.preferences.getString("key_is_new_talk", ""));
        assertEquals("Y", PreferencesManager.preferences.getString("key_is_new_menu", ""));
        // HP_CheckNew answers the page with the stored flags, menuYn Y among them.
        bridge.HP_CheckNew();
        assertTrue(page(a, true).contains("\"menuYn\":\"Y\""));
        // one unread push in the server turns the push badge on
        server.server.member(ServerRule.TEST_ID).pushes.put("p1", false);
        bridge.HP_PushCount();
        ServerRule.idleUntil(push::getHasNew);
    }

    @Test
    public void headerFollowsTheBridge() throws Exception {
        start();
        a.loadPage("https://localhost/board/1");
        // The angle brackets in the title come back escaped as &lt; and &gt;, so markup in a title
        // is shown as text.
        bridge.HP_Header("{\"title\":\"공지 <1>\",\"backYn\":\"Y\",\"closeYn\":\"N\"}");
        HeaderLayout header = a.findViewById(R.id.motion_header);
        assertEquals("공지 &lt;1&gt;", header.getTitle());
        assertEquals(View.VISIBLE, header.findViewById(R.id.header_btnBack).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.header_btnClose).getVisibility());
        bridge.HP_SetHeaderBtnSubmit("{\"isShow\":\"Y\",\"type\":\"WRT\",\"isEnabled\":\"Y\"}");
        header.findViewById(R.id.header_btnSubmit).performClick();
        // The submit button calls nativeOnHeaderSubmit once the page confirms that the function
        // exists.
        assertEquals("nativeOnHeaderSubmit()", page(a, true));
        header.findViewById(R.id.header_btnBack).performClick();
        // The header's back button hands the press to the page's nativeHeaderBackBtnEvent.
        assertTrue(shadowOf(web(a)).getLastEvaluatedJavascript().contains("nativeHeaderBackBtnEvent"));
    }

    @Test
    public void backWalksHistoryThenAsksToExit() {
        start();
        a.loadPage("https://localhost/board/1");
        // Back first asks the page through the typeof check. Answering false leaves the press to
        // the screen, which calls goBack once while there is history.
        shadowOf(web(a)).setCanGoBack(true);
        a.onBackPressed();
        page(a, false);
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        shadowOf(web(a)).setCanGoBack(false);
        // With no history left, the same press asks whether to close the app.
        a.onBackPressed();
        page(a, false);
        assertTrue(popup(a).isVisible());
        assertEquals(a.getString(R.string.check_app_close), popupText(a));
    }

    @Test
    public void urlRouting() {
        start();
        // Host URLs stay in the web view and return false. Other hosts and tel: links return true
        // and start an intent whose data is the URL.
        assertFalse(a.shouldOverrideUrl("https://localhost/menu"));
        assertTrue(a.shouldOverrideUrl("https://example.com/x"));
        assertEquals("https://example.com/x", next(a).getDataString());
        assertTrue(a.shouldOverrideUrl("tel:0212345678"));
        assertEquals("tel:0212345678", next(a).getDataString());
    }

    @Test
    public void offlineShowsTheErrorPageAndReloadComesBack() throws Exception {
        start();
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        // All three are cleared so the screen's connectivity check reports no network.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        a.loadPage(Const.INSTANCE.getHostUrl() + "/x");
        // While offline, the requested page is replaced by the bundled error page.
        assertEquals("file:///android_asset/network_err.html", shadowOf(web(a)).getLastLoadedUrl());
        // The page-start callback for the error page is fired by hand, and the screen hides the
        // footer while that page is shown.
        shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), a.errorPageUrl, null);
        assertEquals(View.GONE, a.findViewById(R.id.motion_nav).getVisibility());
        // the page's retry button while still offline keeps the error page
        bridge.HP_ReloadAfterNetworkConnect();
        assertEquals(a.errorPageUrl, shadowOf(web(a)).getLastLoadedUrl());
        // the network returns: back reloads the page that failed
        org.robolectric.shadows.ShadowConnectivityManager.reset();
        a.onBackPressed();
        assertEquals(Const.INSTANCE.getHostUrl() + "/x", shadowOf(web(a)).getLastLoadedUrl());
        // History is cleared along with the reload of the failed page.
        assertTrue(shadowOf(web(a)).wasClearHistoryCalled());
    }

    @Test
    public void appLinksWithoutTheirAppGoToTheStoreElseThePopup() throws Exception {
        start();
        android.content.ComponentName store = new android.content.ComponentName("com.android.vending", "Store");
        // Registers a store activity for market: links, and checkActivities makes only resolvable
        // intents start.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(store);
        android.content.IntentFilter market = new android.content.IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(store, market);
        shadowOf(a.getApplication()).checkActivities(true);
        android.webkit.WebViewClient client = shadowOf(web(a)).getWebViewClient();
        // An intent: URL for a package that is not installed becomes a store link built from its
        // package parameter.
        assertTrue(client.shouldOverrideUrlLoading(web(a), request("intent://scan/#Intent;scheme=zxing;package=com.example.scan;end")));
        assertEquals("market://details?id=com.example.scan", next(a).getDataString());
        // This custom scheme leads to a fixed store link for com.sampleapp.
        assertTrue(client.shouldOverrideUrlLoading(web(a), request("baemin://order")));
        assertEquals("market://details?id=com.sampleapp", next(a).getDataString());
        // A scheme with no store link starts nothing and shows the no-app popup instead.
        assertTrue(client.shouldOverrideUrlLoading(web(a), request("unknownapp://x")));
        assertNull(next(a));
        assertEquals(a.getString(R.string.err_no_app_for_intent), popupText(a));
    }

    static android.webkit.WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed URL, so getUrl answers with it.
        return (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(HPWebViewActivityTest.class.getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, args) -> android.net.Uri.parse(url));
    }

    @Test
    public void tokensGoToThePageAndAreStored() throws Exception {
        start();
        // The token answer comes back later, so the test waits for the typeof check before
        // answering it.
        bridge.HP_GetToken("{\"data\":{\"k\":1}}");
        ServerRule.idleUntil(() -> shadowOf(web(a)).getLastEvaluatedJavascriptCallback() != null);
        assertTrue(page(a, true).contains(TOKEN));
        // A token pair from the page replaces the stored access token and fills the widget refresh
        // token key.
        bridge.HP_SetToken("{\"accessToken\":\"A2\",\"refreshToken\":\"R2\",\"expireIn\":\"1000\"}");
        assertEquals("A2", PreferencesManager.preferences.getString("key_access_token", ""));
        assertEquals("R2", PreferencesManager.preferences.getString("key_widget_refresh_token", ""));
    }

    @Test
    public void withoutTokenTheLoginExpiredPopupShows() throws Exception {
        start();
        // With both tokens empty there is nothing to send, so the page's request ends in the
        // login-expired popup.
        PreferencesManager.getEditor().putString("key_access_token", "").putString("key_refresh_token", "").commit();
        bridge.HP_GetToken("{}");
        ServerRule.idleUntil(() -> popup(a).isVisible());
        assertEquals(a.getString(R.string.warn_login_expired), popupText(a));
    }

    @Test
    public void navigationCallsOpenTheirScreens() throws Exception {
        start();
        bridge.HP_MyInfo();
        assertEquals(MyInfoActivity.class.getName(), next(a).getComponent().getClassName());
        // With isOpen Y the URL opens in a separate FtDtWebViewActivity; with N nothing starts and
        // the default page stays loaded.
        bridge.HP_NewWebview("{\"isOpen\":\"Y\",\"url\":\"https://localhost/t\"}");
        Intent i = next(a);
        assertEquals(FtDtWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://localhost/t", i.getStringExtra("extra_key_url"));
        bridge.HP_NewWebview("{\"isOpen\":\"N\",\"url\":\"https://localhost/t\"}");
        assertNull(next(a));
        assertEquals(Const.INSTANCE.getDefaultFullUrl(), shadowOf(web(a)).getLastLoadedUrl());
        // The spaces around the URL are trimmed before it opens in the browser.
        bridge.HP_OpenBrowser("{\"url\":\" https://example.com \"}");
        assertEquals("https://example.com", next(a).getDataString());
        bridge.HP_OpenCompany("{\"compId\":\"C1\"}");
        // The company screen is started for a result, so it is read from the for-result queue.
        assertEquals(CertComActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        bridge.HP_ShowCardBalance();
        // These shortcuts reuse the deep link format: page=card for the balance, and
        // my_info_extends with id 5 for settings and id 3 for the workspace.
        assertTrue(next(a).getDataString().endsWith("://screen/pushDetail?page=card"));
        bridge.HP_ShowSettings();
        assertTrue(next(a).getDataString().endsWith("page=my_info_extends&id=5"));
        bridge.HP_ShowWorkspace();
        assertTrue(next(a).getDataString().endsWith("page=my_info_extends&id=3"));
        bridge.HP_ShowEmergencyQR("{\"content\":\"Q\"}");
        i = next(a);
        assertEquals(EmerQrActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Q", i.getStringExtra("extra_qr_content"));
        bridge.HP_Finish();
        assertEquals(a.getString(R.string.check_app_close), popupText(a));
        // The exit popup is hidden before the reload call.
        popup(a).hide(true);
        bridge.HP_ReloadAfterNetworkConnect();
        assertTrue(shadowOf(web(a)).wasClearHistoryCalled());
    }

    @Test
    public void chromeCallsDimLoadingNavigationAndBarColour() throws Exception {
        start();
        bridge.HP_ShowDim("{\"isShow\":\"Y\"}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nav_dim).getVisibility());
        bridge.HP_ShowDim("{\"isShow\":\"N\"}");
        assertEquals(View.GONE, a.findViewById(R.id.nav_dim).getVisibility());
        bridge.HP_ShowLoading("{\"isShow\":\"Y\"}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_loading).getVisibility());
        bridge.HP_ShowLoading("{\"isShow\":\"N\"}");
        assertEquals(View.GONE, a.findViewById(R.id.base_loading).getVisibility());
        bridge.HP_ShowNavigation("{\"isShow\":\"N\"}");
        assertEquals(View.GONE, a.findViewById(R.id.motion_nav).getVisibility());
        bridge.HP_SetSysNavBg("{\"type\":\"BTN_E\"}");
        // BTN_E sets the system navigation bar to #1ED7A1.
        assertEquals(android.graphics.Color.parseColor("#1ED7A1"), a.getWindow().getNavigationBarColor());
    }

    @Test
    public void nativeKeyboardShowsAndSendsTheText() throws Exception {
        start();
        bridge.HP_ShowKeyboard("{\"isShow\":\"Y\",\"style\":\"TALK_RE\",\"isEnable\":\"Y\",\"data\":{\"id\":7}}");
        NativeKeyboardView kb = a.findViewById(R.id.motion_nativeKeyboard);
        assertEquals(View.VISIBLE, kb.getVisibility());
        // Showing the keyboard hides the footer while it is up.
        assertEquals(View.GONE, a.findViewById(R.id.motion_nav).getVisibility());
        bridge.HP_SetKeyboardContent("{\"content\":\"hello\"}");
        bridge.HP_ShowKeyboard("{\"isShow\":\"N\"}");
        assertEquals(View.GONE, kb.getVisibility());
    }

    @Test
    public void gpsAnswersThePageWithTheFix() throws Exception {
        start();
        android.location.LocationManager lm = a.getSystemService(android.location.LocationManager.class);
        // GPS is enabled and fine location is granted, so the screen can ask for a fix without a
        // permission prompt.
        shadowOf(lm).setProviderEnabled("gps", true);
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        bridge.HP_Gps("{\"data\":{\"x\":1}}");
        android.location.Location loc = new android.location.Location("gps");
        loc.setLatitude(37.5); loc.setLongitude(127.0);
        shadowOf(lm).simulateLocation(loc);
        // The answer comes after the fix arrives, so the test waits for the typeof check on
        // nativeOnGps before confirming it.
        ServerRule.idleUntil(() -> String.valueOf(shadowOf(web(a)).getLastEvaluatedJavascript()).startsWith("(function(){return typeof nativeOnGps"));
        String js = page(a, true);
        // errCode 0 marks a successful fix, and the latitude comes through as a string.
        assertTrue(js, js.contains("\"latitude\":\"37.5\"") && js.contains("\"errCode\":\"0\""));
    }

    @Test
    public void gpsDeniedAnswersZeroWithErrorTwo() throws Exception {
        start();
        bridge.HP_Gps("{\"data\":{\"x\":1}}");
        // A denied result (-1) for the screen's request 202 makes it answer at once with latitude
        // 0.0 and errCode 2.
        a.onRequestPermissionsResult(202, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        String js = page(a, true);
        assertTrue(js, js.startsWith("nativeOnGps(") && js.contains("\"latitude\":\"0.0\"") && js.contains("\"errCode\":\"2\""));
    }

    @Test
    public void kakaoLinkWithoutKakaoTalkShowsItsPopup() throws Exception {
        start();
        // No launcher is registered for the sharing app, so the share cannot start and a popup is
        // shown instead.
        bridge.HP_KakaoLink("{\"title\":\"t\"}");
        assertTrue(popup(a).isVisible());
    }

    @Test
    public void lgIdSignUpWithoutParamFailsAndPopupHiddenIsStored() throws Exception {
        start();
        // An empty object carries no param, so sign-up fails with its popup.
        bridge.HP_LgIdSignUp("{}");
        assertEquals(a.getString(R.string.priririo_fail_signup), popupText(a));
        bridge.HP_LgIdPopupHidden();
        assertTrue(PreferencesManager.preferences.getBoolean("key_is_lgid_popup_hidden", false));
        // The hidden flag is stored with an expiry time in the future.
        assertTrue(PreferencesManager.preferences.getLong("key_lgid_popup_hidden_expire_millis", 0) > System.currentTimeMillis());
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        // With the phone permissions granted, the param is URL-encoded onto the sign-up address
        // (the space becomes +) and started for result with request code 52.
        bridge.HP_LgIdSignUp("{\"param\":\"a b\"}");
        org.robolectric.shadows.ShadowActivity.IntentForResult lg = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(52, lg.requestCode);
        assertTrue(lg.intent.getStringExtra("PRIRIRIO_URL").endsWith("&param=a+b"));
    }

    @Test
    public void identityResultIsBroadcastAndGoLoginLeavesForLogin() throws Exception {
        start();
        a.loadPage("https://localhost/board/1");
        Intent[] got = new Intent[1];
        // Registered on the local broadcast manager that carries the identity result.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a).registerReceiver(new android.content.BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got[0] = i; }
        }, new android.content.IntentFilter("com.hi.pineapple.PHONE_CERT_RESULT"));
        // ERR_CODE 0000 with NAME and CI is broadcast, and the screen then loads the default page
        // again.
        bridge.HP_Certify("{\"ERR_CODE\":\"0000\",\"NAME\":\"홍길동\",\"CI\":\"ci-1\"}");
        // Local broadcasts are delivered through the main looper, so it is idled before the test
        // reads the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("홍길동", got[0].getStringExtra("key_broadcast_name"));
        assertEquals("ci-1", got[0].getStringExtra("key_broadcast_ci"));
        assertEquals(Const.INSTANCE.getDefaultFullUrl(), shadowOf(web(a)).getLastLoadedUrl());
        // HP_GoLogin starts the login screen and finishes this one.
        bridge.HP_GoLogin();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refreshYnRefreshesTheTokenBeforeThePageGetsIt() throws Exception {
        start();
        // refreshYn Y makes the screen renew the token with the server before it answers the page.
        bridge.HP_GetToken("{\"refreshYn\":\"Y\",\"data\":{}}");
        // Passing TOKEN as the default keeps the wait going until a different access token is
        // stored.
        ServerRule.idleUntil(() -> !TOKEN.equals(PreferencesManager.preferences.getString("key_access_token", TOKEN)));
        String fresh = PreferencesManager.preferences.getString("key_access_token", "");
        // The new token must be one that the server issued.
        assertTrue(server.server.tokens.containsKey(fresh));
        ServerRule.idleUntil(() -> String.valueOf(shadowOf(web(a)).getLastEvaluatedJavascript()).contains("typeof nativeOnToken"));
        assertTrue(page(a, true).contains(fresh));
    }

    @Test
    public void keyboardShowsTheProfileImagesAndSendsWithTheManagerFlag() throws Exception {
        // Stores a 4x4 PNG for group G1 as G1-1.png and one for group G2 as G2-1.png, so the
        // server can serve both profile images.
        for (String g : new String[]{"G1", "G2"}) {
            HPServer.StoredFile f = new HPServer.StoredFile();
            f.fileGroupNo = g; f.sfileName = g + "-1.png";
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            f.bytes = png.toByteArray();
            server.server.files.put(f.sfileName, f);
        }
        HPServer.Member me = server.server.member(ServerRule.TEST_ID);
        me.fileGroupNo = "G1"; me.addFileGroupNo = "G2";
        // what the login left: a manager (10000) may switch to the additional image
        PreferencesManager.getEditor().putString("key_main_member_info", "{\"memberTyCode\":\"10000\"}").commit();
        start();
        // Waits until both static images have loaded; the source path shows that the main group's
        // file, G1, was fetched.
        ServerRule.idleUntil(() -> BitmapResizer.sourceBitmap != null && BitmapResizer.resizedBitmap != null);
        assertTrue(BitmapResizer.sourcePath.endsWith("/files/G1-1.png"));
        bridge.HP_ShowKeyboard("{\"isShow\":\"Y\",\"style\":\"TALK_RE\",\"isEnable\":\"Y\",\"data\":{\"id\":7}}");
        NativeKeyboardView kb = a.findViewById(R.id.motion_nativeKeyboard);
        android.widget.ImageView img = kb.findViewById(R.id.kb_profileImg);
        assertSame(BitmapResizer.sourceBitmap, ((android.graphics.drawable.BitmapDrawable) img.getDrawable()).getBitmap());
        // For a manager, a click switches the picture to the other image.
        img.performClick();
        assertSame(BitmapResizer.resizedBitmap, ((android.graphics.drawable.BitmapDrawable) img.getDrawable()).getBitmap());
        bridge.HP_SetKeyboardContent("{\"content\":\"hello\"}");
        // Enter sends the typed text with mgrYn Y and with id 7 from the show call's data.
        kb.findViewById(R.id.kb_btnEnter).performClick();
        String js = page(a, true);
        assertTrue(js, js.startsWith("nativeOnKeyboard(") && js.contains("\"mgrYn\":\"Y\"") && js.contains("\"text\":\"hello\"") && js.contains("\"id\":7"));
    }

    @Test
    public void popupWindowOpensWithItsBridgeAndClosesOnBack() throws Exception {
        start();
        WebView main = web(a);
        // The message carries a WebViewTransport, as a real window-open request does, and
        // onCreateWindow fills it with the popup web view.
        android.os.Message msg = android.os.Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()), 0, main.new WebViewTransport());
        assertTrue(shadowOf(main).getWebChromeClient().onCreateWindow(main, false, true, msg));
        WebView pop = a.popupWebView;
        assertEquals(View.VISIBLE, a.findViewById(R.id.motion_coverPopupWebView).getVisibility());
        assertTrue(shadowOf(pop).getJavascriptInterface("messageHandler") instanceof app.web.bridge.PopupBridge);
        // Back while the popup is open asks the popup to close itself instead of leaving the main
        // page.
        a.onBackPressed();
        assertEquals("window.close();", shadowOf(pop).getLastEvaluatedJavascript());
        // Reporting the close through the popup's chrome client clears popupWebView and hides the
        // cover.
        shadowOf(pop).getWebChromeClient().onCloseWindow(pop);
        assertNull(a.popupWebView);
        assertEquals(View.GONE, a.findViewById(R.id.motion_coverPopupWebView).getVisibility());
    }

    @Test
    public void qrReaderScansAndAnswersThePage() throws Exception {
        start();
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The camera permission and the stored camera flag let HP_QrReader start the reader
        // directly.
        PreferencesManager.getEditor().putBoolean("key_has_feature_camera_app", true).commit();
        bridge.HP_QrReader("{\"isEmergency\":\"Y\",\"data\":{\"q\":1}}");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QrReaderActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("extra_boolean_is_emergency", false));
        // The scanned JSON is merged with the page's data into the nativeOnQr answer.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"seat\":\"A1\"}"));
        String js = page(a, true);
        assertTrue(js, js.startsWith("nativeOnQr(") && js.contains("\"seat\":\"A1\"") && js.contains("\"q\":1"));
    }

    @Test
    public void imagePickerUploadsThePickedFilesAndDeniedStorageShowsPopup() throws Exception {
        start();
        bridge.HP_ImagePicker("{\"maxCnt\":\"2\",\"fileTyCode\":\"FT001\",\"data\":{\"i\":1}}");
        // After two denials in a row for request 204, the storage permission popup is shown.
        a.onRequestPermissionsResult(204, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        a.onRequestPermissionsResult(204, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(a.getString(R.string.err_permission_images), popupText(a));
        // what the picker hands back once three different photos are chosen
        com.google.gson.JsonArray picked = new com.google.gson.JsonArray();
        for (int n = 4; n <= 6; n++) {
            java.io.File f = java.io.File.createTempFile("pick", ".png");
            android.graphics.Bitmap.createBitmap(n, n, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(f));
            picked.add(f.getAbsolutePath());
        }
        // Sets the state that HP_ImagePicker would have left behind, because the picked paths are
        // passed to the callback directly.
        a.imagePickerData = new JSONObject("{\"i\":1}");
        a.fileTypeCode = "FT001";
        int before = server.server.files.size();
        // Uploads the three paths, then answers the page with nativeOnImage and the file info.
        new app.webview.client.ImagePickResultCallback(a).onSuccess(picked);
        ServerRule.idleUntil(() -> String.valueOf(shadowOf(web(a)).getLastEvaluatedJavascript()).contains("nativeOnImage"));
        String js = page(a, true);
        assertTrue(js, js.startsWith("nativeOnImage(") && js.contains("fileInfo"));
        // Images of 4, 5 and 6 pixels square give three different PNGs, so three new files with
        // distinct bytes mean each pick was uploaded once.
        assertEquals(3, server.server.files.values().stream().skip(before).map(s -> java.util.Arrays.toString(s.bytes)).distinct().count());
        // An empty pick is reported as a failure to get images.
        new app.webview.client.ImagePickResultCallback(a).onSuccess(new com.google.gson.JsonArray());
        assertEquals(a.getString(R.string.err_get_images), popupText(a));
    }

    @Test
    public void kakaoLinkSharesThroughKakaoTalk() throws Exception {
        start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.kakao.talk");
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.kakao.talk"; ri.activityInfo.name = "Main";
        // Registers a launcher for the sharing app's package so that the share can go through.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(launcher, ri);
        bridge.HP_KakaoLink("{\"title\":\"t\",\"content\":\"c\",\"url\":\"https://localhost/n/1\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent share = next(a);
        assertEquals("kakaolink", share.getData().getScheme());
        // The share intent's data URI carries the template id the screen sends.
        assertEquals("31019", share.getData().getQueryParameter("template_id"));
    }

    @Test
    public void analyticsCallsReachTheLogger() throws Exception {
        start();
        // Clears earlier log lines so that older output cannot satisfy the check.
        org.robolectric.shadows.ShadowLog.clear();
        bridge.HP_GALogEvent("{\"event\":\"tap_menu\",\"params\":{\"k\":\"v\"}}");
        bridge.HP_GACurrentScreen("{\"screenName\":\"공지\"}");
        // Both the event name and the screen name are read back from lines logged under the FA
        // tag.
        String log = org.robolectric.shadows.ShadowLog.getLogsForTag("FA").toString();
        assertTrue(log, log.contains("tap_menu") && log.contains("공지"));
    }
}
