/*
 * Handles the token-or-error result of the Kakao login started by KakaoLogin.login. With a token,
 * it saves the Kakao login flag, keeps the token in KakaoLogin's static fields and requests the
 * user profile, which UserInfoHandler receives; without a token, it passes the error to the
 * listener and clears that state.
 */
package app.kakao.login;

import android.content.SharedPreferences;
import android.content.Context;

import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// 2
public final class LoginResultHandler extends Lambda<Unit> implements Function2<OAuthToken,Throwable,Unit> {

	/**
	 * One shared instance serves both the KakaoTalk and account login paths.
	 */
	public static final LoginResultHandler INSTANCE = new LoginResultHandler();

	/**
	 * OAuthToken + Throwable 콜백을 처리하기 위한 기본 생성자.
	 */
	public LoginResultHandler() {
		super(2);
	}

	@Override public Unit invoke(OAuthToken token, Throwable error) {

		if(token != null) {
			// 카카오 로그인 플래그 저장
			if(PreferencesManager.editor == null) {
				if(PreferencesManager.sharedPreferences == null) {
					PreferencesManager.sharedPreferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
				}
				SharedPreferences sharedPreferences = PreferencesManager.sharedPreferences;
				PreferencesManager.editor = sharedPreferences.edit();
			}
			SharedPreferences.Editor editor = PreferencesManager.editor;
			editor.putBoolean("key_is_kakao_login", true);
			// commit writes before it returns, so the flag that KakaoLogin.unlink checks is
			// already set when the profile request starts.
			editor.commit();

			// 로그인에 성공했으니 User 조회가 가능함.
			KakaoLogin.token = token;
			UserApiClient.getInstance().me(UserInfoHandler.INSTANCE);

		} else {
			// 로그인 실패
			// 혹시모르니 콜백에 담아두었던 컨텍스트 삭제
			if (KakaoLogin.listener != null) KakaoLogin.listener.onError(error);
			KakaoLogin.clearState(KakaoLogin.INSTANCE);
		}
		return Unit.INSTANCE;
	}
}
