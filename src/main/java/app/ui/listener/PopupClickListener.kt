/*
 * Click listener for the two buttons of the update popup that AppVersionCallback builds. type
 * picks the action, and callback must be that AppVersionCallback, whose splash activity both
 * branches finish.
 */
package app.ui.listener

import android.content.Intent
import android.net.Uri
import android.view.View

internal class PopupClickListener constructor(
    private val type: Int,
    private val callback: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            TYPE_MOVE_GOOGLE_STORE -> {
                // Opens the store page of the app, then closes the splash screen
                with((callback as AppVersionCallback).activity) {
                    startActivitySafely(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.hi.pineapple")
                        )
                    )
                    finish()
                }
            }
            // The no button only finishes the splash activity, so the splash screen ends without
            // going on to the login check.
            TYPE_CANCEL -> {
                with((callback as AppVersionCallback).activity) {
                    finish()
                }
            }
        }
    }

    companion object {
        const val TYPE_MOVE_GOOGLE_STORE = 0
        const val TYPE_CANCEL = 1
    }
}
