package app.ui.listener

import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.request.ReqSetPassword
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResDupId
import com.hi.pineapple.ui.activity.screen.FindPasswordActivity
import com.hi.pineapple.ui.activity.web.PhoneAuthActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import retrofit2.Response
import java.util.Locale

/**
 * 비밀번호찾기 Activity 핸들러: 아이디 확인 응답 처리 후 휴대폰 인증 진행
 */
class FindPasswordIdLambda(
    private val activity: FindPasswordActivity,
    private val newPassword: String,
) : (Response<JsonObject>) -> Unit {

    override fun invoke(response: Response<JsonObject>) {
        // A missing body leaves this null and falls through to accessRestricted.
        val resDupId = response.body()?.let { Gson().fromJson(it, ResDupId::class.java) as ResBase } as ResDupId?
        if (resDupId != null) {
            // Flags compare case-insensitively under Locale.ROOT, so "y" also matches. resultAt is
            // checked first and wins over isPassChange.
            if (resDupId.resultAt?.uppercase(Locale.ROOT) == "Y") {
                // 가입된 정보 없음
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.popup_err_no_id),
                    closeOnConfirm = true)
            } else if (resDupId.isPassChange?.uppercase(Locale.ROOT) == "Y") {
                // 비밀번호 변경 가능
                activity.requestPassword = ReqSetPassword().also {
                    // The checked e-mail is held on the activity as the member id until phone
                    // verification reports back.
                    it.memberId = newPassword
                }
                // The receiver is registered before the auth screen starts, so a result sent on
                // this action is not missed.
                val filter = IntentFilter("com.hi.pineapple.PHONE_CERT_RESULT")
                LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(activity.phoneCertReceiver, filter)
                val intent = Intent(activity, PhoneAuthActivity::class.java)
                activity.startActivity(intent)
            } else {
                activity.findViewById<CommonPopup>(R.id.base_popup).show(
                    activity.getString(R.string.popup_err_cannot_change_password),
                    closeOnConfirm = true)
            }
        } else {
            activity.accessRestricted()
        }
    }
}
