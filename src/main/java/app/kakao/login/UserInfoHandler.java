package app.kakao.login;

import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

import com.kakao.sdk.user.UserApiClient;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

// 3
public final class UserInfoHandler extends Lambda<Unit> implements Function2<User,Throwable,Unit> {

	/**
	 * UserInfoHandler 는 class 객체를 생성하지 않고도 해당 Class 안에 정의된 method 를 사용할 수 있도록 static 필드변수로 선언해준다.
	 */
	public static final UserInfoHandler INSTANCE = new UserInfoHandler();

	/**
	 * User + Throwable 콜백을 처리하기 위한 기본 생성자.
	 */
	public UserInfoHandler() {
		super(2);
	}

	@Override public Unit invoke(User user, Throwable error) {
		/**
		 * 카카오 유저 정보 조회가 잘 되었을 경우에 이메일도 반드시 가지고 와야 하므로, 만약 이메일 정보를 가져오지 못했다면 추가 scope 로 이메일 접근권한에 대한 동의를 요청하도록 한다.
		 * */
		if((user != null ? user.getKakaoAccount() : null) != null) {
			if(((Account)user.getKakaoAccount()).getEmail() == null) {
				if(Boolean.TRUE.equals(user.getKakaoAccount().getEmailNeedsAgreement())) {
					// The email scope is asked at most once per flow. If the repeated lookup still
					// has no email, onSuccess runs without it.
					if(!KakaoLogin.emailScopeRequested) {
						List scopes = CollectionsKt.listOf("account_email");
						UserApiClient.getInstance().loginWithNewScopes(KakaoLogin.context, scopes, TokenHandler.INSTANCE);
						KakaoLogin.emailScopeRequested = true; // 플래그 ON
						// Returns without notifying or clearing, so listener, context and token
						// survive the consent round trip. TokenHandler then repeats the lookup,
						// which lands here again.
						return Unit.INSTANCE;
					}
				}
			}
			if(KakaoLogin.listener != null) KakaoLogin.listener.onSuccess(user, KakaoLogin.token);

			// 로그인 과정이 전부 끝났으므로 멤버변수 초기화
			KakaoLogin.listener = null;
			KakaoLogin.context = null;
			KakaoLogin.token = null;
			KakaoLogin.emailScopeRequested = false;

		} else {
			// 로그인 실패
			// 혹시모르니 콜백에 담아두었던 컨텍스트 삭제
			if(KakaoLogin.listener != null) KakaoLogin.listener.onError(error);
			KakaoLogin.clearState(KakaoLogin.INSTANCE);
		}
		return Unit.INSTANCE;
	}

}
