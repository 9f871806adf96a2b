package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSnsLogin
import com.hi.pineapple.ui.activity.screen.LoginActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import app.network.ApiResponseHandler
import app.prefs.PreferencesManager
import app.kakao.login.KakaoLogin
import app.googlelogin.GoogleLoginManager
import app.kakao.callback.NaverLoginManager
import retrofit2.Call
import retrofit2.Response

/**
 * SNS 로그인 콜백 처리
 *
 * - 토큰 수신: 토큰 저장 후 휴면 여부 확인
 * - 401/400: 로그인 실패 팝업
 * - 호출 실패: 토큰 및 SNS 세션 정리
 */
class SnsLoginCallback(
    private val activity: LoginActivity,
) : ApiCallback {

    /**
     * SNS 로그인 오류 응답 처리
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, obj: JsonObject?) {
        // Both calls run for every status code, before the code is looked at.
        ApiResponseHandler.clearTokens()
        ApiResponseHandler.clearSession(activity, null)
        // Only 400 and 401 get the SNS failure popup. Every other code goes to the shared error
        // handler.
        when (response.code()) {
            401, 400 -> {
                // 로그인 실패 시 에러 팝업 표시
                activity.getCachedView<CommonPopup>(R.id.base_popup).show(
                    message      = activity.getString(R.string.popup_login_sns_fail),
                    buttonTxt    = activity.getString(R.string.confirm),
                    isOneButton  = true,
                )
            }
            else -> ApiResponseHandler.handleError(activity, response, obj, null)
        }
    }

    /**
     * SNS 로그인 응답 처리
     *
     * - 응답 본문 없음: 토큰 및 SNS 세션 정리
     * - 토큰 정보 부족: 실패 팝업 표시
     * - 토큰 발급: SharedPreferences 저장 후 휴면 여부 확인
     */
    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
        // When the body is null, stored tokens are reset instead of a popup being shown.
        val resLogin = response.body()
            ?.let { Gson().fromJson(it, ResSnsLogin::class.java) as ResBase } as ResSnsLogin?

        if (resLogin == null) {
            // SNS 세션 토큰 정리
            PreferencesManager.getEditor().apply {
                // Each key is written through its own editor and committed synchronously, so every
                // value is on disk before the next step.
                putString("key_access_token", "")
                commit()
            }
            PreferencesManager.getEditor().apply {
                putString("key_refresh_token", "")
                commit()
            }
            PreferencesManager.getEditor().apply {
                putLong("key_access_token_expire_at", 0L)
                commit()
            }
            // This ends the Naver and Kakao sessions and calls Google signOut, so the next
            // SNS attempt does not reuse them.
            NaverLoginManager.instance.logout2(null)
            KakaoLogin.unlink(null)
            GoogleLoginManager.signOut(activity)
        } else if (
            resLogin.accessToken.isNullOrEmpty()
            || resLogin.refreshToken.isNullOrEmpty()
            || resLogin.expiresIn.isNullOrEmpty()
        ) {
            // 로그인 정보 부족
            activity.getCachedView<CommonPopup>(R.id.base_popup).show(
                message      = activity.getString(R.string.popup_login_sns_fail),
                buttonTxt    = activity.getString(R.string.confirm),
                isOneButton  = true,
            )
        } else {
            // 현재 시각 기준 만료 시각 계산 및 토큰 저장
            PreferencesManager.getEditor().apply {
                // expiresIn is read as seconds and converted to an absolute time in milliseconds.
                // For example, "3600" gives now + 3,600,000. A non-numeric value makes toLong
                // throw.
                putLong("key_access_token_expire_at", (resLogin.expiresIn.toLong() * 1000) + System.currentTimeMillis())
                commit()
            }
            PreferencesManager.getEditor().apply {
                putString("key_access_token", resLogin.accessToken)
                commit()
            }
            PreferencesManager.getEditor().apply {
                putString("key_refresh_token", resLogin.refreshToken)
                commit()
            }
            // The dormancy check runs only after all three token values are committed.
            activity.checkDormancy(resLogin.drmncyAt, resLogin.drmncyApplyDate, false)
        }
    }

    /**
     * API 호출 실패 시 토큰 및 SNS 세션 정리
     */
    override fun onFailure(call: Call<JsonObject>) {
        // SNS 세션 토큰 정리
        PreferencesManager.getEditor().apply {
            putString("key_access_token", "")
            commit()
        }
        PreferencesManager.getEditor().apply {
            putString("key_refresh_token", "")
            commit()
        }
        PreferencesManager.getEditor().apply {
            putLong("key_access_token_expire_at", 0L)
            commit()
        }
        NaverLoginManager.instance.logout2(null)
        KakaoLogin.unlink(null)
        GoogleLoginManager.signOut(activity)
        // Unlike the null-body path in onSuccess, this path also tells the activity that the session
        // was cleared.
        activity.onSessionCleared(null)
    }
}
