/*
 * Handles the SNS-link API response as a function value. Because the class implements
 * (Response<JsonObject>) -> Unit, an instance can go wherever a response lambda is expected, and
 * it carries the activity and token with it.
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
 * SNS 연동 API 응답 핸들러
 */
class SnsConnectResponseHandler(
    private val activity: MyInfoRelatedActivity,
    private val token: String
) : (Response<JsonObject>) -> Unit {

    override fun invoke(response: Response<JsonObject>) {
        val result = response.body()?.let {
            Gson().fromJson(it, ResSnsConnect::class.java) as ResBase
        } as ResSnsConnect?
        if (result?.insertUpdateCount != null && result.insertUpdateCount!! > 0) {
            val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
            // The token reaches SnsLinkClickListener, which goes to CommonPopup.show along with
            // the confirm label.
            CommonPopup.show(popup,
                activity.getString(R.string.i_popup_03_c),
                1,
                activity.getString(R.string.confirm),
                SnsLinkClickListener(activity, token))
        } else {
            MyInfoRelatedActivity.showSnsConnectError(activity)
        }
    }
}
