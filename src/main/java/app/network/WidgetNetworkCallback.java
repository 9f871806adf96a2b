/*
 * Network callback that, each time a network becomes available, broadcasts an app widget update
 * request to the home screen widget class so the widget redraws. The broadcast is sent through the
 * application context, so it does not depend on the lifetime of the context that was passed in.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import app.config.AppConfig;

import com.hi.pineapple.feature.widget.HPAppWidget;

public final class WidgetNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final Context context;

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Context applicationContext = this.context.getApplicationContext();
        String message = "updateWidget called. - " + "네트워크 연결";
        if (AppConfig.DEBUG) {
            Log.d("WidgetUtils", message);
        }
        // ask the home screen widget to refresh now that the network is back
        Intent intent = new Intent(applicationContext, HPAppWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        // Only the single widget id 1 is named in the update.
        intent.putExtra("appWidgetIds", new int[]{1});
        applicationContext.sendBroadcast(intent);
    }

    public WidgetNetworkCallback(Context context2) {
        this.context = context2;
    }
}
