package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqPririRioR10
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.screen.SplashActivity
import app.prefs.PreferencesManager
import app.analytics.AnalyticsLogger
import app.network.escapeHtml
import app.network.isYes
import retrofit2.Call
import retrofit2.Response

/**
 * 스플래시 화면 회원 정보 조회 콜백 처리
 *
 * - 오류 응답 / 호출 실패: 토큰 초기화 후 다음 단계 진행
 * - 회원 정보 수신: 저장 후 연동 여부에 따라 연동 정보 조회 또는 사용자 속성 설정
 * - 응답 본문 없음: 토큰 초기화 후 다음 단계 진행
 */
class SplashCallback(
    private val activity: SplashActivity,
) : ApiCallback {

    /**
     * 오류 응답 시 토큰 초기화 후 다음 단계 진행
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, obj: JsonObject?) {
        // Every path in this class ends in checkFeatures, so the splash flow always moves on, with
        // or without tokens.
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
        activity.checkFeatures()
    }

    /**
     * 회원 정보 응답 처리
     *
     * - 회원 정보 파싱 및 저장
     * - 연동 여부에 따라 후속 처리 후 다음 단계 진행
     */
    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
        // A null body skips member handling and falls through to the token reset below.
        val resMember = response.body()?.let {
            Gson().fromJson(it, ResSimpleMembers::class.java) as ResBase
        } as ResSimpleMembers?
        resMember?.let {
            // The fields are escaped before saving, so stored and analytics values use the escaped
            // text.
            it.memberId      = it.memberId.escapeHtml()
            it.workplace     = it.workplace.escapeHtml()
            it.companyName   = it.companyName.escapeHtml()
            PreferencesManager.saveMemberInfo(it)
            // For linked members, analytics, the FCM token and checkFeatures are left to
            // autoLoginFinally, which is handed to LogoutCallback.
            if (it.linkYn.isYes()) {
                // 연동 회원: 연동 정보 조회 완료 후 사용자 속성 설정
                val autoLoginFinally: () -> Unit = {
                    AnalyticsLogger.setUserProperties(
                        it.memberNo,
                        it.birthYear,
                        it.gender,
                        it.workplace,
                        it.companyName
                    )
                    activity.storeFcmToken { activity.checkFeatures() }
                }
                // In this branch, checkFeatures runs only if LogoutCallback invokes
                // autoLoginFinally.
                ApiManager.pririRioR10(ReqPririRioR10(), false,
                    LogoutCallback(activity, autoLoginFinally)
                )
            } else {
                // 사용자 속성 설정 후 다음 단계 진행
                AnalyticsLogger.setUserProperties(
                    it.memberNo,
                    it.birthYear,
                    it.gender,
                    it.workplace,
                    it.companyName
                )
                // checkFeatures runs only once storeFcmToken calls back.
                activity.storeFcmToken {
                    activity.checkFeatures()
                }
            }
        } ?: run {
            // 응답 본문이 없으면 토큰 초기화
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
            activity.checkFeatures()
        }
    }

    /**
     * API 호출 실패 시 세션 토큰 초기화
     */
    override fun onFailure(call: Call<JsonObject>) {
        // This is the same three-key token reset as the other paths, written in compact form.
        PreferencesManager.getEditor().apply { putString("key_access_token", ""); commit() }
        PreferencesManager.getEditor().apply { putString("key_refresh_token", ""); commit() }
        PreferencesManager.getEditor().apply { putLong("key_access_token_expire_at", 0L); commit() }
        activity.checkFeatures()
    }
}
