/*
 * Click handler for the GPS-off popup from requestLocationService. Code 0 opens location settings
 * with result code 106, and code 1 gives up on the request.
 */
package app.account.util

import android.content.Intent
import android.provider.Settings
import android.view.View

class PermissionDialogClickListener(private val listener: Int,context: PermissionActivity): View.OnClickListener{

    private val activity = context

    override fun onClick(view: View?) {
        when(listener){
            0 -> {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                activity.startActivityForResult(intent, 106)
            }
            1 -> {
                // Declining GPS is treated like a permission denial.
                if(activity.finishOnFail) {
                    activity.invokeCallback()
                }
                else {
                    activity.resetRequest()
                }
            }
            else-> throw NullPointerException()
        }
    }
}
