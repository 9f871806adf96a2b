/*
 * Runs the sign-in screen: buttons hand off to click listeners, and external sign-in results come
 * back through onActivityResult or the phone-auth broadcast receiver. Tokens go into
 * PreferencesManager's editor, and clearTokens wipes them whenever a later step is cancelled or
 * fails. After a sign-in, control runs checkDormancy, then requestMembers, then
 * MembersResponseHandler or LoginResponseHandler. authType and pendingCheckObeCertify carry state
 * across these asynchronous hops, so startPhoneAuth must set authType and register the receiver
 * before any auth screen opens.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.util.AppBaseActivity
import app.config.AppConfig
import app.googlelogin.GoogleLoginManager
import app.network.ApiCallbackImpl
import app.network.ApiResponseHandler
import app.network.LgIdUtils
import app.prefs.PreferencesManager
import app.ui.listener.ApiCallbackAdapter
import app.ui.listener.AuthTypeUpdateListener
import app.ui.listener.KakaoLoginClickListener
import app.ui.listener.LgIdLoginClickListener
import app.ui.listener.LgIdSignupClickListener
import app.ui.listener.LoginCallback
import app.ui.listener.LoginMembersCallback
import app.ui.listener.LoginRedirectAction
import app.ui.listener.LoginResponseHandler
import app.ui.listener.NaverLoginClickListener
import app.ui.listener.SnsLoginCallback
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqFindId
import com.hi.pineapple.feature.network.model.request.ReqPririRioLogin
import com.hi.pineapple.feature.network.model.request.ReqPririRioR10
import com.hi.pineapple.feature.network.model.request.ReqPushToken
import com.hi.pineapple.feature.network.model.request.ReqSnsLogin
import com.hi.pineapple.feature.network.model.request.ReqUpdateMembers
import com.hi.pineapple.feature.network.model.response.ResPririRioLogin
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.wellevel.priririo.activity.ActivityPririRio
import retrofit2.Response
import app.ui.listener.LgIdLinkCheckCallback
import unnamed.LoginClickListener

/**
 * 클래스명 : 로그인 화면
 *
 * Step 1 offers the SNS, LG ID and e-mail sign-ins; step 2 takes the e-mail and password. Every
 * sign-in ends in checkDormancy, then the member settings are read, the push token is sent and
 * LoginRedirectAction opens the next screen.
 **/
class LoginActivity : AppBaseActivity() {

    /**
     * Filled from "extra_open_intent_uri" in onCreate; null when the launching intent lacks that
     * extra.
     */
    @JvmField var openIntentUri: String? = null

    /**
     * Set only when sign-up returns RESULT_OK, from its "openCertCompany" extra; false when the
     * result carries no data.
     */
    @JvmField var shouldOpenCertCompany = false

    // The phone auth started last; the result broadcast is handled by this type.
    var authType: String? = null

    // isCheckObeCertify of the checkDormancy call that opened the dormancy screen.
    var pendingCheckObeCertify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        openIntentUri = intent.getStringExtra("extra_open_intent_uri")

        // The integer selects which action the shared listener runs; indices 3 and 4 are reused
        // below to open and close the e-mail step without a click.
        findViewById<View>(R.id.login_btnGoogle).setOnClickListener(LoginClickListener(0, this))
        findViewById<View>(R.id.login_btnPririRioInfo).setOnClickListener(LoginClickListener(1, this))
        findViewById<View>(R.id.login_btnClosePririRioPopup).setOnClickListener(LoginClickListener(2, this))
        findViewById<View>(R.id.login_btnEmail).setOnClickListener(LoginClickListener(3, this))
        findViewById<View>(R.id.login_btnCloseStep2).setOnClickListener(LoginClickListener(4, this))
        findViewById<View>(R.id.login_btnFindId).setOnClickListener(LoginClickListener(5, this))
        findViewById<View>(R.id.login_btnFindPwd).setOnClickListener(LoginClickListener(6, this))
        findViewById<View>(R.id.login_btnLogin).setOnClickListener(LoginClickListener(7, this))
        findViewById<View>(R.id.login_btnNaver).setOnClickListener(NaverLoginClickListener(this))
        findViewById<View>(R.id.login_btnKakao).setOnClickListener(KakaoLoginClickListener(this))
        findViewById<View>(R.id.login_btnLgId).setOnClickListener(LgIdLoginClickListener(this))
        findViewById<View>(R.id.login_btnLgIdSignup).setOnClickListener(LgIdSignupClickListener(this))

