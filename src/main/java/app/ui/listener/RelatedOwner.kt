package app.ui.listener

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity

/**
 * Holds the work-location screen (menu type 3) for the listeners its spinners and search button
 * use.
 */
class RelatedOwner(@JvmField val activity: MyInfoRelatedActivity)
