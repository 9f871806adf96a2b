/*
 * Builds a five-tab bottom bar from view_footer_nav. Each NavItem gets a type from 0 to 4 and a
 * FooterNavClickListener that carries the same number and this view. setSelectedType keeps
 * selectedType and the items' on state in step, and it can report the new type to
 * tabSelectedListener. Badges are handled apart from selection: updateNewBadge sets the Talk badge
 * from four stored flags, and loadPushCount sets the Push badge from a server count. Writing
 * selectedType directly changes no item's on state.
 */
package com.hi.pineapple.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.network.isYes
import app.prefs.PreferencesManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.network.api.ApiCallback
import com.hi.pineapple.feature.network.api.HPApi
import com.hi.pineapple.feature.network.manager.ApiManager
import com.hi.pineapple.feature.network.manager.HPClientManager
import com.hi.pineapple.feature.network.model.request.ReqPushCount
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPushCount
import com.hi.pineapple.ui.view.NavItem
import retrofit2.Call
import retrofit2.Response
import unnamed.FooterNavClickListener

class FooterNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : RelativeLayout(context, attrs, 0) {

    /**
     * Called with the tab type, from 0 for Talk to 4 for MyInfo, when setSelectedType runs with
     * callListener true and a non-null type.
     */
    @JvmField
    public var tabSelectedListener: OnTabSelectedListener? = null

