/*
 * Handles the members API response. On success it converts the JSON body to ResSimpleMembers,
 * passes three text fields through escapeHtml, stores the result with PreferencesManager and then
 * refreshes the activity's profile images. The error and failure callbacks do nothing, and a null
 * body skips every step.
 */
package app.webview.client

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import app.network.escapeHtml
import app.prefs.PreferencesManager
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers
import com.hi.pineapple.ui.activity.web.HPWebViewActivity
import com.hi.pineapple.ui.view.NativeKeyboardView
import retrofit2.Call
import retrofit2.Response

class MembersApiCallback(val activity : HPWebViewActivity) : ApiCallback {
    override fun onError(call : Call<JsonObject>, response : Response<JsonObject>, json : JsonObject?) {
    }

    override fun onSuccess(call : Call<JsonObject>, response : Response<JsonObject>, code : Int) {
        val obj : ResSimpleMembers? = response.body()?.let {
            Gson().fromJson(it, ResSimpleMembers::class.java) as ResBase as ResSimpleMembers
        }
        obj?.let {
            // Fields are escaped before saving, so the stored member info and every later reader
            // get the escaped values.
            it.memberId = escapeHtml(it.memberId)
            it.workplace = escapeHtml(it.workplace)
            it.companyName = escapeHtml(it.companyName)

            PreferencesManager.saveMemberInfo(it)

            activity
                .findViewById<NativeKeyboardView>(R.id.motion_nativeKeyboard)
                .setDefaultAdmProfileImg(it.memberTypeCode)

            activity.loadProfileImages()
        }
    }

    override fun onFailure(call : Call<JsonObject>) {
    }

}
