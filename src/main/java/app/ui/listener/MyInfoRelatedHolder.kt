package app.ui.listener

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity

/**
 * Holds the change-password screen (menu type 0) for the listeners of its three password fields.
 */
class MyInfoRelatedHolder(@JvmField val activity: MyInfoRelatedActivity)
