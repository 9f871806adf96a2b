/*
 * Prepares the settings section of MyInfoRelatedActivity when SettingsSetup is invoked. It reads
 * the stored auto-login flag into its switch, creating the shared preferences first if none exist
 * yet, and binds the ad-notification switch through the activity under the code "PH009". It shows
 * or hides the notification-manager row according to the activity. It then attaches click
 * listeners to every settings row and button, most of them one MyInfoRelatedClickListener type
 * told apart by an integer. After all listeners are attached it runs the activity's notification
 * permission check.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.prefs.PreferencesManager
import app.ui.listener.AutoLoginCheckListener
import app.ui.listener.LogoutClickListener
import app.ui.listener.MyInfoRelatedKakaoClickListener
import app.ui.listener.UnlinkConfirmListener
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.ui.layout.DisablableRelativeLayout
import com.hi.pineapple.ui.view.HPSwitch
import unnamed.MyInfoRelatedClickListener

class SettingsSetup(@JvmField val activity: MyInfoRelatedActivity) : () -> Unit {

    /** The activity, for the Java listeners that read it through a getter. */
    fun getActivity(): MyInfoRelatedActivity = activity

    override fun invoke() {
        val autoLoginSwitch = activity.findViewById<HPSwitch>(R.id.sett_swAutoLogin)
        // Creates the preferences from the application context in private mode only if none exist
        // yet, which the non-null assertion on the next line relies on.
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
        }
        val prefs = PreferencesManager.preferences!!
        // The switch is off when the "key_is_auto_login" entry has never been stored.
        autoLoginSwitch.setChecked(prefs.getBoolean("key_is_auto_login", false))
        val notiAdWrap = activity.findViewById<LinearLayout>(R.id.sett_wrpNotiAd)
        val notiAdSwitch = activity.findViewById<HPSwitch>(R.id.sett_swNotiAd)
        // The wrapper row and its switch are passed together, so the activity can act on both.
        MyInfoRelatedActivity.bindOptionSwitch(activity, "PH009", notiAdWrap, notiAdSwitch)
        val showNotiMgr = activity.isNotiMgrVisible
        val notiMgrWrap = activity.findViewById<LinearLayout>(R.id.sett_wrpNotiMgr)
        // Visible when isNotiMgrVisible is true, and removed from layout otherwise.
        if (showNotiMgr) {
            notiMgrWrap.visibility = View.VISIBLE
        } else {
            notiMgrWrap.visibility = View.GONE
        }
        // Each MyInfoRelatedClickListener gets a different integer, 1 to 8 here and 0 for the
        // notification-off button further down, and receives this setup so it can reach the
        // activity through getActivity.
        activity.findViewById<DisablableRelativeLayout>(R.id.sett_btnNoti).setOnClickListener(MyInfoRelatedClickListener(1, this))
        activity.findViewById<DisablableRelativeLayout>(R.id.sett_btnNotiMgr).setOnClickListener(MyInfoRelatedClickListener(2, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnAppInfo).setOnClickListener(MyInfoRelatedClickListener(3, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnSetWidget).setOnClickListener(MyInfoRelatedClickListener(4, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnTerm1).setOnClickListener(MyInfoRelatedClickListener(5, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnTerm2).setOnClickListener(MyInfoRelatedClickListener(6, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnTerm3).setOnClickListener(MyInfoRelatedClickListener(7, this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnTerm4).setOnClickListener(MyInfoRelatedClickListener(8, this))
        // One shared AutoLoginCheckListener instance is used instead of a new listener per setup.
        activity.findViewById<HPSwitch>(R.id.sett_swAutoLogin).setOnCheckedChangeListener(AutoLoginCheckListener.INSTANCE)
        activity.findViewById<RelativeLayout>(R.id.sett_btnKakao).setOnClickListener(MyInfoRelatedKakaoClickListener(this))
        activity.findViewById<RelativeLayout>(R.id.sett_btnLogout).setOnClickListener(LogoutClickListener(this))
        activity.findViewById<TextView>(R.id.sett_btnWithdraw).setOnClickListener(UnlinkConfirmListener(this))
        activity.findViewById<TextView>(R.id.sett_btnNotiOff).setOnClickListener(MyInfoRelatedClickListener(0, this))
        // Runs only after all the listeners above are attached.
        activity.checkNotificationPermission()
    }
}
