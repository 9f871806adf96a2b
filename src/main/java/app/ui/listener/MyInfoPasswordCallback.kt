/*
 * Handles the password-change response on the my-info screen. A success redraws the view in its
 * current viewMode; other outcomes call accessRestricted or show an error popup.
 */
package app.ui.listener

import app.network.ApiHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResUpdatePassword
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

/**
 * 마이 정보 수정관련 Activity: 비밀번호 변경 API Callback
 */
class MyInfoPasswordCallback(
    private val activity: MyInfoRelatedActivity,
) : ApiCallback {

    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, t: JsonObject?) {
        ApiHandler.handleError(activity, response, t, null)
    }

    override fun onFailure(call: Call<JsonObject>) {
        activity.hideProgress(null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
        // Success needs errorCode 0 and a present resultAt other than "N". For example, errorCode
        // 0 with a null body or null resultAt fails the first test but passes the second and calls
        // accessRestricted. A resultAt of "n", or any nonzero errorCode, shows the popup.
        val resUpdatePassword = response.body()?.let { Gson().fromJson(it, ResUpdatePassword::class.java) as ResBase } as ResUpdatePassword?
        if (errorCode == 0 && resUpdatePassword != null && (resUpdatePassword.resultAt?.uppercase(Locale.ROOT) ?: "N") != "N") {
            activity.setupView(activity.viewMode)
        } else if (errorCode == 0 && resUpdatePassword?.resultAt?.uppercase(Locale.ROOT) != "N") {
            activity.accessRestricted()
        } else {
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.i_popup_01_c_i),
                closeOnConfirm = true)
        }
    }
}
