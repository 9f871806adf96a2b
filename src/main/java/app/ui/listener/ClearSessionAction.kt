/*
 * Resets the stored session whatever the reply holds: both token strings become empty and the
 * expiry time becomes 0, with each write committed before the next.
 */
package app.ui.listener

import app.prefs.PreferencesManager
import com.google.gson.JsonObject
import retrofit2.Response

object ClearSessionAction : (Response<JsonObject>) -> Unit {
    override fun invoke(json: Response<JsonObject>) {
        val editor = PreferencesManager.getInstance()
        editor.putString("key_access_token", "")
        editor.commit()
        val editor2 = PreferencesManager.getInstance()
        editor2.putString("key_refresh_token", "")
        editor2.commit()
        val editor3 = PreferencesManager.getInstance()
        editor3.putLong("key_access_token_expire_at", 0L)
        editor3.commit()
    }
}
