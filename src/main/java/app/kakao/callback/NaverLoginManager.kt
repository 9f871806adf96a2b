/*
 * Runs a Naver OAuth sign-in through the OAuthLogin library and reduces its outcome to one
 * LoginCallback result. startLogin stores the callback and opens the login activity. On success,
 * the handler sets a preference flag and queues a profile request, and apiCallback parses that
 * JSON before firing onSuccess or onError. Every failure path reaches the same loginCallback: a
 * library error, a non-success HTTP response, a bad result code or a failed request. The flag set
 * at login is what later lets logout2 sign out.
 */
package app.kakao.callback

import android.app.Activity
import android.os.Looper
import android.util.Log
import app.config.AppConfig
import app.prefs.PreferencesManager
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.NaverApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.NaverClientManager
import com.nhn.android.naverlogin.OAuthLogin
import com.nhn.android.naverlogin.OAuthLoginHandler
import retrofit2.Call
import retrofit2.Response

object NaverLoginManager {

    @JvmField
    val instance: NaverLoginManager = this

    /**
     * Created lazily, but the init block below touches it, so the library is set up as soon as the
     * object is first used.
     */
    val oAuthLogin: OAuthLogin by lazy {
        OAuthLogin.getInstance()
    }

    init {
        oAuthLogin.init(
            HPApplication.appContext,
            Const.naverOAuthClientId,
            Const.naverOAuthClientSecret,
            HPApplication.appContext.resources.getString(R.string.app_name)
        )
        /*
                * 로그인 시 네이버 개발자 로그를 확인하고 싶을때 사용.
                * */
        oAuthLogin.showDevelopersLog(AppConfig.isDebug)
        /*
        * 네아로 웹뷰 로그인만 사용
        */
        oAuthLogin.enableWebViewLoginOnly()
    }

    /**
     * Bound to the main looper, so run executes on the main thread even if the library finishes
     * elsewhere.
     */
    private val loginHandler = object : OAuthLoginHandler(Looper.getMainLooper()) {
        override fun run(isSuccess: Boolean) {
            if (isSuccess) {
                // 네아로 로그인에 성공. getProfile로 유저 정보 조회
                markLoggedIn()
            } else {
                // The code and description come from the library's record of its last error, read
                // at the moment of failure.
                loginCallback?.onError(
                    oAuthLogin.getLastErrorCode(HPApplication.appContext).code,
                    oAuthLogin.getLastErrorDesc(HPApplication.appContext)
                )
            }
        }
    }

    private fun markLoggedIn() {
        PreferencesManager.putBoolean(
            "key_is_naver_login", true
        )

        ApiManager.enqueue(
            NaverClientManager.getApiClient().create(NaverApi::class.java).getUserProfile(), apiCallback, false
        )
    }

    fun fetchProfile(onComplete: (() -> Unit)? = null) {
        // 저장된 액세스 토큰이 있으면 네이버 토큰 삭제 요청
        if (oAuthLogin.getAccessToken(HPApplication.appContext) != null) {
            // Asks the OAuth endpoint to revoke the stored access token. Nothing is sent, and
            // onComplete is not passed on, when no token is stored.
            ApiManager.enqueue(
                NaverClientManager.getOAuthClient().create(NaverApi::class.java).revokeToken(
                    Const.naverOAuthClientId,
                    Const.naverOAuthClientSecret,
                    oAuthLogin.getAccessToken(HPApplication.appContext),
                    "NAVER"
                ),
                UnlinkApiCallback(onComplete),
                false
            )
        }

    }

    private val apiCallback = object : ApiCallback {
        override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, body: JsonObject?) {
            if (AppConfig.isDebug) Log.e("NaverLoginManager", "Response Failed : ${response.errorBody()}")

            // Reports the HTTP status as a string, for example "401" together with its status
            // message.
            loginCallback?.onError(response.raw().code().toString(), response.raw().message())
        }

        override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
            var resultCode = 99
            var resultMessage: String
            try {
                // The resultcode string is parsed as an integer, so "00" becomes 0. If resultcode
                // is missing, !! throws, resultCode stays 99, and onError receives "99". If only
                // message is missing, the already parsed code is reported instead.
                resultCode = response.body()?.get("resultcode")?.asString!!.toInt()
                resultMessage = response.body()?.get("message")?.asString!!
            } catch (e: Exception) {
                e.printStackTrace()
                if (AppConfig.isDebug) {
                    Log.e("NaverLoginManager", "result code is not exist or not a number")
                }
                loginCallback?.onError(resultCode.toString(), e.message)
                return
            }
            // Only a parsed value of 0 counts as success. Any other code is passed to onError
            // along with the server's message.
            if (resultCode == 0) {
                // 네이버 로그인 이자 성공 → 유저 정보 조회 성공
                //response body는 아래와 같은 예로 옴.
                /*
        * {
        *     "resultcode": "00"
        *     "message": "success"
        *     "response": {
        *         "id": "abcd"
        *         "email": "..."
        *     }
        * }
        * */

                val userInfo = response.body()?.get("response") as JsonObject

                val id = userInfo["id"]?.asString
                val email = userInfo["email"]?.asString

                val accessToken = oAuthLogin.getAccessToken(HPApplication.appContext)
                val refreshToken = oAuthLogin.getRefreshToken(HPApplication.appContext)
                val expiresAt = oAuthLogin.getExpiresAt(HPApplication.appContext)
                val tokenType = oAuthLogin.getTokenType(HPApplication.appContext)

                // The token fields are read from the library's stored state rather than from this
                // response.
                loginCallback?.onSuccess(id, email, accessToken, refreshToken, expiresAt, tokenType)
            } else {
                // 네이버 로그인은 성공. 유저 정보 조회 실패
                loginCallback?.onError(resultCode.toString(), resultMessage)
            }
        }

        override fun onFailure(call: Call<JsonObject>) {
            if (AppConfig.isDebug) {
                Log.e("NaverLoginManager", "Request Failed")
            }
            loginCallback?.onError("99", "Request Failed")
        }
    }

    fun login(activity: Activity, callback: LoginCallback?) = startLogin(activity, callback)

    fun logout(onComplete: (() -> Unit)?) = logout2(onComplete)

    /**
     * Bit 1 of mask marks an omitted argument, so onComplete is replaced with null and the default
     * applies.
     */
    @JvmStatic
    fun `fetchProfile$default`(manager: NaverLoginManager, onComplete: (() -> Unit)?, mask: Int) =
        manager.fetchProfile(if (mask and 1 != 0) null else onComplete)

    fun startLogin(activity: Activity, callback: LoginCallback?) {
        this.loginCallback = callback

        oAuthLogin.startOauthLoginActivity(activity, loginHandler)
    }

    /**
     * Shared by every login attempt. Each startLogin call replaces it, so results from an earlier
     * attempt go to the newest callback.
     */
    var loginCallback: LoginCallback? = null

    fun logout2(onComplete: (() -> Unit)?) {
        // Signs out only if a login was recorded; otherwise nothing happens and onComplete is not
        // called.
        if (PreferencesManager.getBoolean2("key_is_naver_login", false)) {
            oAuthLogin.logout(HPApplication.appContext)
            PreferencesManager.putBoolean("key_is_naver_login", false)
            onComplete?.invoke()
        }
    }

    interface LoginCallback {
        fun onSuccess(
            id: String?,
            email: String?,
            accessToken: String?,
            refreshToken: String?,
            expiresAt: Long,
            tokenType: String?
        )

        fun onError(errorCode: String, errorMessage: String?)
    }
}
