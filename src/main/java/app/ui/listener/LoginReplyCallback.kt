/*
 * Handles the reply to a login request for LoginActivity. A reply that carries an access token, a
 * refresh token and a lifetime stores all three and passes the dormancy fields to
 * activity.checkDormancy. A reply missing any of them shows the login-failure popup. A 400 or 401
 * error builds a failure message from passFailCnt, and at five or more failures the popup's
 * confirm button starts phone authentication for a password change. A null body or a failed call
 * blanks the stored tokens and expiry before reporting the failure.
 */
package app.ui.listener

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResLogin
import com.hi.pineapple.ui.activity.screen.LoginActivity
import com.hi.pineapple.ui.layout.CommonPopup
import com.hi.pineapple.ui.layout.show
import app.network.ApiResponseHandler
import app.prefs.PreferencesManager
import retrofit2.Call
import retrofit2.Response

class LoginReplyCallback(private val activity: LoginActivity) : ApiCallback {
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, result: JsonObject?) {
        // Tokens are cleared for every error status, before the status code is examined.
        ApiResponseHandler.clearTokens()
        when (response.raw().code()) {
            // Unauthorized or bad request: wrong credentials
            401, 400 -> {
                var displayText = activity.getString(R.string.popup_login_fail)
                var isOverPassFailCnt = false
                val subDesc = activity.getString(R.string.popup_login_fail_sub)

                // passFailCnt is optional; without it the message stays the plain failure text.
                val cnt = result?.get("passFailCnt")?.asString
                if (cnt != null) {
                    // For example, cnt "3" appends a new line, then "3", then the count string to
                    // the failure text.
                    displayText += "\n${cnt}" + activity.getString(R.string.popup_login_fail_count)
                    // From "5" upward, the whole message is replaced rather than appended to, and
                    // the flag arms the confirm action.
                    if (cnt.toInt() >= 5) {
                        displayText = activity.getString(R.string.popup_login_fail_over_count)
                        isOverPassFailCnt = true
                    }
                }

                val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
                popup.show(displayText, pConfirmText = activity.getString(R.string.confirm), pConfirmListener = View.OnClickListener {
                    if (isOverPassFailCnt) {
                        LoginActivity.startPhoneAuth(activity, "auth_type_chng_pwd")
                    }
                }, pIsCancelable = true, pDesc = subDesc
                )
            }
            else -> ApiResponseHandler.handleError(activity, response, result, null)
        }
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, responseCode: Int) {
        val data = response.body()?.let {
            Gson().fromJson(it, ResLogin::class.java) as ResBase
        } as ResLogin?

        if (data != null) {
            // If any of the three values is null or empty, nothing is stored and the failure popup
            // is shown instead.
            if (!data.accessToken.isNullOrEmpty() && !data.refreshToken.isNullOrEmpty() && !data.expiresIn.isNullOrEmpty()) {
                // expiresIn is in seconds, so "3600" gives the current time plus 3,600,000 ms as
                // the absolute expiry.
                val expAt = System.currentTimeMillis() + data.expiresIn!!.toLong() * 1000 //ms
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", expAt).commit()

                PreferencesManager.getEditor().putString("key_access_token", data.accessToken).commit()
                PreferencesManager.getEditor().putString("key_refresh_token", data.refreshToken).commit()

                // The return skips the failure popup below.
                activity.checkDormancy(data.drmncyAt, data.drmncyAppnDt, isCheckObeCertify = false)
                return
            }
            val popup = activity.findViewById<CommonPopup>(R.id.base_popup)
            popup.show(activity.getString(R.string.popup_login_fail), pIsCancelable = true, pDesc = activity.getString(R.string.popup_login_fail_sub))
        } else {
            PreferencesManager.getEditor().putString("key_access_token", "").commit()
            PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
            PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()
            activity.handleRequestFailure()
        }
    }

    override fun onFailure(call: Call<JsonObject>) {
        PreferencesManager.getEditor().putString("key_access_token", "").commit()
        PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
        PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()

        activity.handleRequestFailure(null)
    }
}
