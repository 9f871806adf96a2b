/*
 * Runs the step 1 nickname duplicate check for sign-up. A click reads step1_nickname and sends it
 * through ApiManager.checkDupNickname. The success lambda then writes nicknameChecked and
 * checkedNickname on SignUpActivity and calls updateNextButtonState. An available nickname shows
 * the activity's confirm popup, and a taken one shows a duplicate-nickname popup on base_popup. A
 * null parsed body changes nothing.
 */
package app.ui.listener

import android.view.View
import app.network.ApiCallbackImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.model.request.ReqDupNickname
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResDupNickname
import com.hi.pineapple.ui.activity.screen.SignUpActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.view.HPEditText
import com.hi.pineapple.ui.view.getText
import retrofit2.Response

// 회원가입 Step1 닉네임 중복확인 클릭 리스너
class SignUpNicknameDupListener(private val activity: SignUpActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val inputNickname = activity.findViewById<HPEditText>(R.id.step1_nickname)
        // This value goes into the request. When the nickname is available, checkedNickname is set
        // from this value; otherwise it is read again from the field when the response arrives.
        val nickname = inputNickname.getText()

        val data = ReqDupNickname(nickname)

        ApiManager.checkDupNickname(data, true,
            ApiCallbackImpl(activity, { response: Response<JsonObject> ->
                val result = response.body()?.let {
                    Gson().fromJson(it, ResDupNickname::class.java) as ResBase
                } as ResDupNickname?
                if (result != null) {
                    // The value is compared after upper-casing, so "y" also means available. A
                    // null resultAt runs the taken branch.
                    if (result.resultAt?.uppercase() == "Y") {
                        // 사용 가능
                        activity.nicknameChecked = true
                        activity.checkedNickname = nickname
                        SignUpActivity.showConfirmPopup(activity)
                        // This runs after nicknameChecked and checkedNickname are set, so the next
                        // button sees the new result.
                        activity.updateNextButtonState()
                    } else {
                        // 이미 사용 중
                        activity.nicknameChecked = false
                        activity.checkedNickname = inputNickname.getText()
                        // The button state is updated before the popup opens, so it already
                        // reflects the taken result.
                        activity.updateNextButtonState()
                        val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
                        CommonPopup.show(popup,
                            activity.getString(R.string.m_popup_login_dupl_nick_c_i),
                            0,
                            null, null, null, null,
                            false, true)
                    }
                }
            }, null)
        )
    }
}
