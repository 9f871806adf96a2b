/*
 * Runs a two-step password reset screen: step one takes an email and sends a duplicate-id check,
 * and step two takes a new password twice and submits it. The shared state is passwordRequest.
 * onCreate builds it from a JSON extra, and a phone-certification broadcast fills in its member
 * fields. Either path switches the view to step two through showPasswordResetStep. The two
 * validate methods run on text and focus changes in the password fields, set field errors, and
 * enable the footer button only while both password fields report isFilled. Submission rechecks
 * both fields, RSA-encrypts the new password into the request and enqueues the set-password call.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.constant.Const
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqDupId
import com.hi.pineapple.feature.network.model.request.ReqSetPassword
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.layout.HeaderLayout
import com.hi.pineapple.ui.layout.InputEmail
import com.hi.pineapple.ui.view.HPEditText

import app.account.util.AppBaseActivity
import app.ui.listener.FindPasswordCallback
import app.ui.listener.FindPasswordIdLambda
import app.network.ApiCallbackImpl
import app.network.isNotNullOrEmpty
import app.config.AppConfig
import app.crypto.RsaEncryptor

import java.util.regex.Pattern

/**
 * 비밀번호 재설정
 *
 */
class FindPasswordActivity : AppBaseActivity() {
    companion object {
        /**
         * Opens the login screen with extra_is_pa_login set to true and finishes this activity, so
         * it is not left on the back stack; handleBackPress does the same.
         */
        fun navigateToLogin(activity: FindPasswordActivity) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("extra_is_pa_login", true)
            activity.startActivity(intent)
            activity.finish()
        }

        fun checkDuplicateId(activity: FindPasswordActivity, email: String) {
            // The email goes out as a duplicate-id request, and the reply is handled by
            // FindPasswordIdLambda, built with this activity and the same email.
            ApiManager.checkDupId(ReqDupId(email), true, ApiCallbackImpl(activity, FindPasswordIdLambda(activity, email), null))
        }