    /**
     * While set, a tab click notifies the listener but keeps the highlighted tab, and Home notifies
     * even when it is already selected.
     */
    @JvmField
    var hasNew: Boolean = false

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
    }

    /**
     * Holds the last value applied by setSelectedType. Null means no tab is lit. setSelectedType
     * compares against this field before doing anything.
     */
    @JvmField
    var selectedType: Int? = null


    /**
     * setSelectedType lights an item only when the item's type equals the requested value. The
     * numbers assigned here are therefore the values callers pass for each tab, and they match the
     * indexes given to the click listeners.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_footer_nav, this, true)

        (findViewById<NavItem>(R.id.nav_itemTalk)).type = 0

        (findViewById<NavItem>(R.id.nav_itemHist)).type = 1

        (findViewById<NavItem>(R.id.nav_itemHome)).type = 2

        (findViewById<NavItem>(R.id.nav_itemPush)).type = 3

        (findViewById<NavItem>(R.id.nav_itemMyInfo)).type = 4

        (findViewById<NavItem>(R.id.nav_itemTalk)).setOnClickListener(FooterNavClickListener(0, this))

        (findViewById<NavItem>(R.id.nav_itemHist)).setOnClickListener(FooterNavClickListener(1, this))

        (findViewById<NavItem>(R.id.nav_itemHome)).setOnClickListener(FooterNavClickListener(2, this))

        (findViewById<NavItem>(R.id.nav_itemPush)).setOnClickListener(FooterNavClickListener(3, this))

        (findViewById<NavItem>(R.id.nav_itemMyInfo)).setOnClickListener(FooterNavClickListener(4, this))
    }


    fun findCachedView(id: Int): View = findViewById(id)

    public fun setSelectedType(type: Int? = null, callListener: Boolean = false) {
        // A repeated value is a no-op with no redraw and no listener call. For example,
        // setSelectedType(2, true) while Home is already selected does nothing. Assigning
        // selectedType directly can make the next call with that value skip in the same way.
        if (this.selectedType != type) {
            // Each item is turned on only when type is non-null and equals that item's type.
            // Passing null turns all five off.
            this.selectedType = type
            (findViewById<NavItem>(R.id.nav_itemTalk)).setOn(type != null && (this.findViewById<NavItem>(R.id.nav_itemTalk)).type == type)

            (findViewById<NavItem>(R.id.nav_itemHist)).setOn(type != null && (this.findViewById<NavItem>(R.id.nav_itemHist)).type == type)

            (findViewById<NavItem>(R.id.nav_itemHome)).setOn(type != null && (this.findViewById<NavItem>(R.id.nav_itemHome)).type == type)

            (findViewById<NavItem>(R.id.nav_itemPush)).setOn(type != null && (this.findViewById<NavItem>(R.id.nav_itemPush)).type == type)

            (findViewById<NavItem>(R.id.nav_itemMyInfo)).setOn(type != null && (this.findViewById<NavItem>(R.id.nav_itemMyInfo)).type == type)

            // Clearing the selection with null never notifies the listener, even when callListener
            // is true.
            if (callListener && tabSelectedListener != null && type != null) {
                tabSelectedListener?.onTabSelected(type)
            }
        }
    }

    /**
     * The Talk badge is on when any one of the four flags reads as yes. A missing key falls back
     * to "N" before isYes is applied.
     */
    fun updateNewBadge() {
        // The shared preferences are opened lazily before each read
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        var bPush = PreferencesManager.preferences!!.getString("key_is_new_menu", "N").isYes

        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        var bNotice = PreferencesManager.preferences!!.getString("key_is_new_notice", "N").isYes

        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        var bEvent = PreferencesManager.preferences!!.getString("key_is_new_event", "N").isYes

        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        var bFinetalk = PreferencesManager.preferences!!.getString("key_is_new_talk", "N").isYes

        (findViewById<NavItem>(R.id.nav_itemTalk)).hasNew = bPush || bNotice || bEvent || bFinetalk
    }

    fun loadPushCount() {
        val req = ReqPushCount()

        // Every outcome ends in setPushHasNew. An error, a failure, an empty body or a missing
        // count clears the Push badge instead of keeping its previous state.
        val callback = object : ApiCallback {
            override fun onSuccess(call: Call<JsonObject>, t: Response<JsonObject>, requestCode: Int) {
                val body = t.body()
                // A null body yields null here, so count is null and the badge is cleared.
                val base = if (body == null) null else Gson().fromJson(body, ResPushCount::class.java) as ResBase
                val response = base as ResPushCount?

                val count = response?.unreadCount

                // An unreadCount of 3 turns the badge on, and 0 turns it off.
                if (count != null) {
                    setPushHasNew(count > 0)
                } else {
                    setPushHasNew(false)
                }
            }

            override fun onError(call: Call<JsonObject>, t: Response<JsonObject>, obj: JsonObject?) {
                setPushHasNew(false)
            }

            override fun onFailure(call: Call<JsonObject>) {
                setPushHasNew(false)
            }
        }

        ApiManager.instance.enqueue(HPClientManager.instance.getClient(HPApplication.getInstance()).create(HPApi::class.java).checkPush(), callback, false)
    }

    /**
     * Sets the Talk badge directly. The value stays until updateNewBadge or another call to this
     * method overwrites it.
     */
    public fun setFineTalkHasNew(b: Boolean) {
        (findViewById<NavItem>(R.id.nav_itemTalk)).hasNew = b
    }

    /**
     * loadPushCount's callback uses this setter, and outside callers can also use it.
     */
    public fun setPushHasNew(b: Boolean) {
        (findViewById<NavItem>(R.id.nav_itemPush)).hasNew = b
    }

    companion object {
        /** Java form of setSelectedType with its defaults: bit 1 of mask selects type null, bit 2 callListener false. */
        @JvmStatic
        fun setSelectedType(nav: FooterNavigation, type: Int?, callListener: Boolean, mask: Int) {
            // With mask 3, nav.setSelectedType(null, false) is called whatever was passed. With
            // mask 0, both arguments pass through unchanged.
            nav.setSelectedType(if (mask and 1 != 0) null else type, if (mask and 2 != 0) false else callListener)
        }

        /**
         * Behaves the same as the method above and simply forwards to it.
         */
        @JvmStatic
        fun `setSelectedType$default`(nav: FooterNavigation, type: Int?, callListener: Boolean, mask: Int) =
            setSelectedType(nav, type, callListener, mask)
    }
}
