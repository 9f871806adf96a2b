/*
 * Handles the SNS link response: a positive insertUpdateCount shows a confirmation popup wired to
 * SnsConnectConfirmListener, and anything else calls accessRestricted.
 */
package app.ui.listener

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSnsConnect
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.layout.CommonPopup
import retrofit2.Response

/**
 * SNS 계정 연동 응답 핸들러
 */
class SnsConnectLambda(
    private val activity: MyInfoRelatedActivity,
    private val password: String,
) : (Response<JsonObject>) -> Unit {

    override fun invoke(t: Response<JsonObject>) {
        // A null body, a missing count or a count of 0 all fail the test below and reach
        // accessRestricted; a count of 1 shows the popup.
        val connect = t.body()?.let { Gson().fromJson(it, ResSnsConnect::class.java) as ResBase } as ResSnsConnect?
        if (connect?.insertUpdateCount != null && connect.insertUpdateCount!! > 0) {
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.i_popup_05_c),
                1, activity.getString(R.string.confirm),
                SnsConnectConfirmListener(activity)
            )
        } else {
            activity.accessRestricted()
        }
    }
}
