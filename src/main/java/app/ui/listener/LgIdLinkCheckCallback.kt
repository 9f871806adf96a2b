/*
 * Handles the member-id check response during login. If tokenExpire is "Y", the screen returns to
 * step 1 and shows an expiry popup. If resultAt is "Y", the stored member CI goes to
 * LoginActivity.checkCiAndProceed and the tokens are kept. Every other outcome blanks the stored
 * access and refresh tokens, zeroes their expiry, and logs out of Naver, Kakao and Google.
 * onFailure runs the same clear-and-logout sequence, while onError clears tokens and session
 * through ApiHandler before handling the error.
 */
package app.ui.listener

import android.widget.ImageView
import app.network.ApiHandler
import app.prefs.PreferencesManager
import app.googlelogin.GoogleLoginManager
import app.kakao.login.KakaoLogin
import app.kakao.callback.NaverLoginManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPririRioR10
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.screen.LoginActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

/**
 * 로그인 Activity: 회원 아이디 확인 API Callback
 */
class LgIdLinkCheckCallback(
    private val loginStep: LoginActivity.MembersResponseHandler,
    private val simpleMemberData: ResSimpleMembers,
) : ApiCallback {

    /**
     * Tokens and session are cleared before handleError runs, so the login is already dropped
     * whatever the error handling shows.
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, t: JsonObject?) {
        ApiHandler.clearTokens()
        ApiHandler.clearSession(loginStep.activity, null)
        ApiHandler.handleError(loginStep.activity, response, t, null)
    }

    /**
     * Both token strings are blanked and the expiry is set to 0, each through its own editor and
     * commit.
     */
    override fun onFailure(call: Call<JsonObject>) {
        // 토큰 삭제
        PreferencesManager.getEditor()
            .putString("key_access_token", "")
            .commit()
        PreferencesManager.getEditor()
            .putString("key_refresh_token", "")
            .commit()
        PreferencesManager.getEditor()
            .putLong("key_access_token_expire_at", 0L)
            .commit()
        val activity = loginStep.activity
        // After the tokens are cleared, Naver is logged out, Kakao unlinked and Google signed out,
        // in that order, before progress is hidden.
        NaverLoginManager.logout2(null)
        KakaoLogin.unlink(null)
        GoogleLoginManager.signOut(activity)
        // Progress is hidden only after all three SDK sign-outs have been started.
        activity.hideProgress(null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
        // The parsing runs inside the lambda given to handleResponse; return@result below leaves
        // only this lambda, not onSuccess.
        ApiHandler.handleResponse(loginStep.activity, response, result@{ _: Response<JsonObject> ->
            val resPririRioR10 = response.body()?.let { Gson().fromJson(it, ResPririRioR10::class.java) as ResBase } as ResPririRioR10?
            if (resPririRioR10 != null) {
                // tokenExpire is tested before resultAt, so an expired token wins even when
                // resultAt is "Y", and this branch then continues into the token clearing below.
                if (resPririRioR10.tokenExpire?.uppercase(Locale.ROOT) == "Y") {
                    // 스텝 1로 돌아가기
                    loginStep.activity.findViewById<ImageView>(R.id.login_btnCloseStep2).callOnClick()
                    // 만료 안내 팝업
                    loginStep.activity.findViewById<CommonPopup>(R.id.base_popup).show(
                        loginStep.activity.getString(R.string.popup_priririo_expired),
                        closeOnConfirm = true)
                } else if (resPririRioR10.resultAt?.uppercase(Locale.ROOT) == "Y") {
                    LoginActivity.checkCiAndProceed(loginStep.activity, simpleMemberData.memberCi)
                    // Returning here skips the token clearing, so only the success path keeps the
                    // stored tokens.
                    return@result
                } else {
                    // Any resultAt other than "Y", including null, ends here. accessRestricted is
                    // called before the tokens are cleared.
                    loginStep.activity.accessRestricted()
                }
                // 토큰 삭제
                PreferencesManager.getEditor()
                    .putString("key_access_token", "")
                    .commit()
                PreferencesManager.getEditor()
                    .putString("key_refresh_token", "")
                    .commit()
                PreferencesManager.getEditor()
                    .putLong("key_access_token_expire_at", 0L)
                    .commit()
                val activity = loginStep.activity
                // Same sign-out order as in onFailure: Naver, then Kakao, then Google.
                NaverLoginManager.logout2(null)
                KakaoLogin.unlink(null)
                GoogleLoginManager.signOut(activity)
            } else {
                // 토큰 삭제
                PreferencesManager.getEditor()
                    .putString("key_access_token", "")
                    .commit()
                PreferencesManager.getEditor()
                    .putString("key_refresh_token", "")
                    .commit()
                PreferencesManager.getEditor()
                    .putLong("key_access_token_expire_at", 0L)
                    .commit()
                val activity = loginStep.activity
                NaverLoginManager.logout2(null)
                KakaoLogin.unlink(null)
                GoogleLoginManager.signOut(activity)
                // With no parsable body, accessRestricted is called only after the tokens are
                // cleared and the SDK sign-outs have run, the reverse of the order at the branch
                // above.
                loginStep.activity.accessRestricted()
            }
        })
    }
}
