/*
 * Handles a SplashActivity API result that decides whether the stored login stays. A success whose
 * parsed body has tokenExpire other than "Y" runs the supplied callback. Errors, failures, a null
 * body and an expired token instead sign out of Naver, Kakao and Google, blank both tokens, zero
 * the expiry and rerun activity.checkFeatures().
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPririRioR10
import com.hi.pineapple.ui.activity.screen.SplashActivity
import app.kakao.callback.NaverLoginManager
import app.kakao.login.KakaoLogin
import app.googlelogin.GoogleLoginManager
import app.network.ApiResponseHandler
import app.prefs.PreferencesManager
import retrofit2.Call
import retrofit2.Response

/**
 * SplashActivity의 API 콜백.
 * 로그인 정보와 토큰을 지운 뒤 SplashActivity.checkFeatures()를 다시 호출한다.
 */
internal class LogoutCallback(
    private val activity: SplashActivity,
    private val callback: () -> Unit
) : ApiCallback {

    /**
     * An error response is treated the same as an expired token, so the user is signed out.
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, jsonObject: JsonObject?) {
        clearAndRestart()
    }

    /**
     * A failed call also clears the login; no retry is attempted here.
     */
    override fun onFailure(call: Call<JsonObject>) {
        clearAndRestart()
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        // The lambda runs through ApiResponseHandler; null is passed as its second handler.
        ApiResponseHandler.handleResponse(activity, response, { _ ->
            val jsonObj = response.body()
            val res = if (jsonObj != null) {
                (Gson().fromJson(jsonObj, ResPririRioR10::class.java) as ResBase) as ResPririRioR10
            } else {
                null
            }
            // For example, tokenExpire "N" keeps the login and runs the callback, while "y" or a
            // null body clears it.
            if (res != null && !"Y".equals(res.tokenExpire, ignoreCase = true)) {
                callback()
            } else {
                NaverLoginManager.instance.logout2(null)
                KakaoLogin.unlink(null)
                GoogleLoginManager.signOut(activity)

                // commit() writes synchronously, so the blanked tokens are stored before
                // checkFeatures() runs.
                PreferencesManager.getEditor().putString("key_access_token", "").commit()
                PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()

                activity.checkFeatures()
            }
        }, null)
    }

    /**
     * This repeats the token-expired branch of onSuccess: it unlinks the social logins, clears the
     * tokens, then calls checkFeatures().
     */
    private fun clearAndRestart() {
        NaverLoginManager.instance.logout2(null)
        KakaoLogin.unlink(null)
        GoogleLoginManager.signOut(activity)

        PreferencesManager.getEditor().putString("key_access_token", "").commit()
        PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
        PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()

        activity.checkFeatures()
    }
}
