/*
 * Click handler on the sign-up screen that starts a Naver sign-in. It first logs out of Naver,
 * unlinks Kakao and signs out of Google, then runs SignUpNaverLoginAction, whose login call
 * reports to a NaverLoginCallback built around it.
 */
package app.ui.listener;

import android.view.View;

import app.googlelogin.GoogleLoginManager;
import app.kakao.callback.NaverLoginManager;
import app.kakao.login.KakaoLogin;

import com.hi.pineapple.ui.activity.screen.SignUpActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity $activity;

    public SignUpClickListener(SignUpActivity signUpActivity) {
        this.$activity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        SignUpActivity signUpActivity = this.$activity;
        // The action is built before the sign-outs but invoked only after them.
        Function0<Unit> naverLogin = new SignUpNaverLoginAction(this);
        // Clear the previous SNS sessions before the Naver login starts.
        NaverLoginManager.instance.logout(null);
        KakaoLogin.INSTANCE.unlink(null);
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, signUpActivity, null, 2);
        naverLogin.invoke();
    }

    /**
     * Keeps the listener so NaverLoginCallback can reach the activity through listener.$activity.
     */
    public static final class SignUpNaverLoginAction extends Lambda<Unit> implements Function0<Unit> {
        public final SignUpClickListener listener;

        public SignUpNaverLoginAction(SignUpClickListener signUpClickListener) {
            super(0);
            this.listener = signUpClickListener;
        }

        @Override
        public Unit invoke() {
            NaverLoginManager.instance.login(this.listener.$activity, new NaverLoginCallback(this));
            return Unit.INSTANCE;
        }
    }
}
