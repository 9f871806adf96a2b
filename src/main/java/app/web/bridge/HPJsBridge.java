/*
 * Exposes native actions to page script running in a WebView. Methods that take a parameter parse
 * it as a JSON object, read the keys they know into locals, and then act on the owning
 * HPWebViewActivity. WebView calls these methods on a background thread, so work on views,
 * activity starts and script evaluation is posted with runOnUiThread. Parsed values reach those
 * runnables through final locals or Ref holders. Persistent state goes through the static
 * PreferencesManager preferences and editor, which are created lazily on first use: HP_SetLastNo
 * and HP_CheckNew share the new-item flags, and HP_SetToken and TokenCallback share the token and
 * expiry keys.
 */
package app.web.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.widget.HPAppWidget;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.activity.screen.EmerQrActivity;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.activity.screen.MyInfoActivity;
import com.hi.pineapple.ui.activity.web.FtDtWebViewActivity;
import com.hi.pineapple.ui.activity.web.HPWebViewActivity;
import com.hi.pineapple.ui.layout.CommonPopup;
import com.hi.pineapple.ui.layout.FooterNavigation;
import com.hi.pineapple.ui.layout.HeaderLayout;
import com.hi.pineapple.ui.layout.MotionCoverLayout;
import com.hi.pineapple.ui.view.NativeKeyboardView;

import app.account.util.AppBaseActivity;
import app.account.util.PermissionActivity;
import app.analytics.AnalyticsLogger;
import app.config.AppConfig;
import app.network.ApiResponseHandler;
import app.network.KakaoTalkNotFoundRunnable;
import app.network.TextUtilsKt;
import app.prefs.PreferencesManager;
import app.webview.client.GeoLocationTask;
import app.webview.client.HeaderClickListener;
import app.webview.client.HpCameraScanAction;
import app.webview.client.HpHeaderSubmitListener;
import app.webview.client.HpPopupCloseListener;
import app.webview.client.MotionWebActivity;
import app.webview.client.PririRioLauncher;
import app.webview.client.RefreshClickListener;
import app.webview.client.SettingClickListener;
import app.webview.client.StoragePermissionAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

/**
 * Every method acts on the activity given at construction. It reads and writes that activity's
 * public fields (lastUrl, skipScreenLog, qrData, imagePickerData and others) and looks up its
 * views through getCachedView.
 */
public final class HPJsBridge {
    /**
     * Target of every UI action. TokenCallback also reaches it through bridge.activity to post its
     * UI work.
     */
    public final HPWebViewActivity activity;
    /**
     * Log tag for the call traces. Every method logs only when AppConfig.isDebug is set.
     */
    public final String tag;

    public HPJsBridge(HPWebViewActivity activity) {
        this.activity = activity;
        this.tag = "HPBridge";
    }

