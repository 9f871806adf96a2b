/*
 * Binds one notification-related settings screen of MyInfoRelatedActivity, chosen by mode when the
 * binder is invoked. Modes 0 and 1 pass each option code with its row and switch views to
 * MyInfoRelatedActivity.bindOptionSwitch. They then show or hide an empty hint depending on
 * whether the activity's optionMap holds any code from a list in CodeLists, and both need
 * optionMap to be non-null, since it is read with !!. Mode 2 instead reads a stored widget update
 * period from shared preferences, checks the matching radio button and enables the footer. Any
 * other mode does nothing, because the when has no else branch.
 */
package com.hi.pineapple.ui.activity.screen

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.analytics.AnalyticsLogger
import app.config.CodeLists
import app.prefs.PreferencesManager
import com.hi.pineapple.R
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.ui.layout.FooterButton
import com.hi.pineapple.ui.view.HPSwitch

/**
 * mode picks the screen to bind (0, 1 or 2), and the activity supplies both the views and the
 * option state.
 */
internal class NotificationSettingsBinder(private val mode: Int, private val activity: MyInfoRelatedActivity) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Manager notification switches
            0 -> {
                activity.apply {
                    // Each call pairs one option code with its row layout and switch, and no
                    // result is read. To add a row, add one more call with its code and both view
                    // ids.
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH013",
                        findViewById(R.id.notiMgr_wrpRentTool),
                        findViewById(R.id.notiMgr_swRentTool)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH014",
                        findViewById(R.id.notiMgr_wrpAir),
                        findViewById(R.id.notiMgr_swAir)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH015",
                        findViewById(R.id.notiMgr_wrpHotCold),
                        findViewById(R.id.notiMgr_swHotCold)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH016",
                        findViewById(R.id.notiMgr_wrpEtc),
                        findViewById(R.id.notiMgr_swEtc)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH017",
                        findViewById(R.id.notiMgr_wrpClean),
                        findViewById(R.id.notiMgr_swClean)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH019",
                        findViewById(R.id.notiMgr_wrpEquip),
                        findViewById(R.id.notiMgr_swEquip)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH025",
                        findViewById(R.id.notiMgr_wrpEmergency),
                        findViewById(R.id.notiMgr_swEmergency)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH020",
                        findViewById(R.id.notiMgr_wrpCatering),
                        findViewById(R.id.notiMgr_swCatering)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH021",
                        findViewById(R.id.notiMgr_wrpQuick),
                        findViewById(R.id.notiMgr_swQuick)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH022",
                        findViewById(R.id.notiMgr_wrpPost),
                        findViewById(R.id.notiMgr_swPost)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH023",
                        findViewById(R.id.notiMgr_wrpUmbrella),
                        findViewById(R.id.notiMgr_swUmbrella)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH024",
                        findViewById(R.id.notiMgr_wrpToilet),
                        findViewById(R.id.notiMgr_swToilet)
                    )
                    // Show the empty hint only when none of the codes is available
                    if (CodeLists.secondCodes.any { code -> this@NotificationSettingsBinder.activity.optionMap!!.containsKey(code) }) {
                        // Worked case: an empty optionMap makes any() return false, so the hint is
                        // shown. A single key from secondCodes is enough to hide it.
                        findViewById<TextView>(R.id.notiMgr_none).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.notiMgr_none).visibility = View.VISIBLE
                    }
                }
            }
            // User notification switches
            1 -> {
                activity.apply {
                    // The PH004 row is first set up here directly. It is shown when the key
                    // exists, with the switch checked from its value, where a null value counts as
                    // false and a value of another type would throw at the as Boolean? cast.
                    // Without the key, the row is hidden.
                    if (optionMap!!.containsKey("PH004")) {
                        findViewById<LinearLayout>(R.id.noti_wrpSpace).apply { visibility = View.VISIBLE }
                        findViewById<HPSwitch>(R.id.noti_swSpace).apply {
                            setChecked(
                                this@NotificationSettingsBinder.activity.optionMap!!["PH004"] as Boolean? ?: false
                            )
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.noti_wrpSpace).apply { visibility = View.GONE }
                    }
                    // The same code and views then also go through bindOptionSwitch, so anything
                    // it sets on that row is applied after the direct setup above.
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH004",
                        findViewById(R.id.noti_wrpSpace),
                        findViewById(R.id.noti_swSpace)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH005",
                        findViewById(R.id.noti_wrpRentTool),
                        findViewById(R.id.noti_swRentTool)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH001",
                        findViewById(R.id.noti_wrpHotCold),
                        findViewById(R.id.noti_swHotCold)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH003",
                        findViewById(R.id.noti_wrpWorkDone),
                        findViewById(R.id.noti_swWorkDone)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH006",
                        findViewById(R.id.noti_wrpService),
                        findViewById(R.id.noti_swService)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH011",
                        findViewById(R.id.noti_wrpApprove),
                        findViewById(R.id.noti_swApprove)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH007",
                        findViewById(R.id.noti_wrpEmergency),
                        findViewById(R.id.noti_swEmergency)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH008",
                        findViewById(R.id.noti_wrpUmbrella),
                        findViewById(R.id.noti_swUmbrella)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH010",
                        findViewById(R.id.noti_wrpInfo),
                        findViewById(R.id.noti_swInfo)
                    )
                    MyInfoRelatedActivity.bindOptionSwitch(
                        this@NotificationSettingsBinder.activity,
                        "PH002",
                        findViewById(R.id.noti_wrpTalk),
                        findViewById(R.id.noti_swTalk)
                    )
                    // Show the empty hint only when none of the codes is available
                    if (CodeLists.firstCodes.any { code -> this@NotificationSettingsBinder.activity.optionMap!!.containsKey(code) }) {
                        // Unlike mode 0, this check uses CodeLists.firstCodes, so each screen
                        // decides its hint from its own code list.
                        findViewById<TextView>(R.id.noti_none).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.noti_none).visibility = View.VISIBLE
                    }
                }
            }
            // Widget update period
            2 -> {
                // Uses the cached preferences handle if one exists, otherwise opens HP_PREFERENCE
                // in private mode. It then stores the handle back, so later readers of
                // PreferencesManager.preferences share it.
                val pref: SharedPreferences = PreferencesManager.preferences ?: HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE)
                PreferencesManager.preferences = pref
                // A missing key reads as 1800000, the same value that selects the 30m button.
                val currentInterval = pref.getLong("key_widget_update_period", 1800000L)
                activity.findViewById<RadioButton>(
                    when (currentInterval) {
                        // Matching is exact. A stored 3600000 checks the 1h button, while any
                        // value outside the four listed, such as 900000, falls to else and checks
                        // the 30m button, so some button is always checked.
                        1800000L -> R.id.widget_rdUpdate30m
                        3600000L -> R.id.widget_rdUpdate1h
                        10800000L -> R.id.widget_rdUpdate3h
                        21600000L -> R.id.widget_rdUpdate6h
                        else -> R.id.widget_rdUpdate30m
                    }
                ).isChecked = true
                // The footer is enabled without any check, and the step above always leaves one
                // radio button checked.
                activity.findViewById<FooterButton>(R.id.infoRel_footerBtn).isEnabled = true
                // Logs a screen view under a fixed screen name each time mode 2 is bound.
                AnalyticsLogger.logScreenView("위젯 업데이트 주기 설정")
            }
        }
    }
}
