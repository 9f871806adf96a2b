package app.kakao.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.prefs.PreferencesManager;

import com.hi.pineapple.application.HPApplication;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 카카오 로그인을 담당하는 유틸 클래스
 *
 * - 카카오톡 설치 여부에 따라 talk/web 로그인 분기
 * - 카카오 로그인 여부 플래그 관리
 * - 성공 시 카카오 유저 정보(User)까지 가져와 리스너에 전달
 *
 * 사용 패턴:
 * 1) {@link #login(Context, LoginListener)} 호출 → 카카오 로그인 플로우 시작
 * 2) 내부 콜백을 통해 토큰 발급 → UserInfo 조회 → 이메일 추가 스코프 필요 시 처리
 * 3) 필요 시 {@link #unlink(Function0)} 로 카카오 연결 해제
 */
public final class KakaoLogin {

	/**
	 * 카카오 로그인 성공/실패 결과를 외부에 전달하기 위한 리스너 인터페이스.
	 */
	public interface LoginListener {
		/**
		 * 카카오 로그인 및 유저 정보 조회까지 모두 성공했을 때 호출.
		 *
		 * @param user  카카오 유저 정보 (id, 프로필, 이메일 등)
		 * @param token 카카오가 발급한 액세스/리프레시 토큰
		 */
		void onSuccess(User user, OAuthToken token);

		/**
		 * 카카오 로그인 / 유저 정보 조회 중 오류 발생 시 호출.
		 *
		 * @param throwable 오류 원인
		 */
		void onError(Throwable throwable);
	}

	/** 외부에서 전달한 리스너를 보관하는 필드 (로그인 플로우 동안만 유지) */
	public static LoginListener listener;

	/** 로그인 요청을 시작한 Context를 보관하는 필드 (Activity 등) */
	@SuppressLint("StaticFieldLeak")
	public static Context context;

	/** 카카오로부터 발급받은 토큰을 잠시 보관하는 필드 */
	public static OAuthToken token;

	/**
	 * 이메일 스코프를 추가 요청했는지 여부.
	 *
	 * - 사용자가 이메일 제공을 거부했거나 스코프 추가를 이미 한 번 시도한 경우,
	 *   같은 플로우에서 반복해서 물어보지 않기 위해 플래그로 관리.
	 */
	public static boolean emailScopeRequested;

	/** 다른 객체(콜백 등)에서 이 객체를 컨텍스트 없이 참조할 수 있도록 제공 (연결 끊기 경로 등에서 사용) */
	public static final KakaoLogin INSTANCE = new KakaoLogin();

	/** 로그인 플로우 동안 보관한 상태 초기화 */
	public static final void clearState(KakaoLogin kakaoLogin) {
		// Resets every field that login() and the handlers fill, so the next flow starts with no
		// stale listener, Context or token and may ask for the email scope again.
		listener = null;
		context = null;
		token = null;
		emailScopeRequested = false;
	}

	/**
	 * 카카오 로그인 시작 함수.
	 *
	 * 1) 카카오 SDK로 로그인 시도 (카카오톡 설치 여부에 따라 talk/web 분기)
	 * 2) 성공하면 카카오 유저 정보(User)까지 가져옴
	 * 3) 필요하면 이메일 스코프 추가 요청
	 * 4) 모두 성공하면 리스너의 onSuccess 호출
	 *
	 * @param context  로그인 Activity / 로그인 창을 띄울 Context
	 * @param listener 성공/실패 결과를 전달받을 리스너
	 */
	public void login(Context context, LoginListener listener) {

		// 콜백을 담은 정적 변수 설정
		KakaoLogin.context = context;
		// The handlers reach the caller only through these static fields, so a second login()
		// before the first one ends replaces the first caller's listener and context.
		KakaoLogin.listener = listener;

		// 카카오톡 어플 설치 여부에 따라 login 함수가 다름
		// 둘 중에 하나 호출
		boolean talkLoginAvailable = UserApiClient.getInstance().isKakaoTalkLoginAvailable(context);
		if(talkLoginAvailable) {
			// 카카오톡으로 인가 코드 요청 (PKCE)
			LoginResultHandler callback = LoginResultHandler.INSTANCE;
			UserApiClient.getInstance().loginWithKakaoTalk(context, callback);
		} else {
			// 카카오계정(웹)으로 인가 코드 요청
			LoginResultHandler callback = LoginResultHandler.INSTANCE;
			UserApiClient.getInstance().loginWithKakaoAccount(context, callback);
		}
	}

	/**
	 * 카카오 연결 끊기를 시도하는 함수
	 */
	public static void resetData(Function0<Unit> callback) {
		unlink(callback);
	}

	public static void unlink(Function0<Unit> callback) {
		// 멤버변수로 선언한 SharedPreferences 변수에 null이 들어있거나 초기화되지 않았다면 해당 변수 초기화
		if(PreferencesManager.sharedPreferences == null) {
			// The shared instance is opened once and reused.
			PreferencesManager.sharedPreferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
		}
		SharedPreferences sharedPreferences = PreferencesManager.sharedPreferences;

		// Without the Kakao login flag nothing is sent and the callback is invoked directly.
		if(sharedPreferences.getBoolean("key_is_kakao_login", false)) {
			UserApiClient userApiClient = UserApiClient.getInstance();
			ErrorCallback errorCallback = new ErrorCallback(callback);
			userApiClient.logout(errorCallback);

			// 카카오 로그인 플래그 삭제
			if(PreferencesManager.editor == null) {
				if(PreferencesManager.sharedPreferences == null) {
					PreferencesManager.sharedPreferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
				}
				SharedPreferences preferences = PreferencesManager.sharedPreferences;
				PreferencesManager.editor = preferences.edit();
			}
			SharedPreferences.Editor editor = PreferencesManager.editor;
			// The flag is cleared right after the request is sent, without waiting for its result.
			editor.putBoolean("key_is_kakao_login", false);
			// commit() writes synchronously on the calling thread.
			editor.commit();
		} else if(callback != null) {
			callback.invoke();
		}
	}

	/**
	 * 카카오 로그인 상태라면 카카오 API 요청 후, 그 결과와 관계없이 연결 끊기를 이어서 진행
	 */
	public static void unlinkIfLoggedIn() {
		unlinkIfLoggedIn$default(INSTANCE, null, 1);
	}

	public static void unlinkIfLoggedIn$default(KakaoLogin kakaoLogin, Function0<Unit> callback, int callingActivityCategoryMode) {
		// 멤버변수로 선언한 SharedPreferences 변수에 null이 들어있거나 초기화되지 않았다면 해당 변수 초기화
		if(PreferencesManager.sharedPreferences == null) {
			PreferencesManager.sharedPreferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
		}
		SharedPreferences sharedPreferences = PreferencesManager.sharedPreferences;

		if(sharedPreferences.getBoolean("key_is_kakao_login", false)) {
			UserApiClient userApiClient = UserApiClient.getInstance();
			// Whatever the outcome of this request, the handler calls unlink() with a null
			// callback.
			UnlinkErrorHandler unlinkErrorHandler = new UnlinkErrorHandler(null);
			userApiClient.unlink(unlinkErrorHandler);
		}
	}

}
