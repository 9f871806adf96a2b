/*
 * Once a Task<Void> completes (its log lines report it as the Google Play services check), fetches
 * the push registration token and stores it in shared preferences under "key_fcm_token". If the
 * outer task failed, it logs and stops. Otherwise it asks FirebaseMessaging for the token, and if
 * that fails it falls back to FirebaseInstanceId.getInstanceId. Both success paths store the token
 * with the same steps: compare it with the saved value and write only when it differs. The
 * activity supplies only the log tag, and logging happens only when AppConfig.isDebug is set.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;
import android.util.Log;

import app.config.AppConfig;
import app.prefs.PreferencesManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.ui.activity.screen.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as the completion listener of a Task<Void>; each call handles one completion and
 * keeps no state beyond the activity reference.
 */
public final class FcmTokenCompleteListener<TResult> implements OnCompleteListener<Void> {
    /**
     * Read only for its tag field, which is the log tag in every branch.
     */
    public final SplashActivity activity;

    public FcmTokenCompleteListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onComplete(Task<Void> googleTask) {
        Intrinsics.checkNotNullParameter(googleTask, "googleTask");
        // A failed outer task ends here: no token request is made and nothing is written to
        // preferences. In release builds it leaves no trace at all.
        if (!googleTask.isSuccessful()) {
            SplashActivity splashActivity = this.activity;
            int companion = SplashActivity.COMPANION;
            String tag = splashActivity.tag;
            String str2 = "Google play services error.";
            // These checks throw if splashActivity.tag is null, even in release builds where
            // nothing would be logged.
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(str2, "message");
            if (AppConfig.isDebug) {
                Log.e(tag, str2);
                return;
            }
            return;
        }
        SplashActivity splashActivity2 = this.activity;
        int companion2 = SplashActivity.COMPANION;
        String tag2 = splashActivity2.tag;
        String str3 = "Google play services okay.";
        Intrinsics.checkNotNullParameter(tag2, "tag");
        Intrinsics.checkNotNullParameter(str3, "message");
        if (AppConfig.isDebug) {
            Log.e(tag2, str3);
        }
        // The token fetch starts only after the outer task succeeded, so the order is the outer
        // check, then FirebaseMessaging, then possibly FirebaseInstanceId.
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseMessaging, "FirebaseMessaging.getInstance()");
        Task<String> tokenTask = firebaseMessaging.getToken();
        // Handles the FirebaseMessaging result; on failure it starts a second, different
        // asynchronous request rather than retrying the first.
        OnCompleteListener<String> tokenListener = new OnCompleteListener<String>() {
            @Override
            public final void onComplete(Task<String> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    SplashActivity splashActivity = FcmTokenCompleteListener.this.activity;
                    int companion = SplashActivity.COMPANION;
                    String tag = splashActivity.tag;
                    // The message embeds task.getException(); string concatenation renders it as
                    // "null" if the task carries none.
                    String str = "1] FirebaseMessaging Fetching FCM registration token failed - " + task.getException();
                    Intrinsics.checkNotNullParameter(tag, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    if (AppConfig.isDebug) {
                        Log.e(tag, str);
                    }
                    // Fall back to FirebaseInstanceId for the token
                    FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "FirebaseInstanceId.getInstance()");
                    // The fallback starts only from this failure branch, so each run of the token
                    // listener reaches at most one of the two store blocks.
                    Task<InstanceIdResult> instanceIdTask = instance.getInstanceId();
                    OnCompleteListener<InstanceIdResult> instanceIdListener = new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public final void onComplete(Task<InstanceIdResult> it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            // On success the token comes from InstanceIdResult.getToken. On
                            // failure both sources have failed, and a debug log line is the only
                            // record.
                            if (it.isSuccessful()) {
                                InstanceIdResult result = it.getResult();
                                Intrinsics.checkNotNullExpressionValue(result, "it.result");
                                String token = result.getToken();
                                Intrinsics.checkNotNullExpressionValue(token, "it.result.token");
                                SplashActivity splashActivity = FcmTokenCompleteListener.this.activity;
                                int companion = SplashActivity.COMPANION;
                                String tag = splashActivity.tag;
                                String message = "FCM Token : " + token;
                                Intrinsics.checkNotNullParameter(tag, "tag");
                                Intrinsics.checkNotNullParameter(message, "message");
                                if (AppConfig.isDebug) {
                                    Log.d(tag, message);
                                }
                                // Preferences are created lazily by whichever caller needs them
                                // first, always under "HP_PREFERENCE" in private mode.
                                if (PreferencesManager.preferences == null) {
                                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                                }
                                SharedPreferences preferences = PreferencesManager.preferences;
                                Intrinsics.checkNotNull(preferences);
                                // areEqual is null-safe, so the write and commit happen only when
                                // the new token differs from the saved one. For example, a launch
                                // that returns the already saved token writes nothing.
                                String string = preferences.getString("key_fcm_token", "");
                                if (!Intrinsics.areEqual(string, token)) {
                                    // The editor is created once and kept in
                                    // PreferencesManager.editor, so later writes anywhere that use
                                    // that field share this same Editor instance.
                                    if (PreferencesManager.editor == null) {
                                        if (PreferencesManager.preferences == null) {
                                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                                        }
                                        SharedPreferences editorSource = PreferencesManager.preferences;
                                        Intrinsics.checkNotNull(editorSource);
                                        PreferencesManager.editor = editorSource.edit();
                                    }
                                    SharedPreferences.Editor editor = PreferencesManager.editor;
                                    Intrinsics.checkNotNull(editor);
                                    editor.putString("key_fcm_token", token);
                                    // commit persists the new token synchronously before the
                                    // listener returns.
                                    editor.commit();
                                }
                            } else {
                                SplashActivity splashActivity2 = FcmTokenCompleteListener.this.activity;
                                int companion2 = SplashActivity.COMPANION;
                                String tag2 = splashActivity2.tag;
                                String str2 = "2] FirebaseInstanceId Fetching FCM registration token failed, too - " + it.getException();
                                Intrinsics.checkNotNullParameter(tag2, "tag");
                                Intrinsics.checkNotNullParameter(str2, "message");
                                if (AppConfig.isDebug) {
                                    Log.e(tag2, str2);
                                }
                            }
                        }
                    };
                    // Registered on TaskExecutors.MAIN_THREAD, so this listener, including its
                    // preference write, runs on the main thread.
                    instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, instanceIdListener);
                    Intrinsics.checkNotNullExpressionValue(instanceIdTask, "FirebaseInstanceId.getIn…                        }");
                    // Returning here keeps the failure path from reaching task.getResult(), which
                    // throws on a failed task.
                    return;
                }
                // Primary success path: getResult is the token string. It is logged only in debug
                // builds and then stored with the same compare-then-commit steps as the fallback.
                String str2 = task.getResult();
                SplashActivity splashActivity3 = FcmTokenCompleteListener.this.activity;
                int companion3 = SplashActivity.COMPANION;
                String tag3 = splashActivity3.tag;
                String message2 = "FCM Token : " + str2;
                Intrinsics.checkNotNullParameter(tag3, "tag");
                Intrinsics.checkNotNullParameter(message2, "message");
                if (AppConfig.isDebug) {
                    Log.d(tag3, message2);
                }
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                }
                SharedPreferences preferences2 = PreferencesManager.preferences;
                Intrinsics.checkNotNull(preferences2);
                String string2 = preferences2.getString("key_fcm_token", "");
                // Same change check as the fallback path. For example, saved "abc" and fetched
                // "abc" skip the write, while saved "abc" and fetched "xyz" overwrite the key.
                if (!Intrinsics.areEqual(string2, str2)) {
                    if (PreferencesManager.editor == null) {
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences editorSource2 = PreferencesManager.preferences;
                        Intrinsics.checkNotNull(editorSource2);
                        PreferencesManager.editor = editorSource2.edit();
                    }
                    SharedPreferences.Editor editor2 = PreferencesManager.editor;
                    Intrinsics.checkNotNull(editor2);
                    editor2.putString("key_fcm_token", str2);
                    editor2.commit();
                }
            }
        };
        // The outer onComplete returns right after attaching this listener; the token is stored
        // later, asynchronously, when the fetch finishes.
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);
        Intrinsics.checkNotNullExpressionValue(tokenTask, "FirebaseMessaging.getIns…      }\n                }");
    }
}
