/*
 * Static slots that keep a registered broadcast receiver and network callback reachable from
 * anywhere in the process.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;

public final class NetworkHolder {

    public static BroadcastReceiver receiver;

    public static ConnectivityManager.NetworkCallback networkCallback;
}
