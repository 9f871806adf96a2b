package app.ui.listener;

import android.view.View;

import app.googlelogin.GoogleLoginManager;
import app.kakao.login.KakaoLogin;
import app.kakao.callback.NaverLoginManager;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;

public final class SignUpSocialLoginClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpSocialLoginClickListener(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clears the Naver and Kakao sessions and signs out of Google before the
        // interactive Google sign-in starts.
        NaverLoginManager.instance.logout(null);
        KakaoLogin.INSTANCE.unlink(null);
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, this.activity, null, 2);
        GoogleLoginManager.INSTANCE.startSignIn(this.activity);
    }
}
