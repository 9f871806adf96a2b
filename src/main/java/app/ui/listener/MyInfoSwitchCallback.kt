/*
 * Handles the result of toggling one option switch on MyInfoRelatedActivity. When the update count
 * is positive, it records the new state in switchStates and in the matching memberOptionList
 * entry, and for PH009 it logs a push analytics event. A zero count, an error response or the
 * error handler passed to handleResponse instead flip the switch back with
 * setCheckWithoutListener, which avoids firing its change listener again.
 */
package app.ui.listener

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResOption
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity
import com.hi.pineapple.ui.view.HPSwitch
import app.network.ApiResponseHandler
import app.analytics.AnalyticsLogger
import retrofit2.Call
import retrofit2.Response
import java.util.Collections

/**
 * 스위치 항목 변경 API 콜백.
 * 실패하면 스위치를 이전 상태로 되돌린다.
 */
internal class MyInfoSwitchCallback(
    private val activity: MyInfoRelatedActivity,
    private val checked: Boolean,
    private val key: String,
    private val switchView: HPSwitch
) : ApiCallback {

    override fun onFailure(call: Call<JsonObject>) {
        // On failure the switch is not reverted at once; it flips back only when the retry
        // listener set on the activity is clicked.
        activity.setRetryListener(View.OnClickListener {
            switchView.setCheckWithoutListener(!checked)
        })
    }

    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, jsonObject: JsonObject?) {
        // The click listener handed to handleError reverts the switch to its previous state.
        ApiResponseHandler.handleError(activity, response, jsonObject, View.OnClickListener {
            switchView.setCheckWithoutListener(!checked)
        })
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, code: Int) {
        ApiResponseHandler.handleResponse(activity, response, { _ ->
            val jsonObj = response.body()
            val resOption = if (jsonObj != null) {
                (Gson().fromJson(jsonObj, ResOption::class.java) as ResBase) as ResOption
            } else {
                null
            }
            // A missing updateCnt counts as 0; for example, a null resOption leads to the revert
            // branch.
            val result = if (resOption?.updateCnt != null) resOption.updateCnt!! else 0
            if (result > 0) {
                activity.switchStates!!.put(key, checked)
                val members = activity.members
                // The loop stops at the first entry whose optionCode equals key; with no match the
                // list is left unchanged.
                for (item in members!!.memberOptionList!!) {
                    if (item.optionCode == key) {
                        item.optionAt = if (checked) "Y" else "N"
                        break
                    }
                }

                // For PH009, checked logs push_set "on" and unchecked logs "off".
                if (key == "PH009") {
                    val pushSet = if (checked) "on" else "off"
                    AnalyticsLogger.logEventWithParams("click_push_set", Collections.singletonMap("push_set", pushSet))
                }
            } else {
                // A count of 0 means nothing was updated, so the network is checked and the switch
                // is reverted.
                activity.checkNetwork()
                switchView.setCheckWithoutListener(!checked)
            }
        }, { _ ->
            switchView.setCheckWithoutListener(!checked)
        })
    }
}
