/*
 * Finishes login by handling the member-info response for LoginActivity. On success the body is
 * parsed into ResSimpleMembers and three text fields are HTML-escaped. The member is then saved
 * together with the save-ID checkbox state and handed to the listener. A null body or a failed
 * call blanks the stored tokens and expiry, signs out of Naver, Kakao and Google, and reports the
 * failure to the activity. An error response clears tokens and resets the session before the
 * shared error handling.
 */
package app.ui.listener

import android.widget.CheckBox
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.screen.LoginActivity
import app.googlelogin.GoogleLoginManager
import app.kakao.login.KakaoLogin
import app.kakao.callback.NaverLoginManager
import app.network.ApiResponseHandler
import app.network.escapeHtml
import app.prefs.PreferencesManager
import retrofit2.Call
import retrofit2.Response

class LoginMembersCallback(
    private val activity: LoginActivity,
    private val listener: (ResSimpleMembers) -> Unit
) : ApiCallback {
    override fun onError(call: Call<JsonObject>, response: Response<JsonObject>, result: JsonObject?) {
        ApiResponseHandler.clearTokens()
        ApiResponseHandler.resetSession(activity, null)
        ApiResponseHandler.handleError(activity, response, result, null)
    }

    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>, responseCode: Int) {
        // The parsing and saving below run inside the block passed to handleResponse, not directly
        // in onSuccess.
        ApiResponseHandler.handleResponse(activity, response, {
            val members = response.body()?.let { json ->
                Gson().fromJson(json, ResSimpleMembers::class.java) as ResBase
            } as ResSimpleMembers?

            if (members != null) {
                // The fields are escaped before saving, so both the preferences and the listener
                // see the escaped strings.
                members.memberId = escapeHtml(members.memberId)
                members.workplace = escapeHtml(members.workplace)
                members.companyName = escapeHtml(members.companyName)

                PreferencesManager.saveMemberInfo(members)

                val isSaveId = activity.findViewById<CheckBox>(R.id.login_cbSaveId).isChecked
                // This records the checkbox state as it is when this response is handled.
                PreferencesManager.getEditor().putBoolean("key_is_save_id", isSaveId).commit()

                listener(members)
            } else {
                // This is the same reset as onFailure, but it ends with handleRequestFailure()
                // instead of handleRequestFailure(null).
                PreferencesManager.getEditor().putString("key_access_token", "").commit()
                PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
                PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()
                NaverLoginManager.instance.logout2(null)
                KakaoLogin.resetData(null)
                GoogleLoginManager.signOutWithSilent(activity)
                activity.handleRequestFailure()
            }
        }, null)
    }

    override fun onFailure(call: Call<JsonObject>) {
        PreferencesManager.getEditor().putString("key_access_token", "").commit()
        PreferencesManager.getEditor().putString("key_refresh_token", "").commit()
        PreferencesManager.getEditor().putLong("key_access_token_expire_at", 0L).commit()

        NaverLoginManager.instance.logout2(null)
        KakaoLogin.resetData(null)
        GoogleLoginManager.signOutWithSilent(activity)
        activity.handleRequestFailure(null)
    }
}
