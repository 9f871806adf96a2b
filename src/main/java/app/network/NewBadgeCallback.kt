/*
 * Handles the response of a request that reports the latest item number for four sections: menu,
 * notice, event and talk. It turns that response into four Y/N new-badge flags stored in shared
 * preferences. onSuccess compares each returned number with the last number saved under the
 * matching key_last_no_ key. Errors, failures and unreadable bodies reset all four flags to N.
 * Each handler finishes by sending the local FINE_TALK_NEW broadcast through the host activity,
 * after every flag has been committed, so receivers can read the flags once the broadcast arrives.
 */
package app.network

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent
import app.prefs.PreferencesManager
import app.account.util.AppBaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResNewFtNo
import retrofit2.Call
import retrofit2.Response

class NewBadgeCallback(val host: AppBaseActivity) : ApiCallback {

    /**
     * onError clears all four flags; only a readable body in onSuccess can set any to "Y".
     */
    override fun onError(call: Call<JsonObject?>, response: Response<JsonObject?>, result: JsonObject?) {
        // The flags are written in three separate commits, and the broadcast below is sent only
        // after all three.
        PreferencesManager.getEditor().putString("key_is_new_menu", "N")
            .putString("key_is_new_notice", "N")
            .commit()

        PreferencesManager.getEditor()
            .putString("key_is_new_event", "N").commit()

        PreferencesManager.getEditor()
            .putString("key_is_new_talk", "N").commit()

        val intent = Intent()
        intent.action = "com.hi.pineapple.FINE_TALK_NEW"
        LocalBroadcastManager.getInstance(host).sendBroadcast(intent)
    }

    override fun onSuccess(call: Call<JsonObject?>, response: Response<JsonObject?>, statusCode: Int) {
        var resNewFtNo: ResNewFtNo? = null
        val body = response.body()
        if (body != null) {
            // Gson maps the JSON body onto ResNewFtNo, and the casts through ResBase do not change
            // the object. A null body leaves resNewFtNo null, which leads to the reset branch.
            resNewFtNo = Gson().fromJson(body, ResNewFtNo::class.java) as ResBase as ResNewFtNo
        }
        if (resNewFtNo != null) {
            // A section is new when its latest number differs from the last one seen
           var menu = "N"
           var notice = "N"
           var event = "N"
           var talks = "N"
            if (!resNewFtNo.menuFtNo.isNullOrEmpty()) {
                // Opens the HP_PREFERENCE file lazily if nothing has set the preferences yet, so
                // the !! below never meets null.
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                // A missing last number reads as an empty string, so any non-empty menuFtNo counts
                // as new in that case. Example: server 12 with stored 10 gives Y, and server 12
                // with stored 12 leaves N. A null or empty menuFtNo skips the check and leaves N.
                if (resNewFtNo.menuFtNo != PreferencesManager.preferences!!.getString("key_last_no_menu", "")) menu = "Y"
            }
            // The shared editor is created once and reused for all four writes. Each flag gets its
            // own commit, so a flag written here is already stored even if a later step throws.
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_is_new_menu", menu).commit()

            // The notice flag follows the same rule as menu, compared against key_last_no_notice.
            if (!resNewFtNo.noticeFtNo.isNullOrEmpty()) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                if (resNewFtNo.noticeFtNo != PreferencesManager.preferences!!.getString("key_last_no_notice", "")) notice = "Y"
            }
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_is_new_notice", notice).commit()

            // The event flag follows the same rule, compared against key_last_no_event.
            if (!resNewFtNo.eventFtNo.isNullOrEmpty()) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                if (resNewFtNo.eventFtNo != PreferencesManager.preferences!!.getString("key_last_no_event", "")) event = "Y"
            }
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_is_new_event", event).commit()

            // The talk flag uses key_last_no_talk and is the last flag written before the
            // broadcast.
            if (!resNewFtNo.talkFtNo.isNullOrEmpty()) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                if (resNewFtNo.talkFtNo != PreferencesManager.preferences!!.getString("key_last_no_talk", "")) talks = "Y"
            }
            if (PreferencesManager.editor == null) {
                if (PreferencesManager.preferences == null) {
                    PreferencesManager.preferences = HPApplication.instance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                }
                PreferencesManager.editor = PreferencesManager.preferences!!.edit()
            }
            PreferencesManager.editor!!.putString("key_is_new_talk", talks).commit()

            // Sent after all four commits, so listeners reading the flags see the values from this
            // response.
            val intent = Intent()
            intent.action = "com.hi.pineapple.FINE_TALK_NEW"
            LocalBroadcastManager.getInstance(host).sendBroadcast(intent)
            return
        } else {
            // Reached when the body is null. The badges are cleared rather than left as they were
            // after an earlier response.
            PreferencesManager.getEditor().putString("key_is_new_menu", "N")
                .putString("key_is_new_notice", "N")
                .commit()

            PreferencesManager.getEditor()
                .putString("key_is_new_event", "N").commit()

            PreferencesManager.getEditor()
                .putString("key_is_new_talk", "N").commit()

            val intent = Intent()
            intent.action = "com.hi.pineapple.FINE_TALK_NEW"
            LocalBroadcastManager.getInstance(host).sendBroadcast(intent)
        }
    }

    override fun onFailure(call: Call<JsonObject?>) {
        // onFailure gets no response object and resets the flags the same way onError does. It
        // still broadcasts so listeners refresh.
        PreferencesManager.getEditor().putString("key_is_new_menu", "N")
            .putString("key_is_new_notice", "N")
            .commit()

        PreferencesManager.getEditor()
            .putString("key_is_new_event", "N").commit()

        PreferencesManager.getEditor()
            .putString("key_is_new_talk", "N").commit()

        val intent = Intent()
        intent.action = "com.hi.pineapple.FINE_TALK_NEW"
        LocalBroadcastManager.getInstance(host).sendBroadcast(intent)
    }
}
