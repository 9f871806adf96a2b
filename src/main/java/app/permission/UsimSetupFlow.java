/*
 * Drives USIM setup as four ordered steps on the main looper: runtime permissions, a version
 * check, binding the proxy service, then an agent-state request. Each finished step sets its bit
 * in stepFlags, and a message with what equal to 1 on stepHandler runs the first step whose bit is
 * still clear. The busy flag stops a second step from starting while one runs; the version result
 * and an agent result of 2000 clear it and post the next message. When all four bits are set, the
 * TsmClient is handed to the activity behind the DeclineHandler callback.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import app.dialog.ActivityRef;
import app.dialog.DeclineHandler;
import app.priririo.util.MiscUtils;
import app.priririo.util.PermissionUtils;

import com.hi.pineapple.R;
import com.wellevel.priririo.activity.ActivityPririRio;

import app.usim.tsm.TsmCallback;
import usim.tsm.TsmClient;
import app.usim.tsm.UiListener;
import usim.tsm.UsimUtils;

import org.json.JSONObject;

/**
 * Runs the USIM setup steps for an activity: permissions, version check,
 * service binding and agent state.
 */
public class UsimSetupFlow {

    /**
     * Distinct powers of two, so they OR into stepFlags; all four done gives 1|2|4|8 = 15. The
     * value 1 is also the only message what stepHandler acts on.
     */
    private static final int STEP_PERMISSION_CALLBACK = 1;
    private static final int STEP_VERSION_CHECK_CALLBACK = 2;
    private static final int STEP_SERVICE_CALLBACK = 4;
    private static final int STEP_AGENT_CALLBACK = 8;

    public final Activity activity;
    public final SharedPreferences prefs;
    /**
     * Must be a DeclineHandler: the version callback and the final step cast it to that type.
     */
    public final UsimCallback callback;
    public TsmClient usimClient;

    /** A logical OR of finished steps. Steps are defined as static constants. */
    public int stepFlags;
    /**
     * Set while a step is in progress; stepHandler ignores messages until it is cleared.
     */
    public boolean busy;

    public UsimSetupFlow(Activity activity, UsimCallback callback) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("UsimLib", Context.MODE_PRIVATE);
        this.callback = callback;

