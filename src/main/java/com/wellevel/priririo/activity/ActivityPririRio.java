/*
 * Runs a browser sign-in round trip for a host app. onCreate checks the requested URL against an
 * https host list and collects query parameters: app markers, an operator flag and, for one
 * operator, Base64-encoded SIM and device identifiers. Once permissions allow, it opens the URL in
 * a custom tab of an accepted browser, and the callback URI arrives through onNewIntent and
 * becomes the result. The static lastResult carries the result code, data and finish time across
 * instances, and finish() applies it. launchState tracks the tab so onResume can finish after it
 * closes. For that operator on Android 10 and later, UsimSetupFlow and the USIM callbacks decide
 * when the tab opens.
 */
package com.wellevel.priririo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DeclineHandler;
import app.dialog.DownloadChromeListener;
import app.dialog.FinishButtonListener;
import app.dialog.FinishOnCancelListener;
import app.dialog.FinishOnClickListener;
import app.dialog.OpenSettingsListener;
import app.dialog.PermissionRequestListener;
import app.priririo.util.MiscUtils;
import app.priririo.util.NamedMap;
import app.priririo.util.PermissionUtils;
import app.permission.UsimSetupFlow;
import app.telephony.OperatorInfo;
import app.useragent.AppUserAgent;

import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.api.NaverApi;