        /**
         * Both fields are rechecked before sending. If validateNewPassword fails, the ||
         * short-circuits and validateRepeatPassword is not run, so the repeat field's error state
         * is not refreshed on that call.
         */
        fun submitNewPassword(activity: FindPasswordActivity) {
            // 패스워드 변경 최종 api 호출
            if (!activity.validateNewPassword() || !activity.validateRepeatPassword()) return
            val passwordRequest = activity.passwordRequest
            // A null request means no member data has been set up yet, so nothing is sent and a
            // generic failure popup is shown.
            if (passwordRequest == null) {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(activity.getString(R.string.err_global_fail))
            } else {
                // 비밀번호 암호화
                val rsaEncryptedPassword = RsaEncryptor.encryptRsa(
                    Const.getDecodedRsaModulus(),
                    Const.getDecodedRsaExponent(),
                    activity.findViewById<HPEditText>(R.id.chngPwd_newPwd).text
                )
                // Only the encrypted form of the new password goes into the request; the member
                // fields keep the values set earlier.
                passwordRequest.password = rsaEncryptedPassword
                // The set-password call is built from the shared client and handed to ApiManager
                // with a FindPasswordCallback for this activity.
                ApiManager.enqueue(
                    HPClientManager.instance.getClient(HPApplication.getAppContext()).create(HPApi::class.java)
                        .setPassword(passwordRequest),
                    FindPasswordCallback(activity),
                    true
                )
            }
        }
    }
    /**
     * Raw JSON string read from the extra_auth_result intent extra in onCreate.
     */
    private var authResult: String? = null
    /**
     * The pending reset request, null until onCreate parses a member id from the auth result; the
     * broadcast receiver only updates an existing request and never creates one.
     */
    private var passwordRequest: ReqSetPassword? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // view set
        setContentView(R.layout.activity_find_password)
        finishCurrentActivity()
        // 헤더 타이틀 set
        findViewById<HeaderLayout>(R.id.fndPwd_header).setTitle(getString(R.string.find_password))
        // 닫기 버튼 리스너 set
        findViewById<HeaderLayout>(R.id.fndPwd_header).setCloseButton(FindPasswordClickListener(0, this))
        // 풋터 버튼 텍스트 set
        findViewById<FooterButton>(R.id.fndPwd_footerBtn).show(getString(R.string.find), 1, FindPasswordClickListener(1, this))

        // email 입력 뷰 레이아웃 조정
        findViewById<InputEmail>(R.id.findPwd_email).apply {
            // dupl check btn 안보이게
            findViewById<TextView>(R.id.email_btnChkDupl).visibility = View.GONE
            // email 도메인 입력 editTxt 전체 길이
            val cLayoutParam = findViewById<HPEditText>(R.id.email_domain).layoutParams as RelativeLayout.LayoutParams
            // The domain field is stretched to full width (-1 is MATCH_PARENT) and detached from
            // the views it was aligned to, since the duplicate-check button is hidden just above.
            cLayoutParam.also {
                it.width = -1
                it.removeRule(RelativeLayout.ALIGN_BOTTOM)
                it.removeRule(RelativeLayout.START_OF)
                it.addRule(RelativeLayout.ALIGN_PARENT_START)
                it.addRule(RelativeLayout.ALIGN_PARENT_END)
            }.also { findViewById<HPEditText>(R.id.email_domain).layoutParams = it }
            // 이메일 변경 리스너 set
            validListener = object : InputEmail.EmailValidityListener {
                // A valid email change enables the footer button and an invalid one disables it,
                // so during step one the button follows the email field.
                override fun onEmailChanged(emailAddr: String) {
                    // 버튼 활성화
                    this@FindPasswordActivity.findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = true
                }

                override fun onEmailInvalid() {
                    // 버튼 비활성화
                    this@FindPasswordActivity.findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = false
                }
            }
            // 엔터 입력시
            setOnKeyEventListener {
                    _,
                    code,
                    _ ->
                if (code == EditorInfo.IME_ACTION_DONE) {
                    // Done sends the check only while the footer button is enabled, meaning the
                    // last email change was valid; the keyboard is hidden either way.
                    this@FindPasswordActivity.findViewById<FooterButton>(R.id.fndPwd_footerBtn).also {
                        if (it.isEnabled) checkDuplicateId(this@FindPasswordActivity, this@FindPasswordActivity.findViewById<InputEmail>(R.id.findPwd_email).getEmailAddr())
                    }
                    // 키보드 강제 내리기
                    hideKeyboard()
                }
                // The listener returns false for every key event, including done.
                false
            }
        }
        // 새 비밀번호 입력란 텍스트 리스너
        findViewById<HPEditText>(R.id.chngPwd_newPwd).setOnTextListener(object : HPEditText.TextListener {
            // Each edit revalidates, so errors appear while typing, and losing focus revalidates
            // once more.
            override fun onTextChanged(text: String) {
                validateNewPassword()
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) validateNewPassword()
            }
        })
        // 새 비밀번호 재입력 입력란 텍스트 리스너
        findViewById<HPEditText>(R.id.chngPwd_repeatPwd).setOnTextListener(object : HPEditText.TextListener {
            // Same pattern as the new-password field, using the repeat check.
            override fun onTextChanged(text: String) {
                validateRepeatPassword()
            }

            override fun onFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) validateRepeatPassword()
            }
        })
        // 입력 재확인 입력란 엔터이벤트 리스너
        findViewById<HPEditText>(R.id.chngPwd_repeatPwd).setOnKeyEventListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the repeat field submits only while the footer is enabled, which the
                // validators tie to both fields being filled.
                findViewById<FooterButton>(R.id.fndPwd_footerBtn).also {
                    if (it.isEnabled) submitNewPassword(this@FindPasswordActivity)
                }
                // 키보드 강제 내리기
                hideKeyboard()
            }
            false
        }
        // authResult 가져와 동적 뷰 셋팅
        intent.getStringExtra("extra_auth_result").also { authResult = it }.also {
            // Only a non-empty extra is parsed; without one, the screen stays on the email step.
            if (it != null && it.isNotEmpty()) {
                try {
                    // A malformed string or a missing key lands in the catch, because get returns
                    // null and asString then throws. In that case showPasswordResetStep is
                    // skipped. passwordRequest may already hold a partly filled request, since it
                    // is assigned before the other fields are read.
                    Gson().fromJson(
                            authResult,
                            JsonObject::class.java
                    ).also {
                            authResultJson ->
                        passwordRequest = ReqSetPassword(
                                authResultJson.get("memberId").asString
                        )
                        passwordRequest!!.also {
                                reqPassword ->
                            reqPassword.memberName = authResultJson.get("memberNm").asString
                            reqPassword.mobilePhoneNumber = authResultJson.get("mobileNo").asString
                            reqPassword.gender = authResultJson.get("gender").asString
                            reqPassword.memberCi = authResultJson.get("memberCi").asString
                            reqPassword.birthDay = authResultJson.get("birthDate").asString
                        }
                    }
                    // Reached only when every key was read, so step two never opens with a partly
                    // parsed request.
                    showPasswordResetStep()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * phoneAuth message 수신
     */
    val phoneCertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any intent with a different action is ignored; the matching action carries six
            // string extras.
            if (intent != null && intent.action == "com.hi.pineapple.PHONE_CERT_RESULT") {
                val errCode = intent.getStringExtra("key_broadcast_err_code")
                val memberNm = intent.getStringExtra("key_broadcast_name")
                val mobileNo = intent.getStringExtra("key_broadcast_mobile_no")
                val genderCd = intent.getStringExtra("key_broadcast_gender")
                val memberCi = intent.getStringExtra("key_broadcast_ci")
                val birthDate = intent.getStringExtra("key_broadcast_birthdate")
                // Logs every received extra, but only in debug builds.
                if (AppConfig.isDebug) Log.d(TAG, "Phone Auth Broadcast received #### errCode : $errCode | memberNm : $memberNm | mobileNo : $mobileNo | genderCd : $genderCd | memberCi : $memberCi | birthDate : $birthDate")
                // Success needs errCode to be exactly "0000" and every other extra to be
                // non-empty. For example, an empty birthdate sends the flow to the phone-auth
                // warning popup.
                if (errCode.isNotNullOrEmpty() && errCode == "0000" && memberNm.isNotNullOrEmpty() && genderCd.isNotNullOrEmpty() && memberCi.isNotNullOrEmpty() && mobileNo.isNotNullOrEmpty() && birthDate.isNotNullOrEmpty()) {
                    // 성공
                    val mappedGender = when (genderCd) {
                        "0" -> "F"
                        "1" -> "M"
                        else -> ""
                    }
                    // The gender code "0" maps to F, "1" to M, and any other code to an empty
                    // string. The extras overwrite the existing request's member fields while
                    // memberId stays as parsed. With no request, the elvis branch shows the
                    // generic failure popup instead of step two.
                    passwordRequest?.also {
                        it.memberName = memberNm!!
                        it.mobilePhoneNumber = mobileNo!!
                        it.gender= mappedGender
                        it.memberCi = memberCi!!
                        it.birthDay = birthDate!!
                    } ?.run {
                        showPasswordResetStep()
                    } ?:run { findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.err_global_fail)) }
                } else {
                    // 실패
                    findViewById<CommonPopup>(R.id.base_popup).show(getString(R.string.warn_err_phone_auth))
                }
                // The receiver unregisters itself after one matching broadcast, whether it
                // succeeded or failed.
                LocalBroadcastManager.getInstance(this@FindPasswordActivity).unregisterReceiver(this)
            }
        }
    }

    override fun onDestroy() {
        try {
            // Unregisters again on teardown; any exception from this call is caught so that
            // super.onDestroy still runs.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneCertReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * 페이지 reset
     */
    private fun showPasswordResetStep() {
        // 이메일 본인인증 숨기고 비밀번호 재입력 보여줌
        findViewById<View>(R.id.fndPwd_step1).visibility = View.GONE
        // Hides the email step and shows the password step.
        findViewById<View>(R.id.fndPwd_step2).visibility = View.VISIBLE
        // 비밀번호 재입력 필드 reset
        findViewById<HPEditText>(R.id.chngPwd_newPwd).setText("")
        findViewById<HPEditText>(R.id.chngPwd_repeatPwd).setText("")
        // The button is enabled only if both freshly cleared fields still report isFilled.
        findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = findViewById<HPEditText>(R.id.chngPwd_newPwd).isFilled() && findViewById<HPEditText>(R.id.chngPwd_repeatPwd).isFilled()
        findViewById<HeaderLayout>(R.id.fndPwd_header).setTitle(getString(R.string.chng_pwd))
        // The footer now submits the new password and replaces the step-one listener that checked
        // the email.
        findViewById<FooterButton>(R.id.fndPwd_footerBtn).show(resources.getString(R.string.chng_pwd_complete), 1, object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitNewPassword(this@FindPasswordActivity)
            }
        })
    }

    /**
     * Returns true only when the repeat field is non-empty and equal to the new password. A
     * non-empty mismatch sets an error and returns false, and an empty repeat field clears the
     * error and returns false. The button follows whether both fields are filled, not whether they
     * match.
     */
    private fun validateRepeatPassword(): Boolean {
        // 기존 비밀번호와 일치하는지 실시간 검사
        if (findViewById<HPEditText>(R.id.chngPwd_repeatPwd).text.isNotEmpty() && findViewById<HPEditText>(R.id.chngPwd_newPwd).text != findViewById<HPEditText>(R.id.chngPwd_repeatPwd).text) {
            findViewById<HPEditText>(R.id.chngPwd_repeatPwd).setError(
                    resources.getString(R.string.chng_pwd_repeat_password_err)
            )
            findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = findViewById<HPEditText>(R.id.chngPwd_newPwd).isFilled() && findViewById<HPEditText>(R.id.chngPwd_repeatPwd).isFilled()
        } else {
            findViewById<HPEditText>(R.id.chngPwd_repeatPwd).clearError()
            findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = findViewById<HPEditText>(R.id.chngPwd_newPwd).isFilled() && findViewById<HPEditText>(R.id.chngPwd_repeatPwd).isFilled()
            return findViewById<HPEditText>(R.id.chngPwd_repeatPwd).text.isNotEmpty()
        }
        return false
    }

    /**
     * First refreshes the repeat field's mismatch error, so editing the new password after the
     * repeat one updates both fields; this part does not change the result.
     */
    private fun validateNewPassword(): Boolean {
        // 기존 비밀번호와 일치하는지 실시간 검사
        var isValid = true
        if (findViewById<HPEditText>(R.id.chngPwd_newPwd).text == findViewById<HPEditText>(R.id.chngPwd_repeatPwd).text) {
            findViewById<HPEditText>(R.id.chngPwd_repeatPwd).clearError()
        } else {
            if (findViewById<HPEditText>(R.id.chngPwd_repeatPwd).text.isNotEmpty()) {
                findViewById<HPEditText>(R.id.chngPwd_repeatPwd).setError(
                        resources.getString(R.string.chng_pwd_repeat_password_err)
                )
            }
        }
        // 비밀번호 실시간 검사
        if (findViewById<HPEditText>(R.id.chngPwd_newPwd).text.isNotEmpty()) {
            val mText = findViewById<HPEditText>(R.id.chngPwd_newPwd).text
            // The pattern needs at least one letter, one digit and one listed special character, 8
            // to 13 characters in all. For example, abc12345! (9 characters) passes, abcdefgh
            // fails for lacking a digit and a special character, and a 14-character password fails
            // on length.
            val pattern = Pattern.compile("^(?=.*?[a-zA-Z])" + "(?=.*?[0-9])" + "(?=.*?[!%^@$&*()+~`\\-=\\[\\]{}|:;,<.>/\\\\#'\"?_]).{8,13}$")
            val ptn = pattern.toString()
            val matcher = Pattern.compile(ptn).matcher(mText)
            // Spaces are rejected separately because the pattern's final dot accepts them. For
            // example, "abc 1234!" matches the pattern but fails this check.
            isValid = !(mText.contains(" ") || !matcher.matches())
            if (!isValid) {
                findViewById<HPEditText>(R.id.chngPwd_newPwd).setError(
                        resources.getString(R.string.chng_pwd_new_password_err)
                )
                findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = findViewById<HPEditText>(R.id.chngPwd_newPwd).isFilled() && findViewById<HPEditText>(R.id.chngPwd_repeatPwd).isFilled()
                return false
            }
        }
        findViewById<HPEditText>(R.id.chngPwd_newPwd).clearError()
        findViewById<FooterButton>(R.id.fndPwd_footerBtn).isEnabled = findViewById<HPEditText>(R.id.chngPwd_newPwd).isFilled() && findViewById<HPEditText>(R.id.chngPwd_repeatPwd).isFilled()
        // Reached only after the pattern passed, so a non-empty value here is valid.
        return findViewById<HPEditText>(R.id.chngPwd_newPwd).text.isNotEmpty()
    }

    /**
     * Back goes to login with the same extra that navigateToLogin sets, then finishes this screen.
     */
    override fun handleBackPress() {
        startActivity(Intent(this, LoginActivity::class.java).putExtra("extra_is_pa_login", true))
        finish()
    }

    /**
     * A reply the screen cannot use: the wrong-access popup.
     */
    fun accessRestricted() {
        // The popup is cancelable and shows its icon.
        findViewById<com.hi.pineapple.ui.layout.CommonPopup>(R.id.base_popup).show(getString(R.string.err_wrong_access), cancelable = true, showIcon = true)
    }

    /**
     * The error argument is ignored, and the loading indicator is hidden in every case.
     */
    fun hideProgress(error: Any?) = hideLoading()

    /**
     * Lets other classes read or replace passwordRequest, the same field that submitNewPassword
     * reads.
     */
    var requestPassword: ReqSetPassword?
        get() = passwordRequest
        set(value) { passwordRequest = value }
}
