/*
 * Handles the response to the final set-password request on the find-password screen. A parsed
 * resultAt other than "N" shows a confirmation popup whose button leads back to login. An explicit
 * "N" is routed on resultCode to one of three error popups. Any other outcome falls back to the
 * activity's accessRestricted: no body, a blank or unknown code, or a missing resultAt. A failed
 * call only hides the progress indicator.
 */
package app.ui.listener

import android.view.View
import app.network.ApiHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSetPassword
import com.hi.pineapple.ui.activity.screen.FindPasswordActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

/**
 * 비밀번호찾기 Activity 전용 핸들러: 최종 비밀번호 변경 API Callback
 */
class FindPasswordCallback(
    private val activity: FindPasswordActivity,
) : ApiCallback {

    /**
     * This only forwards to ApiHandler.handleError; the set-password result is parsed in onSuccess.
     */
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, t: JsonObject?) {
        ApiHandler.handleError(activity, response, t, null)
    }

    /**
     * No popup or navigation happens here; the screen only stops showing progress.
     */
    override fun onFailure(call: Call<JsonObject>) {
        activity.hideProgress(null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, errorCode: Int) {
        // resultAt is uppercased under Locale.ROOT, and a missing value counts as "N", so any
        // present value other than "N" (such as "Y" or "X") is success. A null resultAt fails both
        // tests and reaches the final else.
        val setPasswordData = response.body()?.let { Gson().fromJson(it, ResSetPassword::class.java) as ResBase } as ResSetPassword?
        if (setPasswordData != null && (setPasswordData.resultAt?.uppercase(Locale.ROOT) ?: "N") != "N") {
            activity.findViewById<CommonPopup>(R.id.base_popup).show(
                activity.getString(R.string.i_popup_02_c),
                onConfirm = View.OnClickListener {
                    // Navigation runs only when the user presses confirm, not when the popup
                    // appears.
                    FindPasswordActivity.navigateToLogin(activity)
                }
            )
        } else if (setPasswordData != null && setPasswordData.resultAt?.uppercase(Locale.ROOT) == "N") {
            // A null or empty code cannot be matched below, so it is treated as restricted access
            // and the method returns early.
            if (setPasswordData.resultCode.isNullOrEmpty()) {
                activity.accessRestricted()
                return
            }
            // Only these three codes get a specific popup; any other non-empty code falls to
            // accessRestricted.
            when (setPasswordData.resultCode) {
                "PASS_VALID" -> {
                    activity.findViewById<CommonPopup>(R.id.base_popup).show(
                        activity.getString(R.string.popup_new_password_err),
                        closeOnConfirm = true)
                }
                "USER_NOTFOUND" -> {
                    activity.findViewById<CommonPopup>(R.id.base_popup).show(
                        activity.getString(R.string.err_diff_ci),
                        closeOnConfirm = true)
                }
                "CI_DUPLE" -> {
                    activity.findViewById<CommonPopup>(R.id.base_popup).show(
                        activity.getString(R.string.err_dupl_ci),
                        closeOnConfirm = true)
                }
                else -> {
                    activity.accessRestricted()
                }
            }
        } else {
            // Reached when the body is null or when resultAt is null.
            activity.accessRestricted()
        }
    }
}