        // The auto-login flag comes from preferences2, not from the store that holds the tokens,
        // and a missing value leaves the box unchecked.
        findViewById<CheckBox>(R.id.login_cbAutoLogin).isChecked =
            PreferencesManager.preferences2.getBoolean("key_is_auto_login", false)

        // Back from find id / find password: the e-mail step opens directly.
        if (intent.getBooleanExtra("extra_is_pa_login", false)) {
            // Called directly with a null view, so the listener must not depend on the clicked
            // view for index 3.
            LoginClickListener(3, this).onClick(null)
        }
    }

    override fun onDestroy() {
        // Any exception from unregistering is swallowed so super.onDestroy still runs, including
        // when startPhoneAuth never registered the receiver.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneCertReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun handleBackPress() {
        // Step 2 goes back to step 1; step 1 asks before leaving the app.
        if (findViewById<View>(R.id.login_wrpStep2).visibility == View.VISIBLE) {
            LoginClickListener(4, this).onClick(null)
        } else {
            showExitPopup()
        }
    }

    /**
     * Dormant members release dormancy first; the others go on to the member settings.
     */
    fun checkDormancy(dormancyYn: String?, dormancyDt: String?, isCheckObeCertify: Boolean) {
        // The comparison ignores case, so "y" also counts as dormant; null or any other value goes
        // straight to requestMembers.
        if ("Y".equals(dormancyYn, ignoreCase = true)) {
            // Kept because the dormancy result arrives later in onActivityResult, which replays
            // requestMembers with this flag.
            pendingCheckObeCertify = isCheckObeCertify
            startActivityForResult(
                Intent(this, DormancyActivity::class.java).putExtra("extra_dormancy_date", dormancyDt),
                REQUEST_DORMANCY
            )
        } else {
            requestMembers(isCheckObeCertify)
        }
    }

    /**
     * An LG ID sign-in (isCheckObeCertify) checks the LG ID link and the CI first; the other
     * sign-ins go straight to LoginResponseHandler.
     */
    fun requestMembers(isCheckObeCertify: Boolean) {
        // For example, a return from the sign-in under codes 50/51 passes true and gets
        // MembersResponseHandler; sign-up and the Google path pass false and get
        // LoginResponseHandler.
        val listener: (ResSimpleMembers) -> Unit =
            if (isCheckObeCertify) MembersResponseHandler(this) else LoginResponseHandler(this)
        ApiManager.instance.fetchSettings(true, LoginMembersCallback(this, listener))
    }

    /**
     * The four failure hooks end in the same generic popup; hideProgress also hides the loading
     * view first.
     */
    fun handleRequestFailure(error: Any? = null) {
        showErrorPopup()
    }

    fun onRequestFailed(error: Any?) {
        showErrorPopup()
    }

    fun onSessionCleared(error: Any?) {
        showErrorPopup()
    }

    fun hideProgress(error: Any?) {
        hideLoading()
        showErrorPopup()
    }

    fun accessRestricted() {
        // Uses the wrong-access message rather than the generic failure text of showErrorPopup.
        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_wrong_access), cancelable = true, showIcon = true)
    }

    fun showErrorPopup() {
        findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail), cancelable = true, showIcon = true)
    }

    fun clearTokens() {
        // Each key is committed synchronously. Since AuthHeaderInterceptor reads
        // "key_access_token" per request, the next request after this sends "Bearer " with no
        // token.
        PreferencesManager.getEditor().putString("key_access_token", "").commit()
        PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
        PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()
    }

    /**
     * phoneAuth message 수신
     */
    val phoneCertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver unregisters itself first, so one registration handles at most one
            // broadcast; another phone auth needs startPhoneAuth again.
            LocalBroadcastManager.getInstance(this@LoginActivity).unregisterReceiver(this)
            if (intent == null) return
            // A cancel clears tokens whatever authType is, before any extras are read.
            if (intent.action == "com.hi.pineapple.PHONE_CERT_CANCEL") {
                // The CI update was left unfinished, so the sign-in is dropped.
                clearTokens()
                return
            }
            val errCode = intent.getStringExtra("key_broadcast_err_code")
            val memberNm = intent.getStringExtra("key_broadcast_name")
            val mobileNo = intent.getStringExtra("key_broadcast_mobile_no")
            val genderCd = intent.getStringExtra("key_broadcast_gender")
            val memberCi = intent.getStringExtra("key_broadcast_ci")
            val birthDate = intent.getStringExtra("key_broadcast_birthdate")
            if (AppConfig.isDebug) Log.d(TAG, "Phone Auth Broadcast received #### type : $authType | errCode : $errCode")
            // Success needs errCode exactly "0000" plus a non-empty CI and mobile number; "0000"
            // with an empty CI still fails. Only the CI update clears tokens here, as only that
            // flow follows a sign-in.
            if (errCode != "0000" || memberCi.isNullOrEmpty() || mobileNo.isNullOrEmpty()) {
                if (authType == "auth_type_update") clearTokens()
                findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.warn_err_phone_auth))
                return
            }
            // An authType other than the three handled values makes the broadcast do nothing
            // further.
            when (authType) {
                "auth_type_find_id" -> ApiManager.instance.enqueue(
                    HPClientManager.instance.getClient(HPApplication.getAppContext(), false).create(HPApi::class.java)
                        .findId(ReqFindId(memberCi, mobileNo)),
                    ApiCallbackImpl(this@LoginActivity, { response: Response<JsonObject> ->
                        val email = response.body()?.get("memberId")?.takeIf { !it.isJsonNull }?.asString
                        // The e-mail extra is null when "memberId" is absent or JSON null, and
                        // FindIdActivity still opens.
                        startActivity(Intent(this@LoginActivity, FindIdActivity::class.java).putExtra("key_extra_email", email))
                    }, null),
                    true
                )
                "auth_type_chng_pwd" -> {
                    // The member id is the text of the e-mail field; gender "0" becomes "F", "1"
                    // becomes "M", anything else "", and a missing name or birth date becomes "".
                    val authResult = JsonObject().apply {
                        addProperty("memberId", findViewById<com.hi.pineapple.ui.view.HPEditText>(R.id.login_email).text)
                        addProperty("memberNm", memberNm ?: "")
                        addProperty("mobileNo", mobileNo)
                        addProperty("gender", when (genderCd) { "0" -> "F"; "1" -> "M"; else -> "" })
                        addProperty("memberCi", memberCi)
                        addProperty("birthDate", birthDate ?: "")
                    }
                    // The verified identity travels as one JSON string extra rather than as
                    // separate extras.
                    startActivity(Intent(this@LoginActivity, FindPasswordActivity::class.java)
                        .putExtra("extra_auth_result", Gson().toJson(authResult)))
                }
                "auth_type_update" -> saveVerification(this@LoginActivity, intent) { saved ->
                    if (saved) {
                        // A saved verification continues like a normal sign-in with the stored
                        // member info; if that info is null, nothing happens.
                        PreferencesManager.memberInfo?.let { LoginResponseHandler(this@LoginActivity).invoke(it) }
                    } else {
                        // A failed save drops the sign-in so no half-verified session is kept.
                        clearTokens()
                        showErrorPopup()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 구글 로그인 처리
            10001 -> GoogleLoginManager.handleSignInResult(data, object : GoogleLoginManager.GoogleLoginCallback {
                override fun onResult(account: GoogleSignInAccount?, exception: ApiException?) {
                    // Both the account id and e-mail must be non-empty; otherwise the session is
                    // cleared through handleSnsConnectionError.
                    if (account != null && !account.id.isNullOrEmpty() && !account.email.isNullOrEmpty()) {
                        requestSnsLogin(this@LoginActivity, "SN003", account.id!!, account.email!!)
                    } else {
                        handleSnsConnectionError(this@LoginActivity)
                    }
                }
            })
            // LG ID 가입 / 로그인
            50, 51 -> if (resultCode == RESULT_OK) {
                val model = LgIdUtils.`parseReturnUrl$default`(
                    LgIdUtils.INSTANCE, data?.getStringExtra(ActivityPririRio.EXTRA_REDIRECT_URL), false, 2
                )
                // Without a UUID no sign-in request is sent.
                if (model.sUuid.isNullOrEmpty()) {
                    showErrorPopup()
                } else {
                    val body = ReqPririRioLogin()
                    body.uuid = model.sUuid
                    ApiManager.instance.enqueue(
                        HPClientManager.instance.getClient(HPApplication.getAppContext(), false).create(HPApi::class.java)
                            .loginPririRio(body),
                        ApiCallbackImpl(this, { response: Response<JsonObject> ->
                            val res = response.body()?.let { Gson().fromJson(it, ResPririRioLogin::class.java) }
                            val token = res?.tokenInfo
                            if (token != null && !token.accessToken.isNullOrEmpty()) {
                                // Tokens are saved before the dormancy check, which is why a
                                // refused dormancy release or CI check must call clearTokens.
                                PreferencesManager.getEditor().putString("key_access_token", token.accessToken).commit()
                                PreferencesManager.getEditor().putString("key_refresh_token", token.refreshToken).commit()
                                // expiresIn is seconds as text: "3600" gives now plus 3,600,000
                                // ms; a null or non-numeric value gives 0, so the expiry equals
                                // the current time.
                                PreferencesManager.getEditor().putLong(
                                    "key_access_token_expire_at",
                                    System.currentTimeMillis() + (token.expiresIn?.toLongOrNull() ?: 0L) * 1000
                                ).commit()
                                // Passing true routes this sign-in through MembersResponseHandler
                                // once dormancy is settled.
                                checkDormancy(token.drmncyAt, token.drmncyAppnDt, true)
                            } else if (res != null) {
                                // Not yet a member: sign up with the LG ID profile.
                                startActivityForResult(
                                    Intent(this, SignUpActivity::class.java)
                                        .putExtra("extra_name", res.username)
                                        .putExtra("extra_gender", res.userSex)
                                        .putExtra("extra_phone", res.affMemberPhone)
                                        .putExtra("extra_email", res.affMemberEmail)
                                        .putExtra("extra_acc_if_id", res.memaccifId),
                                    REQUEST_SIGN_UP
                                )
                            } else {
                                // Reached only when the response body is missing.
                                showErrorPopup()
                            }
                        }, null),
                        true
                    )
                }
            }
            // Only a successful release resumes with the saved flag; any other result discards the
            // tokens stored earlier.
            REQUEST_DORMANCY -> if (resultCode == RESULT_OK) {
                requestMembers(pendingCheckObeCertify)
            } else {
                clearTokens()
            }
            // A cancelled sign-up does nothing; success continues through LoginResponseHandler.
            REQUEST_SIGN_UP -> if (resultCode == RESULT_OK) {
                shouldOpenCertCompany = data?.getBooleanExtra("openCertCompany", false) ?: false
                requestMembers(false)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * LG ID members: the link is checked (LgIdLinkCheckCallback) before the CI check.
     */
    class MembersResponseHandler(@JvmField val activity: LoginActivity) : (ResSimpleMembers) -> Unit {
        /**
         * The link check receives this handler and the members result, so it can reach the
         * activity and the member data.
         */
        override fun invoke(members: ResSimpleMembers) {
            ApiManager.instance.pririRioR10(ReqPririRioR10(), true, LgIdLinkCheckCallback(this, members))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * These codes differ from 10001, 50 and 51, so onActivityResult can tell the flows apart.
         */
        const val REQUEST_DORMANCY = 60
        const val REQUEST_SIGN_UP = 61

        @JvmStatic
        fun startPhoneAuth(activity: LoginActivity, authType: String) {
            // authType is set before registration so the receiver reads the type of this auth, not
            // a previous one.
            activity.authType = authType
            val filter = IntentFilter("com.hi.pineapple.PHONE_CERT_RESULT")
            filter.addAction("com.hi.pineapple.PHONE_CERT_CANCEL")
            // One filter listens for both the result and the cancel action.
            LocalBroadcastManager.getInstance(activity).registerReceiver(activity.phoneCertReceiver, filter)
            // The CI update asks for the terms first; AuthTermActivity then opens phone auth.
            if (authType == "auth_type_update") {
                activity.startActivity(Intent(activity, AuthTermActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, PhoneAuthActivity::class.java).putExtra("extra_type", authType))
            }
        }

        @JvmStatic
        fun requestSnsLogin(activity: LoginActivity, snsType: String, id: String, email: String) {
            // The response is handled by SnsLoginCallback for this activity.
            ApiManager.instance.enqueue(
                HPClientManager.instance.getClient(HPApplication.getAppContext(), false).create(HPApi::class.java)
                    .loginSns(ReqSnsLogin(snsType, id, email)),
                SnsLoginCallback(activity),
                true
            )
        }

        @JvmStatic
        fun handleSnsConnectionError(activity: LoginActivity) {
            // The session is cleared before the popup, so a failed provider sign-in leaves no
            // partial session.
            ApiResponseHandler.clearSession(activity, null)
            activity.findViewById<CommonPopup>(R.id.base_popup).show(activity.getString(R.string.warn_err_conn_sns), cancelable = true, showIcon = true)
        }

        @JvmStatic
        fun registerPushToken(activity: LoginActivity) {
            // The push token is read from preferences2, the same store as the auto-login flag.
            val token = PreferencesManager.preferences2.getString("key_fcm_token", "")
            val memberId = PreferencesManager.memberInfo?.memberId
            // Without a token or member the next screen opens at once.
            if (!token.isNullOrEmpty() && !memberId.isNullOrEmpty()) {
                // The redirect is handed to ApiCallbackAdapter rather than run here.
                ApiManager.instance.updatePushToken(ReqPushToken(memberId, token), false, ApiCallbackAdapter(LoginRedirectAction(activity)))
            } else {
                LoginRedirectAction(activity).invoke()
            }
        }

        @JvmStatic
        fun requestPublicKey(activity: LoginActivity, email: String, password: String) {
            // Only the e-mail goes in this request; LoginCallback keeps the password for the next
            // step.
            ApiManager.instance.enqueue(
                HPClientManager.instance.getClient(HPApplication.getAppContext(), false).create(HPApi::class.java)
                    .getPublicKey(email),
                LoginCallback(activity, email, password),
                true
            )
        }

        /**
         * A successful phone verification (the PHONE_CERT_RESULT extras) is saved for the signed-in
         * member with pricertYn "Y"; onDone learns whether the server took it.
         */
        @JvmStatic
        fun saveVerification(activity: AppBaseActivity, result: Intent, onDone: (Boolean) -> Unit) {
            // Same gender mapping as the password flow: "0" to "F", "1" to "M", otherwise "".
            val gender = when (result.getStringExtra("key_broadcast_gender")) { "0" -> "F"; "1" -> "M"; else -> "" }
            val request = ReqUpdateMembers(
                result.getStringExtra("key_broadcast_name"), result.getStringExtra("key_broadcast_ci"),
                result.getStringExtra("key_broadcast_mobile_no"), gender, result.getStringExtra("key_broadcast_birthdate"),
                "Y", null, null, null, null, 960
            )
            // Only a body whose "resultAt" is "Y" reports true; the failure callback always
            // reports false.
            ApiManager.updateMembers(request, true, ApiCallbackImpl(activity, { response: Response<JsonObject> ->
                onDone(response.body()?.get("resultAt")?.asString == "Y")
            }, { _: Response<JsonObject> -> onDone(false) }))
        }

        /**
         * Members without a CI confirm their identity (terms, then phone auth) before going on.
         */
        @JvmStatic
        fun checkCiAndProceed(activity: LoginActivity, memberCi: String?) {
            // A null or empty CI shows a two-button popup: confirm starts the CI update, cancel
            // clears the tokens.
            if (memberCi.isNullOrEmpty()) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.login_need_ci), 2,
                    activity.getString(R.string.confirm), AuthTypeUpdateListener(activity),
                    activity.getString(R.string.cancel), View.OnClickListener { activity.clearTokens() },
                    cancelable = true
                )
            } else {
                // With a CI, sign-in continues with the stored member info; if that info is null,
                // nothing happens.
                PreferencesManager.memberInfo?.let { LoginResponseHandler(activity).invoke(it) }
            }
        }
    }
}
