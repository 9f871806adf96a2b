/*
 * Continues the splash start-up after AppVersionCallback sends the stored refresh token. A good
 * reply saves the new tokens and hands control to SplashCallback through ApiManager.fetchSettings.
 * Each other path runs one fixed sign-out sequence: it signs out of Naver, unlinks Kakao and signs
 * out of Google. It then blanks both tokens, zeroes the expiry, drops the member info and ends in
 * checkFeatures on the activity.
 */
package app.ui.listener

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqSimpleMembers
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResRefreshToken
import com.hi.pineapple.ui.activity.screen.SplashActivity
import app.kakao.login.KakaoLogin
import app.googlelogin.GoogleLoginManager
import app.kakao.callback.NaverLoginManager
import app.prefs.PreferencesManager
import app.config.AppConfig
import retrofit2.Call
import retrofit2.Response

/**
 * Handles the outcome of the refresh-token request. Only onSuccess with a parsable body keeps the
 * session: it stores the new tokens and fetches settings. onError, onFailure and a missing or
 * unparsable body all sign out, clear the tokens and call checkFeatures.
 */
internal class RefreshTokenCallback constructor(private val activity: SplashActivity) : ApiCallback {

    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, callback: JsonObject?) {
        // Unlike the same sign-out in AppVersionCallback, Kakao is unlinked here without checking
        // key_is_kakao_login.
        activity.run {
            NaverLoginManager.logout2(null)

            KakaoLogin.unlink(null)

            GoogleLoginManager.signOut(this)

            // On the next version check, an empty refresh token makes AppVersionCallback skip the
            // refresh request and take its own sign-out path.
            PreferencesManager.getEditor().putString("key_access_token", "").commit()
            PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
            PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0).commit()
            PreferencesManager.saveMemberInfo(null)

            checkFeatures()
        }
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        // A null body skips parsing and falls to the outer run below.
        response.body()?.run {
            val resRefreshToken = Gson().fromJson(this, ResRefreshToken::class.java) as ResBase as ResRefreshToken?

            resRefreshToken?.let {
                // Example: expiresIn 3600 with current at 1,000,000 ms gives 3,600,000 + 1,000,000
                // = 4,600,000 ms, an absolute expiry time in epoch milliseconds.
                val current = System.currentTimeMillis()
                // expiresIn is given in seconds
                val accessTokenExpireAt = resRefreshToken.expiresIn.toLong() * 1000 + current

                // Each write is committed at once, before the next, so all five keys are saved
                // before fetchSettings is called.
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", accessTokenExpireAt)
                    .commit()
                PreferencesManager.getEditor().putString(
                    "key_access_token",
                    resRefreshToken.accessToken
                )
                    .commit()
                PreferencesManager.getEditor().putString(
                    "key_refresh_token",
                    resRefreshToken.refreshToken
                )
                    .commit()

                // The same access and refresh tokens are also stored under the widget keys; the
                // sign-out paths in this class do not blank these.
                PreferencesManager.getEditor().putString(
                    "key_widget_access_token",
                    resRefreshToken.accessToken
                ).commit()
                PreferencesManager.getEditor().putString(
                    "key_widget_refresh_token",
                    resRefreshToken.refreshToken
                ).commit()

                if (AppConfig.isDebug) Log.d(activity.tag, "GET MEMBER INFO ...")
                ReqSimpleMembers()
                // From here SplashCallback, built on the same activity, handles the settings
                // reply, so this class does not call checkFeatures on success.
                ApiManager.fetchSettings(
                    false,
                    SplashCallback(activity)
                )
            } ?: run {
                // A null parse result takes the same sign-out path as onError and onFailure.
                with(activity) {
                    NaverLoginManager.logout2(null)

                    KakaoLogin.unlink(null)

                    GoogleLoginManager.signOut(this)

                    PreferencesManager.getEditor().putString("key_access_token", "").commit()
                    PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
                    PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0).commit()
                    PreferencesManager.saveMemberInfo(null)

                    checkFeatures()
                }
            }
        } ?: run {
            // Same sign-out as onError.
            with(activity) {
                NaverLoginManager.logout2(null)

                KakaoLogin.unlink(null)

                GoogleLoginManager.signOut(this)

                PreferencesManager.getEditor().putString("key_access_token", "").commit()
                PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0).commit()
                PreferencesManager.saveMemberInfo(null)

                checkFeatures()
            }
        }
    }

    /**
     * onFailure gets no response, so it can only sign out; it repeats the onError sequence step
     * for step.
     */
    override fun onFailure(call: Call<JsonObject>) {
        with(activity) {
            NaverLoginManager.logout2(null)

            KakaoLogin.unlink(null)

            GoogleLoginManager.signOut(this)

            PreferencesManager.getEditor().putString("key_access_token", "").commit()
            PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
            PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0).commit()
            PreferencesManager.saveMemberInfo(null)

            checkFeatures()
        }
    }
}
