package app.ui.listener

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity

/**
 * One prefill of the work-location screen: the id to select once the list has loaded, and whether
 * a miss shows the prefill-failure popup.
 */
class LocationPrefill(
    @JvmField val activity: MyInfoRelatedActivity,
    @JvmField val code: String?,
    @JvmField val showError: Boolean
)
