/*
 * Runs the step 1 email duplicate check for sign-up. A click reads the address from the
 * step1_email InputEmail and sends it through ApiManager.checkDupId. The success lambda then
 * writes emailChecked and checkedEmail on SignUpActivity and calls updateNextButtonState. A free
 * address shows the activity's confirm popup, and a taken one shows a duplicate-email popup on
 * base_popup. A null parsed body changes nothing.
 */
package app.ui.listener

import android.view.View
import app.network.ApiCallbackImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqDupId
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResDupId
import com.hi.pineapple.ui.activity.screen.SignUpActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.InputEmail
import retrofit2.Response

/**
 * 회원가입 Step1 이메일 중복확인 클릭 리스너
 */
class SignUpEmailDupListener(private val activity: SignUpActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val inputEmail = activity.findViewById<InputEmail>(R.id.step1_email)
        // This address goes into the request. A free result stores this same value in
        // checkedEmail; a duplicate result reads the field again when the response arrives.
        val emailAddr = inputEmail.getEmailAddr()

        val data = ReqDupId(emailAddr)
        // The callback is built first and passed to checkDupId below. Its lambda captures
        // emailAddr and the inputEmail view, so both are available when the response arrives.
        val callback =
            ApiCallbackImpl(activity, { response: Response<JsonObject> ->
                val result = response.body()?.let {
                    Gson().fromJson(it, ResDupId::class.java) as ResBase
                } as ResDupId?
                if (result != null) {
                    // Upper-casing lets "y" count as free. A null resultAt takes the duplicate
                    // branch.
                    if (result.resultAt?.uppercase() == "Y") {
                        activity.emailChecked = true
                        activity.checkedEmail = emailAddr
                        SignUpActivity.showConfirmPopup(activity)
                        // This is called after both fields are written, so the next-button state
                        // reflects this result.
                        activity.updateNextButtonState()
                    } else {
                        activity.emailChecked = false
                        activity.checkedEmail = inputEmail.getEmailAddr()
                        // The button state is refreshed before the popup opens, so it already
                        // reflects the duplicate result.
                        activity.updateNextButtonState()
                        val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
                        CommonPopup.show(
                            popup,
                            activity.getString(R.string.m_popup_login_dupl_email_c_i),
                            0,
                            null,
                            null,
                            null,
                            null,
                            false,
                            true
                        )
                    }
                }
            }, null)

        ApiManager.checkDupId(data, true, callback)
    }
}
