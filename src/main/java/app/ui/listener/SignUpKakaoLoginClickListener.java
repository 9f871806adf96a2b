/*
 * Handles a tap on the sign-up screen by signing out of the Naver, Kakao and Google sessions, then
 * starting Kakao login. SignUpLoginAction passes itself to a KakaoLoginCallback, which reaches the
 * activity through the action's listener field and reports success or shows an error popup.
 */
package app.ui.listener;

import android.view.View;

import app.googlelogin.GoogleLoginManager;
import app.kakao.login.KakaoLogin;
import app.kakao.callback.NaverLoginManager;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SignUpKakaoLoginClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpKakaoLoginClickListener(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    /**
     * An inner action, so each instance is tied to the listener that created it and, through it,
     * to the activity.
     */
    public final class SignUpLoginAction extends Lambda<Unit> implements Function0<Unit> {
        // Enclosing listener, read by the login callback
        public final SignUpKakaoLoginClickListener listener = SignUpKakaoLoginClickListener.this;

        public SignUpLoginAction() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Unit invoke() {
            // The callback gets this action, not the activity, and resolves the activity later
            // through listener.activity.
            KakaoLogin.INSTANCE.login(SignUpKakaoLoginClickListener.this.activity, new KakaoLoginCallback(this));
            return Unit.INSTANCE;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignUpActivity signUpActivity = this.activity;
        SignUpLoginAction launchAction = new SignUpLoginAction();
        // Naver logout, Kakao unlink and Google sign-out all run before the Kakao login
        // starts.
        NaverLoginManager.instance.logout(null);
        // The sign-out calls get no callbacks, so login starts right after they return, without
        // checking their outcome.
        KakaoLogin.INSTANCE.unlink(null);
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, signUpActivity, null, 2);
        // Runs directly inside onClick. The action object is only a carrier for the callback's
        // back-reference.
        launchAction.invoke();
    }
}