        // Below API 23 permissions are granted at install time, so the permission step starts out
        // marked done.
        if (Build.VERSION.SDK_INT < 23
                || PermissionUtils.hasPermissions(activity, PermissionUtils.permissions)) {
            stepFlags |= STEP_PERMISSION_CALLBACK;
        }
    }

    /** {@link UsimUtils.ResultCallback} for {@link #stepHandler}. */
    public final UsimUtils.ResultCallback agentCallback = new UsimUtils.ResultCallback() {
        @Override
        public void onResult(JSONObject result) {
            // Cleared before parsing, so a decline or a parse error still lets later messages run.
            busy = false;
            try {
                final int code = result.getInt("resultCode");
                // A finishing activity gets neither a decline nor a next step.
                if (activity.isFinishing()) {
                    return;
                }
                // Only result code 1001 accepts the version; any other code, or a missing
                // resultCode that throws, declines.
                if (code != 1001) {
                    ((DeclineHandler) callback).onDeclined();
                } else {
                    stepFlags |= STEP_VERSION_CHECK_CALLBACK;
                    stepHandler.sendEmptyMessage(STEP_PERMISSION_CALLBACK);
                }
            } catch (Exception e) {
                ((DeclineHandler) callback).onDeclined();
            }
        }
    };

    /** {@link UiListener} for {@link #stepHandler}. */
    public final UiListener serviceCallback = new UiListenerImpl();

    public class UiListenerImpl implements UiListener {
        public final UsimSetupFlow controller = UsimSetupFlow.this;
    }

    /** {@link TsmCallback} for {@link #stepHandler}. */
    public final TsmCallback stateCallback = new CallbackImpl();

    public class CallbackImpl implements TsmCallback {
        public final UsimSetupFlow controller = UsimSetupFlow.this;
    }

    /**
     * Each message runs the first step that is not yet marked in {@link #stepFlags};
     * once all steps are done, the activity receives the {@link TsmClient}.
     */
    public final Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are dropped, and so is a message that arrives while a step is
            // running.
            if (msg.what != STEP_PERMISSION_CALLBACK || busy) {
                return;
            }
            busy = true;
            if ((stepFlags & STEP_PERMISSION_CALLBACK) == 0) {
                final boolean rationale =
                        PermissionUtils.shouldShowRationale(activity, PermissionUtils.permissions);
                // The preference defaults to true, so the system permission prompt is used until
                // the stored value says otherwise.
                final boolean firstCall = prefs.getBoolean("isFirstRequestPermissions", true);
                if (firstCall || rationale) {
                    // Request code 101; the permission bit is not set here, so another message
                    // repeats this step until it is set.
                    ActivityCompat.requestPermissions(activity, PermissionUtils.permissions, 101);
                } else {
                    // When no prompt is due, a non-cancelable dialog leaves only the settings and
                    // close buttons, and both finish the activity.
                    MiscUtils.showDialogSafely(new AlertDialog.Builder(activity)
                            .setMessage(R.string.priririo_sdk_required_permission_setting_guide_msg)
                            .setPositiveButton(R.string.priririo_sdk_setting_label,
                                    new OpenSettingsDialogListener(UsimSetupFlow.this))
                            .setNegativeButton(R.string.priririo_sdk_close,
                                    new DismissAndFinishListener(UsimSetupFlow.this))
                            .setCancelable(false));
                }
            } else if ((stepFlags & STEP_VERSION_CHECK_CALLBACK) == 0) {
                UsimUtils.logLevel = 2;
                new UsimUtils.VersionCheckTask().execute(activity, agentCallback);
            } else if ((stepFlags & STEP_SERVICE_CALLBACK) == 0) {
                // The client gets the UI listener before binding, so service events reach
                // serviceCallback.
                usimClient = new TsmClient(activity);
                usimClient.uiListener = serviceCallback;

                Intent intent = new Intent();
                // Explicit component and action of the proxy service; BIND_AUTO_CREATE creates the
                // service if it is not running.
                intent.setClassName("com.priralio.tsmproxy", "com.priralio.tsmproxy.TsmClientService");
                intent.setAction("com.priralio.tsmproxy.ITsmClientService");
                if (usimClient.context.bindService(intent, usimClient.serviceConnection,
                        Context.BIND_AUTO_CREATE)) {
                    UsimUtils.logMessage(Log.DEBUG, "UsimLib", "bindService successful");
                } else {
                    UsimUtils.logMessage(Log.DEBUG, "UsimLib", "bindService fail");
                    if (!activity.isFinishing()) {
                        showErrorDialog(R.string.priririo_sdk_service_connection_failed);
                    }
                }
            } else if ((stepFlags & STEP_AGENT_CALLBACK) == 0) {
                usimClient.callback = stateCallback;

                int code;
                try {
                    code = usimClient.service.requestAgentStateWithUI(usimClient.requestParam,
                            TsmClient.buildCallerInfo(usimClient.context));
                } catch (Exception e) {
                    UsimUtils.logError("UsimLib", "requestAgentStateWithUI, error: " + e.getMessage(), e);
                    // A thrown call maps to 2001, which onAgentResult handles as its default case
                    // and finishes the activity.
                    code = 2001;
                }
                onAgentResult(UsimSetupFlow.this, code);
            } else {
                // All four bits are set here, so stepFlags is 15.
                TsmClient client = usimClient;
                DeclineHandler handler = (DeclineHandler) callback;
                ActivityPririRio owner = handler.activity;
                // DeclineHandler.onDeclined checks and clears the same flag, so only the first of
                // ready or unavailable reaches the activity.
                if (owner.waitingForCallback) {
                    owner.waitingForCallback = false;
                    owner.usumClient = client;
                    client.infoListener = new ActivityRef(owner);
                    owner.setOperatorName(owner.carrierInfo.operatorName);
                    handler.activity.onUsimReady();
                }
            }
        }
    };

    /**
     * On 2000 the agent step is marked done and the next step runs; on 2002 nothing
     * happens; any other result finishes the activity.
     */
    public static void onAgentResult(UsimSetupFlow flow, int result) {
        switch (result) {
            case 2000:
                flow.stepFlags |= STEP_AGENT_CALLBACK;
                flow.busy = false;
                flow.stepHandler.sendEmptyMessage(STEP_PERMISSION_CALLBACK);
                break;
            // busy stays true, so later step messages are ignored until another path clears it.
            case 2002:
                break;
            default:
                flow.activity.finish();
        }
    }

    /**
     * Shows a non-cancelable error dialog whose only button closes it and finishes the activity.
     */
    public final void showErrorDialog(int message) {
        MiscUtils.showDialogSafely(new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.priririo_sdk_ok,
                        new CloseDialogListener(UsimSetupFlow.this))
                .setCancelable(false));
    }
}
