/*
 * Listens for connectivity broadcasts. When the device reports a usable or pending network, it
 * asks the home screen widget provider to refresh by sending it an app widget update broadcast.
 * When there is no network, nothing is sent and the widget keeps its last content.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import app.config.AppConfig
import com.hi.pineapple.application.HPApplication
import com.hi.pineapple.feature.widget.HPAppWidget

class NetworkChangeReceiver(val context: Context) : BroadcastReceiver() {
    override fun onReceive(receivedContext: Context?, intent: Intent?) {
        val cm = HPApplication.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var isNetworkAvailable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 안드로이드 10 (API 29) 이상인 경우
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)
            // Any non-null capabilities object counts as available. No specific capability, such
            // as internet, is checked.
            isNetworkAvailable = capabilities != null
        } else {
            // 안드로이드 9 (API 28) 이하인 경우
            val activeNetwork = cm.activeNetworkInfo
            isNetworkAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }

        if (isNetworkAvailable) {
            // The context given to the constructor, not the one passed to onReceive, is used to
            // build and send the update.
            val applicationContext = context.applicationContext
            val message = "updateWidget called. - " + "네트워크 연결"
            if (AppConfig.isDebug) {
                Log.d("WidgetUtils", message)
            }
            // Ask the home screen widget to refresh
            val updateIntent = Intent(applicationContext, HPAppWidget::class.java)
            updateIntent.action = "android.appwidget.action.APPWIDGET_UPDATE"
            updateIntent.putExtra("appWidgetIds", intArrayOf(1))
            applicationContext.sendBroadcast(updateIntent)
        }
    }
}
