package app.googlelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import app.config.AppConfig;

import e.f.a.b.b.a.e.c.h;
import e.f.a.b.b.a.e.c.n;
import e.f.a.b.d.l.b;
import e.f.a.b.d.q.e_2;
import e.f.a.b.l.f0_2;
import e.f.a.b.l.i;
import e.f.a.b.l.k;

import g0.o.c.g;

import java.util.Objects;

public final class GoogleLoginManager {

    /** Callback Listener */
    public static abstract interface GoogleLoginCallback {
        public abstract void onResult(GoogleSignInAccount account, b exception);
    }

    /** 로그인된 계정과 결과 콜백 */
    public static GoogleSignInAccount account;
    public static GoogleLoginCallback callback;

    /** Google Sign In Configure */
    public static final GoogleSignInOptions signInOptions;
    static {
        GoogleSignInOptions.a optionsBuilder = new GoogleSignInOptions.a(GoogleSignInOptions.u);
        optionsBuilder.a.add(GoogleSignInOptions.q);
        optionsBuilder.b();
        // Built once when the class loads and shared by every client this class creates.
        signInOptions = optionsBuilder.a();
    }

    public static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    /**
     * 마지막으로 로그인된 계정을 가져오고, 계정이 있으면 클라이언트 작업에 완료 리스너를 등록
     */
    public static void silentSignIn(GoogleLoginManager instance, Activity activity, final g0.o.b.a callback, int flags) {
        {
            g.e(activity, "activity");

            g.e(activity, "activity");
            {
                n nVar = n.b(activity);
                // Reads the stored account while holding the store's own lock.
                synchronized (nVar) {
                    account = nVar.b_3;
                }
            }

            // The client task is started only when an account was already stored. Otherwise the
            // method ends here.
            if (account != null) {
                GoogleSignInOptions gso = signInOptions;
                Objects.requireNonNull(gso, "null reference");
                e.f.a.b.b.a.e.a client = new e.f.a.b.b.a.e.a(activity, gso);
                // 완료 리스너에는 항상 null 콜백이 전달된다
                ((f0_2) client.d()).b(k.a, new SignInCompletionListener<>(null));
            }
        }
    }

    /** 구글 계정 정보를 로그로 남기고 콜백에 전달 */
    public final void notifyResult() {

        String tag = "GoogleLoginManager";
        g.c(account);
        // A null id or email is logged as the text "null".
        String message = "Google Id : " + ((account.g_3 == null) ? "null" : account.g_3);

        if (AppConfig.isDebug) Log.d(tag, message);

        {
            String tag2 = "GoogleLoginManager";
            String message2 = "Google Email : " + ((account.i == null) ? "null" : account.i);

            if (AppConfig.isDebug) Log.d(tag2, message2);

        }

        if (callback != null)
            callback.onResult(account, null);

        // Clearing the callback means each callback fires at most once per handleSignInResult.
        callback = null;
    }

    /** 구글 로그인 결과 처리 */
    public final void handleSignInResult(Intent intent, GoogleLoginCallback callback) {

        // Stored before processing so that both notifyResult and the failure path can reach it.
        GoogleLoginManager.callback = callback;
        e.f.a.b.b.a.e.b signInResult;
        // A missing intent counts as a failed sign-in with a fixed status. An account in the
        // extras counts as success regardless of the status extra.
        if (intent == null) {
            signInResult = new e.f.a.b.b.a.e.b(null, Status.l);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            // Without an account, the status extra is kept if present; otherwise the same fixed
            // status as for a missing intent is used.
            if (signedInAccount == null) {
                signInResult = new e.f.a.b.b.a.e.b(null, status == null ? Status.l : status);
            } else {
                signInResult = new e.f.a.b.b.a.e.b(signedInAccount, Status.j);
            }
        }
        i task;
        {
            GoogleSignInAccount acct = signInResult.g;

            // The task succeeds only when the status check passes and an account is present.
            if (signInResult.f.C() && acct != null)
                task = e_2.e(acct);
            else
                task = e_2.d(c0.y.g.o(signInResult.f));
        }
        {
            try {
                // A failure surfaces as exception b and is reported through the callback with a
                // null account. The callback is cleared on both paths.
                account = (GoogleSignInAccount) task.j(b.class);
                notifyResult();
            } catch (b exception) {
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
            g.e(activity, "activity");
        }
        {
            GoogleSignInOptions options = signInOptions;
            Objects.requireNonNull(options, "null reference");
            e.f.a.b.b.a.e.a client = new e.f.a.b.b.a.e.a(activity, options);
            g.d(client, "client");
            Context clientContext = client.a_4;
            Intent intent;
            // 클라이언트 구현 방식에 따라 로그인 Intent 생성
            switch (e.f.a.b.b.a.e.h.a_4[client.e() - 1]) {
                case 1:
                    {
                        GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.d;
                        h.a.a("getFallbackSignInIntent()");
                        intent = h.a(clientContext, clientOptions);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                case 2:
                    intent = h.a(clientContext, (GoogleSignInOptions) client.d);
                    break;
                default:
                    {
                        GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.d;
                        h.a.a("getNoImplementationSignInIntent()");
                        intent = h.a(clientContext, clientOptions);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
            }
            g.d(intent, "client.signInIntent");
            // The result comes back to the activity's onActivityResult with request code 10001.
            activity.startActivityForResult(intent, 10001);
        }
    }

}
