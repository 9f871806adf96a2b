/*
 * Holds one lazily opened SharedPreferences store and one cached editor, and every read and write
 * in the object goes through them. The login flag and the main member record, stored as Gson JSON,
 * are saved by committing synchronously on that shared editor.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.model.response.ResSimpleMembers

object PreferencesManager {

    @JvmField
    var preferences: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    /** The same store under the name some callers use. */
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    /**
     * Opens "HP_PREFERENCE" in private mode on first use and caches it for later calls.
     */
    val preferences2: SharedPreferences get() = preferences ?: HPApplication.appContext.getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE).also { preferences = it }

    @JvmStatic
    fun getPreferences(): SharedPreferences = preferences2

    /** The editor, under the name some callers use. */
    @JvmStatic
    fun getInstance(): SharedPreferences.Editor = getEditor()

    /**
     * The first call creates the editor and caches it, and every later call returns that same
     * instance.
     */
    @SuppressLint("CommitPrefEdits")
    @JvmStatic
    fun getEditor(): SharedPreferences.Editor = editor ?:  preferences2.edit().also { editor = it }

    @JvmStatic
    fun saveMemberInfo(resSimpleMembers: ResSimpleMembers?) {
        // A null member stores a null string, which removes the key. The getter below then returns
        // null.
        getEditor().putString("key_main_member_info", resSimpleMembers?.let { Gson().toJson(it) }).commit()
    }

    @JvmStatic
    val memberInfo: ResSimpleMembers? get() {

        val model = preferences2.getString("key_main_member_info", "")
        // Both a missing key and an empty stored string yield null, so Gson is never given empty
        // input.
        return if (model.isNullOrEmpty()) null
        else Gson().fromJson(model, ResSimpleMembers::class.java) as ResSimpleMembers
    }

    fun putBoolean(key: String, value: Boolean) {
        getEditor().putBoolean(key, value).commit()
    }

    /**
     * Returns value when the key has never been written.
     */
    fun getBoolean2(key: String, value: Boolean): Boolean {
        return preferences2.getBoolean(key, value)
    }
}
