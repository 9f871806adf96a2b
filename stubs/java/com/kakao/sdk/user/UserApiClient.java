// Stand-in for the Kakao SDK v2 (com.kakao.sdk.user.UserApiClient): signs in one local test account
// (user id 1001, e-mail sns-test@example.com); the token lives in memory. Callbacks come on the main
// thread, as the SDK's do.
package com.kakao.sdk.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    public static final long TEST_USER_ID = 1001L;
    public static final String TEST_EMAIL = "sns-test@example.com";

    private static final UserApiClient INSTANCE = new UserApiClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OAuthToken token;

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null;
    }

    private void issue(final List<String> scopes, final Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The expiry is fixed at 43,199 seconds ahead, and this login never fails or is
                // cancelled.
                token = new OAuthToken("kakao-test-access-token", new Date(System.currentTimeMillis() + 43199000L),
                        "kakao-test-refresh-token", scopes);
                callback.invoke(token, null);
            }
        });
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        issue(new ArrayList<String>(), callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        issue(new ArrayList<String>(), callback);
    }

    public void loginWithNewScopes(Context context, List<String> scopes,
                                   Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        issue(new ArrayList<>(scopes), callback);
    }

    public void me(final Function2<? super User, ? super Throwable, Unit> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // No profile is fetched: any stored token, even an expired one, yields the fixed
                // test account.
                if (token == null) callback.invoke(null, new ClientError(ClientErrorCause.TokenNotFound));
                else callback.invoke(new User(TEST_USER_ID, new Account(TEST_EMAIL, false)), null);
            }
        });
    }

    private void end(final Function1<? super Throwable, Unit> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Throwable error = token == null ? new ClientError(ClientErrorCause.TokenNotFound) : null;
                token = null;
                callback.invoke(error);
            }
        });
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        end(callback);
    }

    /**
     * This is the same as logout; no server call unlinks the account.
     */
    public void unlink(Function1<? super Throwable, Unit> callback) {
        end(callback);
    }
}