import usim.tsm.TsmClient;
import usim.tsm.UsimUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityPririRio extends AppCompatActivity {

    public static final String TAG = ActivityPririRio.class.getSimpleName();
    /**
     * Counts live instances: onCreate increments it and onDestroy decrements it, and
     * ExternalLinkActivity forwards callbacks only while it is above zero.
     */
    public static final AtomicInteger launchCount = new AtomicInteger(0);

    @Keep
    public static final String EXTRA_PRIRIRIO_URL = "PRIRIRIO_URL";
    @Keep
    public static final String EXTRA_REDIRECT_URL = "redirect_url";
    @Keep
    public static final String EXTRA_LAUNCH_COUNT = "extra.LAUNCH_COUNT";

    /**
     * Serves both as the relaunch guard window in milliseconds and as the request code for the
     * custom tab and the first permission request; onRequestPermissionsResult matches that request
     * by the literal 1000.
     */
    private static final int RESULT_TIMEOUT = 1000;

    /**
     * Static, so the result outlives the instance that set it; finish() reads resultCode and data
     * from it and stamps finishTime, which the next onCreate compares against.
     */
    public static final ActivityResult lastResult = new ActivityResult(RESULT_TIMEOUT);

    public OperatorInfo carrierInfo;

    public NamedMap urlBuilder;
    public AppUserAgent customTabLauncher;
    /**
     * NOTHING until the tab starts, OPENED once it is launched, and CLOSED when onActivityResult
     * reports it back; onResume turns CLOSED into NOTHING again.
     */
    public LaunchState launchState = LaunchState.NOTHING;

    public UsimSetupFlow tsmManager;
    public TsmClient usumClient;

    public String phoneNumber;
    public String deviceId;
    public String simSerialNumber;

    /**
     * Set to true just before the USIM flow starts, and reset to false in onCreate.
     */
    public boolean waitingForCallback;
    public boolean waitingForSerial;
    public boolean permissionChecked;
    /**
     * Set when a callback asks for a second page, so that the onResume after the first tab closes
     * keeps the activity open.
     */
    public boolean resumeFromCustomTab = false;

    /**
     * Called right after each new urlBuilder is made; it does nothing when the builder is null,
     * for example after a rejected redirect URL.
     */
    public final void addDefaultParams() {
        if (urlBuilder == null) {
            return;
        }

        urlBuilder.params.put("mobwebflag", "mobapp");
        urlBuilder.params.put("packagename", getPackageName());
    }

    public final void setUplusFlag(String operatorName) {
        if (urlBuilder == null) {
            return;
        }

        // Compares the exact operator name, ignoring case; any other value, including the "Not"
        // passed when the USIM library is absent, yields N.
        boolean uplusNetwork = "LG U+".equalsIgnoreCase(operatorName);
        urlBuilder.params.put("uplus_yn", uplusNetwork ? "Y" : "N");
    }

    public final void setOperatorName(String operatorName) {
        setUplusFlag(operatorName);
    }

    public final void addSimParams() {
        if (urlBuilder == null) {
            return;
        }

        // Uses whatever readSimInfo or startTelephonyService last stored, so a field that was
        // never read is still null when it is handed to base64Encode.
        urlBuilder.params.put("usimNumber", MiscUtils.base64Encode(simSerialNumber));
        urlBuilder.params.put("usimPhone", MiscUtils.base64Encode(phoneNumber));
        urlBuilder.params.put("imei", MiscUtils.base64Encode(deviceId));
    }

    /**
     * Only records a cancelled result, with the message in the "Msg" extra; it does not close the
     * activity, so callers that want to close must call finish() themselves.
     */
    public final void finishWithMessage(String message) {
        Intent data = new Intent().putExtra("Msg", message);
        lastResult.resultCode = Activity.RESULT_CANCELED;
        lastResult.data = data;
    }

    @SuppressLint({"HardwareIds"})
    public final void startTelephonyService() {
        // Sets the two flags first, then reads only the line number before firing six requests at
        // the USIM client's service.
        permissionChecked = true;
        waitingForSerial = true;
        // Without the runtime permissions, phoneNumber keeps its previous value.
        if (PermissionUtils.hasPermissions(this, PermissionUtils.permissions)) {
            TelephonyManager manager = ContextCompat.getSystemService(this, TelephonyManager.class);
            try {
                phoneNumber = manager != null ? manager.getLine1Number() : null;
            } catch (Exception e) { /* do nothing */ }
        }

        // Each request passes the client id and a null second argument, and sits in its own try so
        // that one failure does not skip the rest; all exceptions are discarded.
        try {
            this.usumClient.service.site(this.usumClient.clientId, null);
        } catch (Exception e) { /* do nothing */ }

        try {
            this.usumClient.service.migration(this.usumClient.clientId, null);
        } catch (Exception e) { /* do nothing */ }

        try {
            this.usumClient.service.combination(this.usumClient.clientId, null);
        } catch (Exception e) { /* do nothing */ }

        try {
            this.usumClient.service.profiles(this.usumClient.clientId, null);

        } catch (Exception e) { /* do nothing */ }

        try {
            this.usumClient.service.update(this.usumClient.clientId, null);

        } catch (Exception e) { /* do nothing */ }

        try {
            this.usumClient.service.nadat(this.usumClient.clientId, null);
        } catch (Exception e) { /* do nothing */ }


    }

    public final void checkCarrierAndOpenCustomTab() {
        // There are three paths. For the named operator on Android 10 and later with the USIM
        // library present, control goes to UsimSetupFlow and returns without opening the tab. On
        // older Android, SIM info is read directly and added. Any other operator only gets
        // uplus_yn before the tab opens.
        if ("LG U+".equalsIgnoreCase(carrierInfo.operatorName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean hasUsum = true;

                // The USIM library is optional; check whether it is bundled.
                try {
                    Class.forName("usim.tsm.TsmClient");
                } catch (Throwable ex) {
                    hasUsum = false;
                }

                if (hasUsum) {
                    if (tsmManager == null) {
                        tsmManager = new UsimSetupFlow(this, new DeclineHandler(this));
                    }

                    // Bit 1 of stepFlags records that the permissions are already granted; message
                    // 1 then starts the flow's step handler, and no tab is opened from here.
                    waitingForCallback = true;
                    UsimSetupFlow startFlow = tsmManager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionUtils.hasPermissions(startFlow.activity, PermissionUtils.permissions)) {
                            startFlow.stepFlags |= 1;
                        }
                    }

                    startFlow.stepHandler.sendEmptyMessage(1);

                    return;
                }

                // The library is missing, so the page is told this is not the named operator and
                // gets no SIM fields.
                setUplusFlag("Not");

            } else {
                setUplusFlag(carrierInfo.operatorName);
                readSimInfo();
                addSimParams();
            }

        } else {
            setUplusFlag(carrierInfo.operatorName);
        }

        openCustomTab();
    }

    public final void openCustomTab() {
        if (urlBuilder == null) {
            Log.e(TAG, "Can not start custom tabs. url builder is null.");
            return;
        }

        StringBuilder url = new StringBuilder(urlBuilder.baseUrl);
        if (!urlBuilder.baseUrl.contains("?")) {
            url.append("?");
        }

        for (String key : urlBuilder.params.keySet()) {
            url.append("&");
            url.append(key);
            url.append("=");
            url.append(urlBuilder.params.get(key));
        }

        boolean done = false;
        resumeFromCustomTab = false;

        String chosenPackage;
        AppUserAgent startAct = customTabLauncher;
        PackageManager pm = startAct.activity.getPackageManager();
        Intent intent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> list = new ArrayList<>();
        // On API 23 and later MATCH_ALL lists every browser, not only the ones that can be
        // defaults.
        int flags = Build.VERSION.SDK_INT < 23 ? 0 : PackageManager.MATCH_ALL;
        // The default browser is queried first and placed at the head of the list, so it wins the
        // choice below when it is one of the accepted packages.
        List<ResolveInfo> defaultList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!defaultList.isEmpty()) {
            ResolveInfo defaultRes = defaultList.get(0);
            if (NaverApi.DefaultImpls.isSupportedBrowser(pm, defaultRes)) {
                list.add(defaultRes);
            }
        }

        for (ResolveInfo candidate : pm.queryIntentActivities(intent, flags)) {
            if (NaverApi.DefaultImpls.isSupportedBrowser(pm, candidate)) {
                list.add(candidate);
            }
        }

        // Only Chrome, Samsung Internet and Whale are used for the custom tab.
        chosenPackage = null;
        // The first accepted package in list order is used; if none is found, a dialog with a
        // download button is shown, and cancelling it runs FinishOnCancelListener.
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            if ("com.android.chrome".equalsIgnoreCase(packageName)
                    || "com.sec.android.app.sbrowser".equalsIgnoreCase(packageName)
                    || "com.naver.whale".equalsIgnoreCase(packageName)) {
                chosenPackage = resolveInfo.activityInfo.packageName;
                break;
            }
        }

        if (chosenPackage != null) {
            Activity activity = startAct.activity;
            Intent tabIntent = new Intent(Intent.ACTION_VIEW);
            // The Custom Tabs intent extras are written out by hand: URL bar hiding, white toolbar
            // and navigation bar, visible title, a null session binder that marks the intent as a
            // custom tab, instant apps on, and share state 0.
            tabIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            // -1 is white
            Integer toolbarColor = -1;
            Integer navigationBarColor = -1;
            Bundle colors = new Bundle();
            if (toolbarColor != null) {
                colors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            if (navigationBarColor != null) {
                colors.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navigationBarColor);
            }
            tabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            if (!tabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle session = new Bundle();
                session.putBinder("android.support.customtabs.extra.SESSION", null);
                tabIntent.putExtras(session);
            }
            tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            tabIntent.putExtras(new Bundle());
            tabIntent.putExtras(colors);
            tabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            tabIntent.setData(Uri.parse(url.toString()));
            tabIntent.setPackage(chosenPackage);
            // API 22 and later take the referrer as a name string; older versions get it as a Uri.
            if (Build.VERSION.SDK_INT >= 22) {
                tabIntent.putExtra(Intent.EXTRA_REFERRER_NAME, startAct.getReferrer());
            } else {
                tabIntent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(startAct.getReferrer()));
            }
            // Started for a result with request code RESULT_TIMEOUT, so onActivityResult can
            // recognise the tab's return.
            activity.startActivityForResult(tabIntent, RESULT_TIMEOUT);
            done = true;
        }

        if (done) {
            launchState = LaunchState.OPENED;

        } else {
            MiscUtils.showDialogSafely(new AlertDialog.Builder(this)
                    .setMessage(R.string.priririo_sdk_not_found_chrome_custom_tab_msg)
                    .setPositiveButton(R.string.priririo_sdk_download_chrome_app_label,
                            new DownloadChromeListener(this))
                    .setOnCancelListener(new FinishOnCancelListener(this))
            );
        }
    }

    @Override
    public void finish() {
        // Every exit goes through here, so whatever lastResult holds becomes the activity result.
        // Stamping finishTime afterwards makes a relaunch within RESULT_TIMEOUT ms finish at once.
        setResult(lastResult.resultCode, lastResult.data);
        lastResult.finishTime = System.currentTimeMillis();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_TIMEOUT) {
            launchState = LaunchState.CLOSED;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        launchCount.incrementAndGet();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priririo);

        ActivityResult result = lastResult;
        Objects.requireNonNull(result);
        // Example: finished at t=5000 and re-created at t=5600 gives dt=600 ≤ 1000, so the new
        // instance closes immediately with the stored result.
        long dt = System.currentTimeMillis() - result.finishTime;
        if (dt <= RESULT_TIMEOUT) {
            Log.w("PririRio/Lifecycle",
                    "Finish ActivityPririRio. It has been activated in less than " + RESULT_TIMEOUT + " ms.");
            finish();
            return;
        }

        int color = ContextCompat.getColor(this, R.color.white);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            Window w = getWindow();
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
            // needs to take effect; the light-status-bar flag then gives dark icons on the white
            // bar.
            w.addFlags(Integer.MIN_VALUE);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(color);
            if (sdkInt >= 23) {

                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Resets the shared result so this run starts as cancelled; a close without any callback
        // reports exactly this.
        lastResult.resultCode = Activity.RESULT_CANCELED;
        lastResult.data = null;
        lastResult.finishTime = System.currentTimeMillis();

        carrierInfo = new OperatorInfo(this);
        customTabLauncher = new AppUserAgent(this);
        waitingForCallback = false;
        permissionChecked = false;

        boolean handled = false;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            // A VIEW intent or priririo-scheme URI reaching onCreate means a callback arrived with
            // no existing instance to receive it through onNewIntent, so it is dropped.
            if (Intent.ACTION_VIEW.equals(intent.getAction())
                    || (data != null && "priririo".equalsIgnoreCase(data.getScheme()))) {
                handled = true;
            }
        }

        if (handled) {
            Log.e(TAG, "Ignored the custom tabs callback url. No Activity waiting for a callback.");
            finish();
            return;
        }

        String urlString = intent.getStringExtra(EXTRA_PRIRIRIO_URL);

        boolean passed = isPermittedUrl(urlString);

        if (!passed) {
            Log.e(TAG, "Invalid request url. Only support https and priririo related hosts.");
            Toast.makeText(this, R.string.priririo_sdk_request_url_not_permitted, Toast.LENGTH_SHORT).show();
            finishWithMessage("지원하지 않는 url 입니다. https 의 priririo 서버만 이용 할 수 있습니다.");
            finish();
            return;
        }

        // The builder is seeded from the validated URL; openCustomTab later appends the params
        // collected in it.
        urlBuilder = new NamedMap(urlString);
        addDefaultParams();

        // Permissions already granted means the flow goes straight on. If they were denied before,
        // a rationale dialog runs PermissionRequestListener on yes and FinishOnClickListener on
        // no. Otherwise the permissions are requested directly with code 1000.
        String[] permissions = PermissionUtils.permissions;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            checkCarrierAndOpenCustomTab();

        } else if (PermissionUtils.shouldShowRationale(this, permissions)) {
            MiscUtils.showDialogSafely(new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.priririo_sdk_required_permission_rationale_msg)
                    .setPositiveButton(R.string.priririo_sdk_yes,
                            new PermissionRequestListener(this))
                    .setNegativeButton(R.string.priririo_sdk_no,
                            new FinishOnClickListener(this))
            );

        } else {
            ActivityCompat.requestPermissions(this, permissions, RESULT_TIMEOUT);
        }

    }

    @Override
    public void onDestroy() {
        launchCount.decrementAndGet();
        // Unregisters and unbinds the USIM client held by the flow. Each step has its own try so
        // the unbind still runs if unregistering fails, and client.service is cleared afterwards.
        UsimSetupFlow flow = tsmManager;
        if (flow != null) {
            // Disconnect from the USIM service
            TsmClient client = flow.usimClient;
            if (client != null && client.service != null) {
                try {
                    UsimUtils.logMessage(6, "UsumLib", "TsmClient, unregsiterClient: " + client.clientId);
                    client.service.unregisterClient(client.clientId);
                } catch (RemoteException e) {
                    UsimUtils.logError("UsumLib", "TsmClient, disconnectFromService unregisterClient", e);
                }
                try {
                    client.context.unbindService(client.serviceConnection);
                } catch (Exception e) {
                    UsimUtils.logError("UsumLib", "TsmClient, disconnectFromService unbindService", e);
                }
                client.service = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            finishWithMessage("response null");
            finish();
            return;
        }

        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finishWithMessage("response uri null");
            return;
        }

        String uriScheme = String.valueOf(uri);
        if (!uriScheme.startsWith("priririo:")) {
            finishWithMessage("scheme not priririo");
            return;
        }

        String redirectUrl = uri.getQueryParameter(EXTRA_REDIRECT_URL);
        String usimTermsYn = uri.getQueryParameter("usim_terms_yn");

        // There are three outcomes. No redirect_url is a plain success with no data. A
        // redirect_url with usim_terms_yn=Y means a second page must be opened. Any other
        // redirect_url is returned to the caller as an extra.
        if (redirectUrl == null) {
            lastResult.resultCode = Activity.RESULT_OK;
            lastResult.data = null;

        } else if (usimTermsYn != null && usimTermsYn.equalsIgnoreCase("Y")) {
            String url = null;
            try {
                // redirect_url is decoded as Base64 without line wraps into MiscUtils.charset
                // text; a decode failure leaves url null, which isPermittedUrl rejects.
                url = new String(Base64.decode(redirectUrl, Base64.NO_WRAP),
                        MiscUtils.charset);
            } catch (Exception e) {
                // do nothing
            }

            // A rejected URL leaves urlBuilder null, so addDefaultParams does nothing and
            // openCustomTab only logs and returns.
            urlBuilder = isPermittedUrl(url) ? new NamedMap(url) : null;
            addDefaultParams();

            if ("LG U+".equalsIgnoreCase(carrierInfo.operatorName)) {
                // Set so that the onResume after the first tab closes keeps the activity alive for
                // the second tab.
                resumeFromCustomTab = true;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean isOldUsimUtilsEnabled = true;
                    try {
                        Class.forName("usim.tsm.TsmClient");
                    } catch (Throwable ex) {
                        isOldUsimUtilsEnabled = false;
                    }

                    // On Android 10 and later with the USIM library present, startTelephonyService
                    // takes over and the tab is not opened here.
                    if (isOldUsimUtilsEnabled) {
                        startTelephonyService();
                        return;
                    }
                } else {
                    readSimInfo();
                }

                addSimParams();
                openCustomTab();
                return;

            } else {
                // Any other operator ends with a cancelled result carrying this message.
                finishWithMessage("wrong telecom");
            }

        } else {
            // The caller gets redirect_url exactly as received, under the same extra key.
            Intent data = new Intent();
            data.putExtra(EXTRA_REDIRECT_URL, redirectUrl);
            lastResult.resultCode = Activity.RESULT_OK;
            lastResult.data = data;
        }

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the request code of UsimSetupFlow's permission request, and 1000 is the one
        // onCreate uses.
        if (requestCode == 101) {
            if (PermissionUtils.allGranted(grantResults)) {
                // On a grant, bit 1 is set and busy is cleared before message 1 re-enters the
                // handler. On the first denial the handler reruns without the bit; any later
                // denial shows the error dialog instead.
                UsimSetupFlow flow = tsmManager;
                flow.stepFlags |= 1;
                flow.busy = false;
                flow.stepHandler.sendEmptyMessage(1);

            } else {
                UsimSetupFlow flow = tsmManager;
                if (flow.prefs.getBoolean("isFirstRequestPermissions", true)) {
                    flow.busy = false;
                    flow.stepHandler.sendEmptyMessage(1);

                } else {
                    flow.showErrorDialog(R.string.priririo_sdk_phone_permission_required);
                }
            }

            // Written after both branches, so only the very first result ever takes the retry
            // path.
            SharedPreferences.Editor edit = tsmManager.prefs.edit();
            edit.putBoolean("isFirstRequestPermissions", false);
            edit.apply();

        } else if (requestCode == 1000) {
            // A grant resumes the normal flow. A denial that still allows a rationale just
            // finishes. A permanent denial offers settings through OpenSettingsListener.
            if (PermissionUtils.allGranted(grantResults)) {
                checkCarrierAndOpenCustomTab();

            } else if (PermissionUtils.shouldShowRationale(this, PermissionUtils.permissions)) {
                finish();

            } else {
                MiscUtils.showDialogSafely(new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.priririo_sdk_required_permission_setting_guide_msg)
                        .setPositiveButton(R.string.priririo_sdk_yes,
                                new OpenSettingsListener(this))
                        .setNegativeButton(R.string.priririo_sdk_no,
                                new FinishButtonListener(this)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the tab has closed, the activity finishes with whatever lastResult holds, unless a
        // second tab is pending. For example, a user who closes the tab without a callback gets
        // the cancelled result set in onCreate.
        if (LaunchState.CLOSED == launchState) {
            launchState = LaunchState.NOTHING;
            if (resumeFromCustomTab) {
                resumeFromCustomTab = false;
            } else {
                finish();
            }
        }
    }

    /** The agent has handed over its client: ask it for the SIM information. */
    public final void onUsimReady() {
        startTelephonyService();
    }

    /** No USIM agent to use: open the page without the SIM information. */
    public final void onUsimUnavailable() {
        openCustomTab();
    }

    /** No progress view is shown while the agent answers. */
    public final void dismissProgress() {
    }

    /** The SIM information has come in: open the page with it. */
    public final void continueProgress() {
        addSimParams();
        openCustomTab();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final void readSimInfo() {
        if (!PermissionUtils.hasPermissions(this, PermissionUtils.permissions)) {
            return;
        }

        TelephonyManager manager = ContextCompat.getSystemService(this, TelephonyManager.class);
        if (manager == null) {
            return;
        }

        try {
            phoneNumber = manager.getLine1Number();
            deviceId = manager.getDeviceId();
            simSerialNumber = manager.getSimSerialNumber();

        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Rejects null or empty text, any scheme other than https, and any host outside the four
     * listed names. Host matching ignores case, path and port; for example, http on an allowed
     * host fails on the scheme alone.
     */
    private static boolean isPermittedUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        Uri uri = Uri.parse(urlString);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String str = uri.getHost();
        return "id-portal.example".equalsIgnoreCase(str)
                || "www.id-portal.example".equalsIgnoreCase(str)
                || "staging.carrier-auth.example".equalsIgnoreCase(str)
                || "carrier-auth.example".equalsIgnoreCase(str);
    }

    public enum LaunchState {
        NOTHING,
        OPENED,
        CLOSED,
    }

    /**
     * Mutable holder for the shared result. The constructor argument is ignored, and finishTime 0
     * lets the first launch pass the relaunch guard.
     */
    public static class ActivityResult {
        public Intent data = null;
        public int resultCode = Activity.RESULT_CANCELED;
        public long finishTime = 0;

        public ActivityResult(int i) {

        }
    }
}