    /**
     * 휴대폰 본인 인증 결과
     */
    @JavascriptInterface
    public final void HP_Certify(final String param) throws JSONException {
        // The trace holds the full JSON, so the certification fields show up in the debug log
        // whenever debug logging is on.
        String title = "\ubcf8\uc778\uc778\uc99d \uacb0\uacfc : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // Throws JSONException back to the WebView caller if param is not a JSON object. In that
        // case no broadcast is sent and no navigation happens.
        final JSONObject jsonObj = new JSONObject(param);
        final Intent actionIntent = new Intent();
        // Only receivers registered with the same LocalBroadcastManager for this action get the
        // result. The intent never leaves the process.
        actionIntent.setAction("com.hi.pineapple.PHONE_CERT_RESULT");
        // Each key is copied only when present, so receivers must treat every extra as optional.
        // For example, a payload holding only ERR_CODE yields an intent with just
        // key_broadcast_err_code. getString turns numbers into text, so a numeric BIRTHDATE
        // arrives as a string.
        if (jsonObj.has("ERR_CODE")) actionIntent.putExtra("key_broadcast_err_code", jsonObj.getString("ERR_CODE"));
        if (jsonObj.has("NAME")) actionIntent.putExtra("key_broadcast_name", jsonObj.getString("NAME"));
        if (jsonObj.has("BIRTHDATE")) actionIntent.putExtra("key_broadcast_birthdate", jsonObj.getString("BIRTHDATE"));
        if (jsonObj.has("CI")) actionIntent.putExtra("key_broadcast_ci", jsonObj.getString("CI"));
        if (jsonObj.has("GENDER")) actionIntent.putExtra("key_broadcast_gender", jsonObj.getString("GENDER"));
        if (jsonObj.has("MOBILE_CO")) actionIntent.putExtra("key_broadcast_mobile_co", jsonObj.getString("MOBILE_CO"));
        if (jsonObj.has("MOBILE_NO")) actionIntent.putExtra("key_broadcast_mobile_no", jsonObj.getString("MOBILE_NO"));

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The result is broadcast first, and then the WebView is sent to the default full
                // URL in the same UI-thread runnable. This happens whatever the outcome was,
                // including an error code.
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(actionIntent);
                activity.loadPage(Const.INSTANCE.getDefaultFullUrl());
            }
        });
    }

    /**
     * 새글 여부 체크
     */
    @JavascriptInterface
    public final void HP_CheckNew() throws JSONException {
        String title = "HP_CheckNew called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // Builds the reply from four stored flags. Each one falls back to "N" when it was never
        // written, and HP_SetLastNo resets the matching flag to "N".
        final JSONObject result = new JSONObject();
        // The preferences handle is created lazily from the application context. The null check
        // repeats before each read because PreferencesManager exposes a plain static field that
        // may still be unset.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences menuPrefs = PreferencesManager.preferences;
        result.put("menuYn", menuPrefs.getString("key_is_new_menu", "N"));
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences noticePrefs = PreferencesManager.preferences;
        result.put("noticeYn", noticePrefs.getString("key_is_new_notice", "N"));
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences eventPrefs = PreferencesManager.preferences;
        result.put("eventYn", eventPrefs.getString("key_is_new_event", "N"));
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences talkPrefs = PreferencesManager.preferences;
        result.put("talkYn", talkPrefs.getString("key_is_new_talk", "N"));

        // The reply goes back to the page by calling the script function nativeOnCheckNew on the
        // UI thread, with a payload such as
        // {"menuYn":"N","noticeYn":"Y","eventYn":"N","talkYn":"N"}.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MotionWebActivity.callJavascriptDefault(activity, "nativeOnCheckNew", result, false, 4, null);
            }
        });
    }

    /**
     * 화면 종료 요청
     */
    @JavascriptInterface
    public final void HP_Finish() {
        String title = "HP_Finish called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // Nothing closes here directly. The activity shows its exit popup, and closing is handled
        // from that popup.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.showExitPopup();
            }
        });
    }

    /**
     * GA LOG 현재 화면
     */
    @JavascriptInterface
    public final void HP_GACurrentScreen(final String param) throws JSONException {
        String title = "HP_GACurrentScreen called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        String screenName = null;
        // A missing or empty screenName means nothing is logged. getString turns a non-string
        // value into text, so 5 is logged as the screen "5".
        if (jsonObj.has("screenName")) screenName = jsonObj.getString("screenName");

        boolean isValid = false;
        if (screenName != null) {
            if (screenName.length() > 0) isValid = true;
        }
        if (isValid) {
            // The logger is called on the bridge thread and is not posted to the UI thread.
            AnalyticsLogger.logScreenView(AnalyticsLogger.INSTANCE, screenName, false, false, null, 14);
        }
    }

    /**
     * GA LOG 이벤트
     */
    @JavascriptInterface
    public final void HP_GALogEvent(String param) throws JSONException {
        String title = "HP_GALogEvent called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // Expects a payload like {"event":"name","params":{...}}. Each key is read only if
        // present.
        final JSONObject jsonObj = new JSONObject(param);

        JSONObject params = null;
        if (jsonObj.has("params")) {
            // A params value that is present but not an object makes getJSONObject throw, which
            // aborts the whole call before anything is logged.
            params = jsonObj.getJSONObject("params");

            title = "params " + params;
            if (AppConfig.isDebug) {
                Log.d(tag, title);
            }
        }

        String event = null;
        if (jsonObj.has("event")) {
            event = jsonObj.getString("event");

            title = "event " + event;
            if (AppConfig.isDebug) {
                Log.d(tag, title);
            }
        }

        // Both keys are required. An event with no params key is dropped silently, while an empty
        // params object still logs the event with no parameters.
        if (event != null && params != null) {
            Map<String, String> parameters = new HashMap<>();
            final Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                // Every value is flattened to a string, so {"count":3,"ok":true} becomes count="3"
                // and ok="true". A nested object becomes its JSON text.
                String value = params.getString(key);

                parameters.put(key, value);
            }
            AnalyticsLogger.logEventWithParams(AnalyticsLogger.INSTANCE, event, parameters, null, 4);
        }
    }

    /**
     * 토큰 로드
     */
    @JavascriptInterface
    public final void HP_GetToken(String param) throws JSONException {
        String title = "HP_GetToken called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        // The Ref holder lets TokenCallback read this data object later, when it builds its reply,
        // and send it back to the page unchanged.
        final Ref.ObjectRef<JSONObject> data = new Ref.ObjectRef<>();
        data.element = null;
        if (jsonObj.has("data")) data.element = jsonObj.getJSONObject("data");
        String refreshYn = null;
        if (jsonObj.has("refreshYn")) refreshYn = jsonObj.getString("refreshYn");

        // A refresh is forced only for "Y" in any letter case, so "y" also counts. "N", "true" or
        // a missing key all mean no forced refresh.
        boolean refresh = Objects.equals("Y", refreshYn != null ? refreshYn.toUpperCase(Locale.ROOT) : null);
        // This method returns nothing to the page itself. The reply is built by TokenCallback when
        // getAccessToken invokes it, from the tokens stored in preferences at that moment.
        ApiResponseHandler.INSTANCE.getAccessToken(refresh, new TokenCallback(this, data));
    }

    /**
     * 로그인 화면 이동
     */
    @JavascriptInterface
    public final void HP_GoLogin() {
        String title = "HP_GoLogin called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The login screen is started before this activity finishes. Pressing back from
                // login therefore does not return to this WebView screen.
                final Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * GPS 위치 정보
     */
    @JavascriptInterface
    public final void HP_Gps(final String param) throws JSONException {
        String title = "HP_Gps called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<JSONObject> payload = new Ref.ObjectRef<>();
        payload.element = null;
        // The optional data object is passed unchanged to GeoLocationTask, which
        // requestLocationAccess receives as its action.
        if (jsonObj.has("data")) payload.element = jsonObj.getJSONObject("data");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Loading is shown before the permission request. This method never hides it
                // again, so that has to come from the task or a later HP_ShowLoading call.
                activity.showLoading();
                activity.requestLocationAccess(true, false, new GeoLocationTask(activity, payload.element));
            }
        });
    }

    /**
     * 헤더 버튼 표시 여부
     */
    @JavascriptInterface
    public final void HP_Header(String param) throws JSONException {
        String title = "HP_Header called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // All header flags are Y/N strings. Absent flags stay null, except showYn, which falls
        // back to "Y" so that a call without it still shows the header.
        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> titleRef = new Ref.ObjectRef<>();
        // The title starts as an empty string rather than null. An absent title therefore reaches
        // setTitle as "", which clears any earlier title.
        titleRef.element = "";
        final Ref.ObjectRef<String> backRef = new Ref.ObjectRef<>();
        backRef.element = null;
        final Ref.ObjectRef<String> closeRef = new Ref.ObjectRef<>();
        closeRef.element = null;
        final Ref.ObjectRef<String> refreshRef = new Ref.ObjectRef<>();
        refreshRef.element = null;
        final Ref.ObjectRef<String> showRef = new Ref.ObjectRef<>();
        showRef.element = null;
        final Ref.ObjectRef<String> settingRef = new Ref.ObjectRef<>();
        settingRef.element = null;
        final Ref.ObjectRef<String> talkRef = new Ref.ObjectRef<>();
        talkRef.element = null;
        final Ref.ObjectRef<String> spaceRef = new Ref.ObjectRef<>();
        spaceRef.element = null;
        if (jsonObj.has("title")) {
            String str = jsonObj.getString("title");
            titleRef.element = str;
        }
        if (jsonObj.has("backYn")) backRef.element = jsonObj.getString("backYn");
        if (jsonObj.has("closeYn")) closeRef.element = jsonObj.getString("closeYn");
        if (jsonObj.has("refreshYn")) refreshRef.element = jsonObj.getString("refreshYn");
        showRef.element = jsonObj.has("showYn") ? jsonObj.getString("showYn") : "Y";
        if (jsonObj.has("settingYn")) settingRef.element = jsonObj.getString("settingYn");
        if (jsonObj.has("finetalkYn")) talkRef.element = jsonObj.getString("finetalkYn");
        if (jsonObj.has("spaceYn")) spaceRef.element = jsonObj.getString("spaceYn");

        boolean isValid = false;
        if (titleRef.element != null) {
            if (titleRef.element.length() > 0) isValid = true;
        }
        // Only a non-empty title is escaped as HTML 4 text. For example, "Q&A <new>" becomes
        // "Q&amp;A &lt;new&gt;". The writer starts at twice the length to leave room for the
        // longer entities.
        if (isValid) {
            String str = titleRef.element;
            boolean b = false;
            if (str != null) {
                if (str.length() > 0) b = true;
            }
            if (b) {
                // 제목 문자열 변환
                CharSequenceTranslator translator = StringEscapeUtils.ESCAPE_HTML4;
                try {
                    StringWriter writer = new StringWriter(str.length() * 2);
                    translator.translate(str, writer);
                    str = writer.toString();
                } catch (IOException e) {
                    // StringWriter itself never throws IOException. This wrap only satisfies the
                    // checked signature of translate.
                    throw new RuntimeException(e);
                }
            }
            titleRef.element = str;
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The flags are evaluated on the UI thread from the Ref holders filled above.
                // Because the holders are final and written before posting, the runnable sees the
                // parsed values.
                boolean showHeader = TextUtilsKt.isYes(showRef.element);                 //헤더 표시
                boolean showBackBtn = TextUtilsKt.isYes(backRef.element);                //헤더 뒤로가기 버튼
                boolean showCloseBtn = TextUtilsKt.isYes(closeRef.element);              //헤더 닫기 버튼
                boolean showRefreshBtn = TextUtilsKt.isYes(refreshRef.element);          //헤더 새로고침 버튼
                boolean showSettingBtn = TextUtilsKt.isYes(settingRef.element);          //설정
                boolean isFineTalk = TextUtilsKt.isYes(talkRef.element);                 //파인톡
                boolean isColaborationSpace = TextUtilsKt.isYes(spaceRef.element);       //공간

                // If showYn is anything but yes, configureMotionCover handles the layout instead.
                // In that case none of the screen logging, button setup, padding or listener work
                // below runs.
                if (showHeader) {
                    String lastUrl = activity.lastUrl;
                    WebView webView = (WebView) activity.getCachedView(R.id.motion_webView);
                    // Screen logging and the widget refresh run only when the WebView's current
                    // URL differs from lastUrl. Repeated HP_Header calls for the same page
                    // therefore log once.
                    boolean isEqualUrl = Objects.equals(lastUrl, webView.getUrl());
                    if (!isEqualUrl) {
                        // skipScreenLog suppresses exactly one screen log. It is cleared right
                        // after the check, whether or not it was set.
                        if (!activity.skipScreenLog) {
                            AnalyticsLogger.logScreenView(AnalyticsLogger.INSTANCE, titleRef.element, isFineTalk, isColaborationSpace, null, 8);
                        }
                        activity.skipScreenLog = false;

                        final WebView webView2 = (WebView) activity.getCachedView(R.id.motion_webView);
                        // lastUrl is updated only inside this branch, after logging. The next call
                        // on the same URL is therefore treated as a repeat.
                        activity.lastUrl = webView2.getUrl();

                        // When the space flag is set on a new URL, an explicit APPWIDGET_UPDATE
                        // broadcast is sent to HPAppWidget with the id array {1}.
                        if (isColaborationSpace) {
                            // 위젯 갱신 요청
                            String widgetMessage = "updateWidget called. - \uae40\ud30c\uc778\uc758 \uacf5\uac04 \uc9c4\uc785";
                            if (AppConfig.isDebug) {
                                Log.d("WidgetUtils", widgetMessage);
                            }
                            Intent widgetIntent = new Intent(activity, HPAppWidget.class);
                            widgetIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                            widgetIntent.putExtra("appWidgetIds", new int[]{1});
                            activity.sendBroadcast(widgetIntent);
                        }
                    }
                    // The four listeners are created on every call, even when the buttons they
                    // belong to end up hidden.
                    HeaderClickListener backButtonClickListener = new HeaderClickListener(activity);
                    HpPopupCloseListener closeButtonClickListener = new HpPopupCloseListener(activity);
                    RefreshClickListener refreshButtonClickListener = new RefreshClickListener(activity);
                    SettingClickListener settingButtonClickListener = new SettingClickListener(activity);

                    RelativeLayout popupWebView = (RelativeLayout) activity.getCachedView(R.id.motion_coverPopupWebView);
                    boolean popupShown = popupWebView.getVisibility() == View.VISIBLE;       // 팝업 뷰 확인
                    // Header changes are skipped only when the cover popup is visible and
                    // popupWebView is also set. If either condition fails, the header below is
                    // updated.
                    if (!popupShown || activity.popupWebView == null) {                     // 팝업이 없을때에만 헤더 처리
                        MotionCoverLayout motionCover = (MotionCoverLayout) activity.getCachedView(R.id.motion_cover);
                        // The no-header flag is cleared here and read back at the padding step
                        // below.
                        motionCover.setNoHeaderFlag(false);

                        HeaderLayout header = (HeaderLayout) activity.getCachedView(R.id.motion_header);
                        header.setTitle(titleRef.element);

                        // Each button is either bound to its listener or hidden. No button state
                        // from an earlier HP_Header call carries over to this page.
                        if (showBackBtn) {
                            header.setBackButton(backButtonClickListener);
                        } else {
                            header.hideBackButton();
                        }

                        if (showCloseBtn) {
                            header.setCloseButton(closeButtonClickListener);
                        } else {
                            header.hideCloseButton();
                        }

                        if (showRefreshBtn) {
                            header.setRefreshButton(refreshButtonClickListener);
                        } else {
                            header.hideRefreshButton();
                        }

                        if (showRefreshBtn) {
                            header.setRefreshButton(refreshButtonClickListener);
                        } else {
                            header.hideRefreshButton();
                        }

                        if (showSettingBtn) {
                            header.setSettingButton(settingButtonClickListener);
                        } else {
                            // When the setting button is not wanted, it is hidden by setting its
                            // ImageView inside the header to GONE.
                            ImageView ivSetting = (ImageView) header.findViewCached(R.id.header_btnSetting);
                            ivSetting.setVisibility(View.GONE);
                        }

                        MotionCoverLayout coverLayout2 = (MotionCoverLayout) activity.getCachedView(R.id.motion_cover);
                        if (!coverLayout2.getNoHeaderFlag()) {
                            MotionCoverLayout.resetLayout((MotionCoverLayout) activity.getCachedView(R.id.motion_cover), 0.0F, 1);
                            // The injected script sets the page body's top padding to the native
                            // header height so content starts below it. getDimension returns
                            // pixels as a float, so 56dp at density 3 becomes "168.0px". The
                            // try/catch stops the script from failing when the body does not exist
                            // yet.
                            StringBuilder dBuff = new StringBuilder();
                            dBuff.append("(function(){ try {");
                            dBuff.append("document.body.style.paddingTop='" + activity.getResources().getDimension(R.dimen.webview_header_size) + "px'; console.log('document.body.paddingTop set');}");
                            dBuff.append(" catch (error){console.debug('document.body not ready');}})();");

                            WebView webView3 = (WebView) activity.getCachedView(R.id.motion_webView);
                            webView3.evaluateJavascript(dBuff.toString(), null);

                            MotionCoverLayout coverLayout3 = (MotionCoverLayout) activity.getCachedView(R.id.motion_cover);
                            ViewTreeObserver vto3 = coverLayout3.getViewTreeObserver();
                            // The same activity.scrollListener is removed before it is added.
                            // Repeated HP_Header calls therefore leave one registration on the
                            // cover's observer instead of stacking copies.
                            vto3.removeOnScrollChangedListener(activity.scrollListener);

                            MotionCoverLayout coverLayout4 = (MotionCoverLayout) activity.getCachedView(R.id.motion_cover);
                            ViewTreeObserver vto4 = coverLayout4.getViewTreeObserver();
                            vto4.addOnScrollChangedListener(activity.scrollListener);
                        }
                    }
                } else {
                    activity.configureMotionCover();
                }
            }
        });
    }

    /**
     * 이미지 선택
     */
    @JavascriptInterface
    public final void HP_ImagePicker(String param) throws JSONException {
        String title = "HP_ImagePicker called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // Reads data, maxCnt, fileTyCode and fileGroupNo. A missing fileGroupNo stays "" while the
        // other values stay null.
        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<JSONObject> data = new Ref.ObjectRef<>();
        data.element = null;
        String maxCountString = null;
        int maxIndex;
        final Ref.ObjectRef<String> fileType = new Ref.ObjectRef<>();
        fileType.element = null;
        final Ref.ObjectRef<String> groupNo = new Ref.ObjectRef<>();
        groupNo.element = "";

        if (jsonObj.has("data")) data.element = jsonObj.getJSONObject("data");
        if (jsonObj.has("maxCnt")) maxCountString = jsonObj.getString("maxCnt");
        if (jsonObj.has("fileTyCode")) fileType.element = jsonObj.getString("fileTyCode");
        if (jsonObj.has("fileGroupNo")) {
            String str = jsonObj.getString("fileGroupNo");
            groupNo.element = str;
        }

        final Ref.IntRef maxCount = new Ref.IntRef();
        boolean isValid = false;
        if (maxCountString != null) {
            if (maxCountString.length() > 0) isValid = true;
        }
        // maxCnt becomes the selection limit. "3" gives 3; "abc" or "3.0" fails to parse and gives
        // 1; a missing or empty value gives 1. A number in the JSON also works, because getString
        // turns 3 into "3".
        if (isValid) {
            try {
                maxIndex = Integer.parseInt(maxCountString);
            } catch (Exception e) {
                maxIndex = 1;
            }
        } else {
            maxIndex = 1;
        }
        maxCount.element = maxIndex;
        // Values below 1 are clamped, so "0" or "-2" become 1 and the permission action never
        // receives a count below 1.
        if (maxIndex < 1) maxCount.element = 1;

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // These activity fields are set before requestStoragePermission, so they are
                // already in place when StoragePermissionAction runs.
                activity.imagePickerData = data.element;
                activity.fileTypeCode = fileType.element;
                activity.fileGroupNo = groupNo.element;
                activity.requestStoragePermission(true, true, new StoragePermissionAction(activity, maxCount.element));
            }
        });
    }

    /**
     * 카카오톡 공유
     */
    @JavascriptInterface
    public final void HP_KakaoLink(final String param) throws JSONException {
        String title = "HP_KakaoLink called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> templateId = new Ref.ObjectRef<>();
        templateId.element = null;
        final Ref.ObjectRef<String> title2 = new Ref.ObjectRef<>();
        title2.element = null;
        final Ref.ObjectRef<String> content = new Ref.ObjectRef<>();
        content.element = null;
        final Ref.ObjectRef<String> like = new Ref.ObjectRef<>();
        like.element = null;
        final Ref.ObjectRef<String> reply = new Ref.ObjectRef<>();
        reply.element = null;
        final Ref.ObjectRef<String> url = new Ref.ObjectRef<>();
        url.element = null;
        final Ref.ObjectRef<String> image1 = new Ref.ObjectRef<>();
        image1.element = null;
        final Ref.ObjectRef<String> image2 = new Ref.ObjectRef<>();
        image2.element = null;
        final Ref.ObjectRef<String> image3 = new Ref.ObjectRef<>();
        image3.element = null;

        if (jsonObj.has("templateId")) templateId.element = jsonObj.getString("templateId");
        if (jsonObj.has("title")) title2.element = jsonObj.getString("title");
        if (jsonObj.has("content")) content.element = jsonObj.getString("content");
        if (jsonObj.has("like")) like.element = jsonObj.getString("like");
        if (jsonObj.has("reply")) reply.element = jsonObj.getString("reply");
        if (jsonObj.has("reply")) reply.element = jsonObj.getString("reply");
        if (jsonObj.has("url")) url.element = jsonObj.getString("url");
        if (jsonObj.has("image1")) image1.element = jsonObj.getString("image1");
        if (jsonObj.has("image2")) image2.element = jsonObj.getString("image2");
        if (jsonObj.has("image3")) image3.element = jsonObj.getString("image3");

        boolean isValid = false;
        if (templateId.element != null) {
            if (templateId.element.length() > 0) isValid = true;
        }
        // An empty or missing templateId falls back to the fixed value "31019", and like and reply
        // fall back to "0". title, content, url and the three images may stay null.
        if (!isValid) templateId.element = "31019";

        isValid = false;
        if (like.element != null) {
            if (like.element.length() > 0) isValid = true;
        }
        if (!isValid) like.element = "0";

        isValid = false;
        if (reply.element != null) {
            if (reply.element.length() > 0) isValid = true;
        }
        if (!isValid) reply.element = "0";

        HPWebViewActivity currentActivity = this.activity;
        // The Ref holders themselves are passed, not their values. KakaoLinkAction reads them only
        // when it is invoked.
        Function0<Unit> onAvailable = new KakaoLinkAction(this, templateId, title2, content, like, reply, image1, image2, image3, url);
        // 카카오톡 설치 여부 확인
        if (currentActivity.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
            // invoke runs right here on the bridge thread, not on the UI thread.
            onAvailable.invoke();
        } else {
            currentActivity.runOnUiThread(new KakaoTalkNotFoundRunnable(currentActivity));
        }
    }

    /**
     * LG ID 팝업 숨김
     */
    @JavascriptInterface
    public final void HP_LgIdPopupHidden() {
        String title = "HP_LgIdPopupHidden called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        // The shared editor is created once and reused afterwards. commit writes to disk
        // synchronously, and its boolean result is ignored.
        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences prefs = PreferencesManager.preferences;
            PreferencesManager.editor = prefs.edit();
        }
        SharedPreferences.Editor hiddenEditor = PreferencesManager.editor;
        // The hidden flag is written every time, even if it is already true, and the expiry below
        // is always recalculated from today.
        hiddenEditor.putBoolean("key_is_lgid_popup_hidden", true);
        hiddenEditor.commit();

        // 한 달 뒤(일자가 같으면 그 전날) 23:59:59 까지 숨김
        Calendar cal = Calendar.getInstance();
        // Worked example: called on 15 March, adding a month gives 15 April; the day matches, so
        // it steps back to 14 April. Called on 31 January, the month add clamps to 28 or 29
        // February; the day differs, so that date is kept.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.add(Calendar.MONTH, 1);
        if (cal.get(Calendar.DAY_OF_MONTH) == day) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Only hour, minute and second are set. The millisecond field keeps its current value, so
        // the expiry falls within the last second of the chosen day.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        long expireMillis = cal.getTimeInMillis();

        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences prefs = PreferencesManager.preferences;
            PreferencesManager.editor = prefs.edit();
        }
        SharedPreferences.Editor expireEditor = PreferencesManager.editor;
        // The expiry is stored as epoch milliseconds under its own key, next to the flag written
        // above.
        expireEditor.putLong("key_lgid_popup_hidden_expire_millis", expireMillis);
        expireEditor.commit();
    }

    /**
     * 마이 LG_ID 회원가입
     */
    @JavascriptInterface
    public final void HP_LgIdSignUp(String parameter) throws JSONException {
        String title = "HP_LgIdSignUp called | param : " + parameter;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(parameter);
        final Ref.ObjectRef<String> signupParam = new Ref.ObjectRef<>();
        // Starts as "" so the UI branch can test the length without a null check.
        signupParam.element = "";
        if (jsonObj.has("param")) {
            String str = jsonObj.getString("param");
            signupParam.element = str;
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                String value = signupParam.element;
                // An empty or missing param shows the failure popup with the priririo_fail_signup
                // text, and nothing is launched.
                if (value.length() == 0) {
                    CommonPopup popup = (CommonPopup) activity.getCachedView(R.id.base_popup);
                    String message = activity.getString(R.string.priririo_fail_signup);
                    CommonPopup.show(popup, message, 0, null, null, null, null, false, false, null, 510);
                } else {
                    // A non-empty param goes to PririRioLauncher, which requestPhoneAccess
                    // receives as the action to run.
                    activity.requestPhoneAccess(false, false, new PririRioLauncher(activity, value));
                }
            }
        });
    }

    /**
     * 마이페이지
     */
    @JavascriptInterface
    public final void HP_MyInfo() {
        String title = "HP_MyInfo called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Starts MyInfoActivity on top of this activity, which stays in the back stack,
                // unlike in HP_GoLogin.
                final Intent intent = new Intent(activity, MyInfoActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 새창열기
     */
    @JavascriptInterface
    public final void HP_NewWebview(String param) throws JSONException {
        String title = "HP_NewWebview called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> isOpen = new Ref.ObjectRef<>();
        isOpen.element = null;
        final Ref.ObjectRef<String> url = new Ref.ObjectRef<>();
        url.element = null;
        if (jsonObj.has("isOpen")) isOpen.element = jsonObj.getString("isOpen");
        if (jsonObj.has("url")) url.element = jsonObj.getString("url");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppBaseActivity target = activity;
                // Only isOpen "Y" in any letter case opens FtDtWebViewActivity, with the URL as
                // extra_key_url. Any other value, or a missing key, does nothing. A null URL still
                // opens the activity with a null extra.
                boolean flag = Objects.equals("Y", isOpen.element != null ? isOpen.element.toUpperCase(Locale.ROOT) : null);     // 새창 여부
                String newUrl = url.element;
                if (flag) {
                    target.startActivity(new Intent(target, FtDtWebViewActivity.class).putExtra("extra_key_url", newUrl));
                }
            }
        });
    }

    /**
     * 브라우저 열기
     */
    @JavascriptInterface
    public final void HP_OpenBrowser(String param) throws JSONException {
        String title = "HP_OpenBrowser called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        String url = null;
        if (jsonObj.has("url")) {
            String str = jsonObj.getString("url");
            // Surrounding whitespace is trimmed, so "  " becomes empty and is ignored below.
            url = StringsKt.trim((CharSequence) str).toString();
        }

        boolean isValid = false;
        if (url != null) {
            if (url.length() > 0) isValid = true;
        }
        if (isValid) {
            // The intent is built on the bridge thread and started only inside the runnable.
            // Uri.parse accepts any scheme, so non-web links go to whichever app handles them.
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Every exception from startActivity is caught. Only ActivityNotFoundException
                    // gets a fallback; any other exception is dropped without a message.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        if (e instanceof ActivityNotFoundException) {
                            // 웹 주소인데 열 수 있는 앱이 없으면 크롬 설치 화면으로 이동
                            boolean startsWith = false;
                            String data = String.valueOf(intent.getData());

                            Locale locale = Locale.ROOT;
                            if (!data.toLowerCase(locale).startsWith("http://")) {
                                if (data.toLowerCase(locale).startsWith("https://")) {
                                    startsWith = true;
                                }
                            } else {
                                startsWith = true;
                            }
                            if (startsWith) {
                                // For a web address that no installed app can open, the store page
                                // for the com.android.chrome package is opened through
                                // startActivitySafely.
                                activity.startActivitySafely(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.android.chrome")));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 회사정보 열기(소속구성원 인증)
     */
    @JavascriptInterface
    public final void HP_OpenCompany(String param) throws JSONException {
        String title = "HP_OpenCompany called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> memberId = new Ref.ObjectRef<>();
        memberId.element = null;
        if (jsonObj.has("memberId")) memberId.element = jsonObj.getString("memberId");
        final Ref.ObjectRef<String> compId = new Ref.ObjectRef<>();
        compId.element = null;
        // Both ids may be null. They are passed to CertComActivity as extras exactly as read.
        if (jsonObj.has("compId")) compId.element = jsonObj.getString("compId");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(activity, CertComActivity.class);
                intent.putExtra("extra_comp_id", compId.element);
                intent.putExtra("extra_member_id", memberId.element);
                // Request code 101 identifies this launch when CertComActivity's result comes back
                // to the activity's onActivityResult.
                activity.startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * 푸시개수 Reload
     */
    @JavascriptInterface
    public final void HP_PushCount() {
        String title = "HP_PushCount called | param : none";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Asks the footer navigation to reload its push count. Nothing is returned to the
                // page.
                FooterNavigation navigation = (FooterNavigation) activity.getCachedView(R.id.motion_nav);
                navigation.loadPushCount();
            }
        });
    }

    /**
     * QR 리더
     */
    @JavascriptInterface
    public final void HP_QrReader(String param) throws JSONException {
        String title = "HP_QrReader called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<JSONObject> data = new Ref.ObjectRef<>();
        data.element = null;
        final Ref.ObjectRef<String> isEmergency = new Ref.ObjectRef<>();
        isEmergency.element = null;
        if (jsonObj.has("isEmergency")) isEmergency.element = jsonObj.getString("isEmergency");
        if (jsonObj.has("data")) data.element = jsonObj.getJSONObject("data");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // qrData is stored on the activity before the camera permission request, so it is
                // already set when HpCameraScanAction runs.
                activity.qrData = data.element;
                // Emergency mode is on only for "Y" in any letter case. A missing key means a
                // normal scan.
                boolean isEmergencyValue = Objects.equals("Y", isEmergency.element != null ? isEmergency.element.toUpperCase(Locale.ROOT) : null);
                activity.requestCameraPermission(true, false, new HpCameraScanAction(activity, isEmergencyValue));
            }
        });
    }

    /**
     * 네트워크 접속 후  화면 새로고침 요청
     */
    @JavascriptInterface
    public final void HP_ReloadAfterNetworkConnect() {
        String title = "HP_ReloadAfterNetworkConnect called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Takes no input. The activity itself decides which page is current and reloads
                // it.
                activity.reloadCurrentPage();
            }
        });
    }

    /**
     * 헤더 등록 버튼 설정
     */
    @JavascriptInterface
    public final void HP_SetHeaderBtnSubmit(String param) throws JSONException {
        String title = "HP_SetHeaderBtnSubmit called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> isShow = new Ref.ObjectRef<>();
        isShow.element = null;
        final Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        type.element = null;
        final Ref.ObjectRef<String> isEnabled = new Ref.ObjectRef<>();
        isEnabled.element = null;

        if (jsonObj.has("isShow")) isShow.element = jsonObj.getString("isShow");
        if (jsonObj.has("type")) type.element = jsonObj.getString("type");
        if (jsonObj.has("isEnabled")) isEnabled.element = jsonObj.getString("isEnabled");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // isShow and isEnabled are true only for "Y" in any letter case. type is passed on
                // as given, including null.
                boolean isShowValue = Objects.equals("Y", isShow.element != null ? isShow.element.toUpperCase(Locale.ROOT) : null);
                boolean isEnabledValue = Objects.equals("Y", isEnabled.element != null ? isEnabled.element.toUpperCase(Locale.ROOT) : null);
                HeaderLayout header = (HeaderLayout) activity.getCachedView(R.id.motion_header);
                // A new HpHeaderSubmitListener is attached on each call, replacing whatever the
                // header held before.
                header.setSubmitButton(isShowValue, type.element, isEnabledValue, new HpHeaderSubmitListener(activity));
            }
        });
    }

    /**
     * 키보드 입력 내용 설정
     */
    @JavascriptInterface
    public final void HP_SetKeyboardContent(String param) throws JSONException {
        String title = "HP_SetKeyboardContent called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> content = new Ref.ObjectRef<>();
        content.element = null;
        if (jsonObj.has("content")) content.element = jsonObj.getString("content");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                NativeKeyboardView keyboard = (NativeKeyboardView) activity.getCachedView(R.id.motion_nativeKeyboard);
                // A missing content key passes null to setContent.
                keyboard.setContent(content.element);
            }
        });
    }

    /**
     * 최근게시번호 저장
     */
    @JavascriptInterface
    public final void HP_SetLastNo(String param) throws JSONException {
        String title = "HP_SetLastNo called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        String typeKey = null;
        // Expects a payload like {"type":..., "no":...}. The type match below is case-sensitive,
        // so "talk" stores nothing.
        if (jsonObj.has("type")) typeKey = jsonObj.getString("type");
        String no = null;
        if (jsonObj.has("no")) no = jsonObj.getString("no");
        // A null or unknown type skips every case, but the broadcast below is still sent.
        if (typeKey != null) {
            switch (typeKey) {
                case "TALK": {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor lastNoEditor = PreferencesManager.editor;
                    // If no is absent, putString with null removes the key, as SharedPreferences
                    // documents. The new flag is still cleared.
                    lastNoEditor.putString("key_last_no_talk", no);
                    lastNoEditor.commit();
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor newEditor = PreferencesManager.editor;
                    // Clearing this flag is what HP_CheckNew later reports as talkYn "N". The
                    // NOTICE, MENU and EVENT cases follow the same two-step pattern with their own
                    // keys.
                    newEditor.putString("key_is_new_talk", "N");
                    newEditor.commit();
                    break;
                }
                case "NOTICE": {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor lastNoEditor = PreferencesManager.editor;
                    lastNoEditor.putString("key_last_no_notice", no);
                    lastNoEditor.commit();
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor newEditor = PreferencesManager.editor;
                    newEditor.putString("key_is_new_notice", "N");
                    newEditor.commit();
                    break;
                }
                case "MENU": {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor lastNoEditor = PreferencesManager.editor;
                    lastNoEditor.putString("key_last_no_menu", no);
                    lastNoEditor.commit();
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor newEditor = PreferencesManager.editor;
                    newEditor.putString("key_is_new_menu", "N");
                    newEditor.commit();
                    break;
                }
                case "EVENT": {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor lastNoEditor = PreferencesManager.editor;
                    lastNoEditor.putString("key_last_no_event", no);
                    lastNoEditor.commit();
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences prefs = PreferencesManager.preferences;
                        PreferencesManager.editor = prefs.edit();
                    }
                    SharedPreferences.Editor newEditor = PreferencesManager.editor;
                    newEditor.putString("key_is_new_event", "N");
                    newEditor.commit();
                    break;
                }
            }
        }

        // Sent on every call, including unknown types, so local listeners for this action hear
        // about each call even when nothing was stored.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent();
                intent.setAction("com.hi.pineapple.FINE_TALK_NEW");
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(intent);
            }
        });
    }

    /**
     * 시스템 네비게이션바 배경색 설정
     */
    @JavascriptInterface
    public final void HP_SetSysNavBg(String param) throws JSONException {
        String title = "HP_SetSysNavBg called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        type.element = null;

        if (jsonObj.has("type")) type.element = jsonObj.getString("type");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppBaseActivity target;
                String color;
                // BTN_D maps to #F3F3F3 and BTN_E to #1ED7A1. Any other type, including a missing
                // one, falls back to #FFFFFF.
                if (type.element != null) {
                    switch (type.element) {
                        case "BTN_D":
                            target = activity;
                            color = "#F3F3F3";
                            break;
                        case "BTN_E":
                            target = activity;
                            color = "#1ED7A1";
                            break;
                        default:
                            target = activity;
                            color = "#FFFFFF";
                            break;
                    }
                } else {
                    target = activity;
                    color = "#FFFFFF";
                }

                target.setNavigationBarColor(color);
            }
        });
    }

    /**
     * 토큰 저장
     */
    @JavascriptInterface
    public final void HP_SetToken(String param) throws JSONException {
        // Unlike the other methods, this trace leaves out the parameter, so token values never
        // reach the debug log.
        String title = "HP_SetToken called | param : (hidden)";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        String accessToken = null;
        if (jsonObj.has("accessToken")) accessToken = jsonObj.getString("accessToken");
        String refreshToken = null;
        if (jsonObj.has("refreshToken")) refreshToken = jsonObj.getString("refreshToken");
        String expireIn = null;
        if (jsonObj.has("expireIn")) expireIn = jsonObj.getString("expireIn");

        // Each of the three values is stored only when non-empty. A payload carrying just
        // accessToken therefore keeps the earlier refresh token and expiry.
        boolean isValid = false;
        if (accessToken != null) {
            if (accessToken.length() > 0) isValid = true;
        }
        if (isValid) {
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences prefs = PreferencesManager.preferences;
                PreferencesManager.editor = prefs.edit();
            }
            SharedPreferences.Editor tokenEditor = PreferencesManager.editor;
            // The access token is written twice, under the main key and a widget key, with a
            // separate commit for each.
            tokenEditor.putString("key_access_token", accessToken);
            tokenEditor.commit();
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences prefs = PreferencesManager.preferences;
                PreferencesManager.editor = prefs.edit();
            }
            SharedPreferences.Editor widgetEditor = PreferencesManager.editor;
            widgetEditor.putString("key_widget_access_token", accessToken);           // 위젯용 토큰 저장
            widgetEditor.commit();
        }

        isValid = false;
        if (refreshToken != null) {
            if (refreshToken.length() > 0) isValid = true;
        }
        if (isValid) {
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences prefs = PreferencesManager.preferences;
                PreferencesManager.editor = prefs.edit();
            }
            SharedPreferences.Editor tokenEditor = PreferencesManager.editor;
            tokenEditor.putString("key_refresh_token", refreshToken);
            tokenEditor.commit();
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences prefs = PreferencesManager.preferences;
                PreferencesManager.editor = prefs.edit();
            }
            SharedPreferences.Editor widgetEditor = PreferencesManager.editor;
            widgetEditor.putString("key_widget_refresh_token", refreshToken);      // 위젯용 리프레시 토큰 저장
            widgetEditor.commit();
        }

        isValid = false;
        if (expireIn != null) {
            if (expireIn.length() > 0) isValid = true;
        }
        if (isValid) {
            try {
                long now = System.currentTimeMillis();
                // expireIn is added to the current epoch milliseconds, so it is read as a duration
                // in milliseconds: "3600000" at time T stores T+3600000. TokenCallback later
                // subtracts the then-current time to report what remains.
                long expireAt = now + Long.parseLong(expireIn);

                if (PreferencesManager.editor == null) {
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                    }
                    SharedPreferences prefs = PreferencesManager.preferences;
                    PreferencesManager.editor = prefs.edit();
                }
                SharedPreferences.Editor expireEditor = PreferencesManager.editor;
                expireEditor.putLong("key_access_token_expire_at", expireAt);
                expireEditor.commit();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 카드잔액 화면 열기
     */
    @JavascriptInterface
    public final void HP_ShowCardBalance() {
        String title = "HP_ShowCardBalance called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent pushDetail = new Intent();
                pushDetail.setAction(Intent.ACTION_VIEW);
                // The two flags are distinct bits, so adding them gives the same value as OR-ing
                // them.
                int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                pushDetail.setFlags(flag);
                // The request goes through the app's own URL scheme with page=card. The activity
                // registered for that scheme handles the routing.
                pushDetail.setData(Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=card"));

                activity.startActivity(pushDetail);
            }
        });
    }

    /**
     * 딤영역 표시
     */
    @JavascriptInterface
    public final void HP_ShowDim(String param) throws JSONException {
        String title = "HP_ShowDim called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> isShow = new Ref.ObjectRef<>();
        isShow.element = null;
        if (jsonObj.has("isShow")) isShow.element = jsonObj.getString("isShow");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean isShowValue = Objects.equals("Y", isShow.element != null ? isShow.element.toUpperCase(Locale.ROOT) : null);
                // Only "Y" in any letter case locks the layout. Any other value, including a
                // missing key, unlocks it.
                activity.setLayoutLocked(isShowValue);
            }
        });
    }

    /**
     * 긴급QR
     */
    @JavascriptInterface
    public final void HP_ShowEmergencyQR(String param) throws JSONException {
        String title = "HP_ShowEmergencyQR called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> content = new Ref.ObjectRef<>();
        content.element = null;
        if (jsonObj.has("content")) content.element = jsonObj.getString("content");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppBaseActivity target = activity;
                Intent intent = new Intent(target, EmerQrActivity.class).putExtra("extra_qr_content", content.element);
                // content may be null and is sent as extra_qr_content. The activity is launched
                // through startActivityWithPush rather than plain startActivity.
                target.startActivityWithPush(intent);
            }
        });
    }

    /**
     * 키보드 표시
     */
    @JavascriptInterface
    public final void HP_ShowKeyboard(String param) throws JSONException {
        String title = "HP_ShowKeyboard called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<JSONObject> data = new Ref.ObjectRef<>();
        data.element = null;
        final Ref.ObjectRef<String> isShow = new Ref.ObjectRef<>();
        isShow.element = null;
        final Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        type.element = null;
        final Ref.ObjectRef<String> style = new Ref.ObjectRef<>();
        style.element = null;
        final Ref.ObjectRef<String> isEnabled = new Ref.ObjectRef<>();
        isEnabled.element = null;

        if (jsonObj.has("data")) data.element = jsonObj.getJSONObject("data");
        if (jsonObj.has("isShow")) isShow.element = jsonObj.getString("isShow");
        if (jsonObj.has("style")) style.element = jsonObj.getString("style");
        if (jsonObj.has("type")) type.element = jsonObj.getString("type");
        // The enabled flag is read from the key isEnable, unlike HP_SetHeaderBtnSubmit, which
        // reads isEnabled.
        if (jsonObj.has("isEnable")) isEnabled.element = jsonObj.getString("isEnable");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean isShowValue = Objects.equals("Y", isShow.element != null ? isShow.element.toUpperCase(Locale.ROOT) : null);
                boolean isEnabledValue = Objects.equals("Y", isEnabled.element != null ? isEnabled.element.toUpperCase(Locale.ROOT) : null);

                int styleIndex;
                String hint = null;
                String bgColor;
                if (isShowValue) {
                    if (style.element != null) {
                        // Style mapping: HELP with type NUMBER gives 2, HELP with TEXT gives 1,
                        // and TALK_RE or TALK_CO give 0 with a reply or comment hint. Anything
                        // else gives -1; for example, style HELP with no type yields -1.
                        switch (style.element) {
                            case "HELP":
                                if (type.element != null) {
                                    switch (type.element) {
                                        case "NUMBER":
                                            styleIndex = 2;
                                            break;
                                        case "TEXT":
                                            styleIndex = 1;
                                            break;
                                        default:
                                            styleIndex = -1;
                                            break;
                                    }
                                } else {
                                    styleIndex = -1;
                                }
                                break;
                            case "TALK_RE":
                                hint = activity.getString(R.string.hint_talk_reply);
                                styleIndex = 0;
                                break;
                            case "TALK_CO":
                                hint = activity.getString(R.string.hint_talk_comment);
                                styleIndex = 0;
                                break;
                            default:
                                styleIndex = -1;
                                break;
                        }
                    } else {
                        styleIndex = -1;
                    }


                    NativeKeyboardView keyboard = (NativeKeyboardView) activity.getCachedView(R.id.motion_nativeKeyboard);
                    // showStyle receives the index, the page's data object and the hint, which
                    // stays null for every non-talk style.
                    NativeKeyboardView.showStyle(keyboard, styleIndex, data.element, false, hint);
                    NativeKeyboardView keyboard2 = (NativeKeyboardView) activity.getCachedView(R.id.motion_nativeKeyboard);
                    keyboard2.setEnabled(isEnabledValue);  ///키보드 활성 여부
                    activity.loadProfileImages();
                    // The footer navigation is hidden whenever the keyboard is shown. The hide
                    // branch does not show it again; that takes a separate HP_ShowNavigation call.
                    activity.setNavigationVisible(false);

                    // The background is #F3F3F3 only for a talk style with the keyboard disabled.
                    // Every other shown state uses white.
                    bgColor = (Objects.equals(style.element, "TALK_RE") || Objects.equals(style.element, "TALK_CO")) && !isEnabledValue ? "#F3F3F3" : "#FFFFFF";
                } else {
                    ((NativeKeyboardView) activity.getCachedView(R.id.motion_nativeKeyboard)).reset();
                    bgColor = "#FFFFFF";
                }

                // The navigation bar colour is applied in both branches, so hiding the keyboard
                // always restores white.
                activity.setNavigationBarColor(bgColor);
            }
        });
    }

    /**
     * 로딩표시
     */
    @JavascriptInterface
    public final void HP_ShowLoading(String param) throws JSONException {
        String title = "HP_ShowLoading called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> isShow = new Ref.ObjectRef<>();
        isShow.element = null;
        if (jsonObj.has("isShow")) isShow.element = jsonObj.getString("isShow");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean isValid = Objects.equals("Y", isShow.element != null ? isShow.element.toUpperCase(Locale.ROOT) : null); /// 로딩표시 여부
                // Any value other than "Y" in any letter case hides the loader, including a
                // missing key.
                if (isValid) {
                    activity.showLoading();
                } else {
                    activity.hideLoading();
                }
            }
        });
    }

    /**
     * 네비게이션 표시
     */
    @JavascriptInterface
    public final void HP_ShowNavigation(String param) throws JSONException {
        String title = "HP_ShowNavigation called | param : " + param;
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        final JSONObject jsonObj = new JSONObject(param);
        final Ref.ObjectRef<String> isShow = new Ref.ObjectRef<>();
        isShow.element = null;
        if (jsonObj.has("isShow")) isShow.element = jsonObj.getString("isShow");

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                boolean isShowValue = Objects.equals("Y", isShow.element != null ? isShow.element.toUpperCase(Locale.ROOT) : null);
                // Same "Y" rule as the other toggles, so a call without isShow hides the
                // navigation.
                activity.setNavigationVisible(isShowValue);
            }
        });
    }

    /**
     * 설정 표시
     */
    @JavascriptInterface
    public final void HP_ShowSettings() {
        String title = "HP_ShowSettings called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent webDetail = new Intent();
                webDetail.setAction(Intent.ACTION_VIEW);
                int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                webDetail.setFlags(flag);
                // Uses the same pushDetail route as HP_ShowWorkspace and differs only in the id
                // query value, 5 here and 3 there.
                webDetail.setData(Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=5"));

                activity.startActivity(webDetail);
            }
        });
    }

    /**
     * 워크스페이스 화면 표시
     */
    @JavascriptInterface
    public final void HP_ShowWorkspace() {
        String title = "HP_ShowWorkspace called | no param";
        if (AppConfig.isDebug) {
            Log.d(tag, title);
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent webDetail = new Intent();
                webDetail.setAction(Intent.ACTION_VIEW);
                int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                webDetail.setFlags(flag);
                webDetail.setData(Uri.parse(activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3"));

                activity.startActivity(webDetail);
            }
        });
    }
}
