package app.kakao.login;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// 3-1
public final class TokenHandler extends Lambda<Unit> implements Function2<OAuthToken,Throwable,Unit> {

	public static final TokenHandler INSTANCE = new TokenHandler();

	/**
	 * OAuthToken + Throwable 콜백을 처리하기 위한 기본 생성자.
	 */
	public TokenHandler() {
		super(2);
	}

	@Override public Unit invoke(OAuthToken token, Throwable error) {
		if(token != null) {
			// 추가 동의 조건을 충족했으니 User 조회가 가능함.
			KakaoLogin.token = token;
			UserApiClient.getInstance().me(UserInfoHandler.INSTANCE);

		} else {
			// 로그인 실패
			// 혹시모르니 콜백에 담아두었던 컨텍스트 삭제
			if(KakaoLogin.listener != null) KakaoLogin.listener.onError(error);
			KakaoLogin.clearState(KakaoLogin.INSTANCE);
		}
		return Unit.INSTANCE;
	}

}
