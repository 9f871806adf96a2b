package app.ui.listener

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity

/**
 * Holds the app-info screen (menu type 8) for its license button.
 */
class LicenseMenuBinder(@JvmField val activity: MyInfoRelatedActivity)
