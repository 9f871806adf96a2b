/*
 * Drives Google Sign-In through Play services: startSignIn launches the sign-in activity with
 * options asking for email and ID, and handleSignInResult turns the returned Intent into either an
 * account or an ApiException. Both paths share static state: the pending callback and the last
 * known account. The callback is stored when handleSignInResult starts and cleared after its
 * single delivery. The account is overwritten by both the result path and signOut. A successful
 * result goes through notifyResult, which logs the ID and email in debug builds and hands the
 * account to the callback.
 */
package app.googlelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import app.config.AppConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class GoogleLoginManager {

    /** Callback Listener */
    public static abstract interface GoogleLoginCallback {
        /**
         * In calls from this class exactly one argument is non-null: the account on success, or
         * the exception on failure.
         */
        public abstract void onResult(GoogleSignInAccount account, ApiException exception);
    }

    /** 로그인된 계정과 결과 콜백 */
    public static GoogleSignInAccount account;
    /**
     * Held only while a result is being delivered; it is set back to null after delivery, so a
     * later notifyResult call reaches no listener.
     */
    public static GoogleLoginCallback callback;

    /** Google Sign In Configure */
    public static final GoogleSignInOptions signInOptions;
    static {
        // DEFAULT_SIGN_IN plus email and ID, built once in the static initializer and reused by
        // every client created in this class.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail();
        optionsBuilder.requestId();
        signInOptions = optionsBuilder.build();
    }

    /**
     * Supplies the instance for the non-static startSignIn and the instance argument of the
     * signOut overloads.
     */
    public static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    /**
     * 마지막으로 로그인된 계정을 가져오고, 계정이 있으면 클라이언트 작업에 완료 리스너를 등록
     */
    public static void signOut(Activity activity) {
        signOut(INSTANCE, activity, null, 2);
    }

    /**
     * Makes exactly the same call as signOut(Activity).
     */
    public static void signOutWithSilent(Activity activity) {
        signOut(INSTANCE, activity, null, 2);
    }

    public static void signOut$default(GoogleLoginManager instance, Activity activity, Function0<Unit> callback, int flags) {
        signOut(instance, activity, callback, flags);
    }

    /**
     * The static account is overwritten with whatever getLastSignedInAccount returns, including
     * null, and is not reset once the sign-out completes.
     */
    public static void signOut(GoogleLoginManager instance, Activity activity, final Function0<Unit> callback, int flags) {
        {
            Intrinsics.checkNotNullParameter(activity, "activity");

            Intrinsics.checkNotNullParameter(activity, "activity");
            {
                account = GoogleSignIn.getLastSignedInAccount(activity);
            }

            // With no signed-in account, no client is created and nothing is signed out.
            if (account != null) {
                GoogleSignInOptions gso = signInOptions;
                Objects.requireNonNull(gso, "null reference");
                GoogleSignInClient client = GoogleSignIn.getClient(activity, gso);
                // 완료 리스너에는 항상 null 콜백이 전달된다
                client.signOut().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignInCompletionListener<>(null));
            }
        }
    }

    /** 구글 계정 정보를 로그로 남기고 콜백에 전달 */
    public static void notifyResult() {

        // Precondition: account must already be set, because checkNotNull throws on null before
        // any logging or callback.
        String tag = "GoogleLoginManager";
        Intrinsics.checkNotNull(account);
        String message = "Google Id : " + ((account.getId() == null) ? "null" : account.getId());

        // The ID and email reach the log only when AppConfig.isDebug is true.
        if (AppConfig.isDebug) Log.d(tag, message);

        {
            String tag2 = "GoogleLoginManager";
            String message2 = "Google Email : " + ((account.getEmail() == null) ? "null" : account.getEmail());

            if (AppConfig.isDebug) Log.d(tag2, message2);

        }

        if (callback != null)
            callback.onResult(account, null);

        // One-shot delivery: after this, a second call finds no callback.
        callback = null;
    }

    /** 구글 로그인 결과 처리 */
    public static void handleSignInResult(Intent intent, GoogleLoginCallback callback) {

        // Stored in the static field first, because both the success path through notifyResult and
        // the catch block read the callback from there.
        GoogleLoginManager.callback = callback;
        GoogleSignInResult signInResult;
        // A null Intent is treated as RESULT_INTERNAL_ERROR.
        if (intent == null) {
            signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            // A present account means success whatever the status extra says; with no account and
            // no status, the result falls back to RESULT_INTERNAL_ERROR.
            if (signedInAccount == null) {
                signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
            } else {
                signInResult = new GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS);
            }
        }
        Task<GoogleSignInAccount> task;
        {
            GoogleSignInAccount acct = signInResult.getSignInAccount();

            // Success needs both a success status and an account. Otherwise the status is wrapped
            // in an ApiException, which getResult below rethrows.
            if (signInResult.getStatus().isSuccess() && acct != null)
                task = Tasks.forResult(acct);
            else
                task = Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus()));
        }
        {
            try {
                // A failure surfaces as an ApiException and is reported through the callback with a
                // null account. The callback is cleared on both paths.
                account = task.getResult(ApiException.class);
                notifyResult();
            } catch (ApiException exception) {
                exception.printStackTrace();

                if (GoogleLoginManager.callback != null)
                    GoogleLoginManager.callback.onResult(null, exception);

                GoogleLoginManager.callback = null;
            }
        }
    }

    /** 구글 로그인 시작 */
    public final void startSignIn(Activity activity) {
        {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
        {
            GoogleSignInOptions options = signInOptions;
            Objects.requireNonNull(options, "null reference");
            GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
            Intrinsics.checkNotNullExpressionValue(client, "client");
            Intent intent;
            // 클라이언트 구현 방식에 따라 로그인 Intent 생성
            intent = client.getSignInIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "client.signInIntent");
            // 10001 is the request code returned with this activity's result.
            activity.startActivityForResult(intent, 10001);
        }
    }

}
