/*
 * Reads the operator name from the system TelephonyManager once, when the object is created.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Telecom operator information.
 */
public class OperatorInfo {
    public final Context context;
    public String operatorName;

    public OperatorInfo(Context context) {
        this.context = context;

        TelephonyManager manager = ContextCompat.getSystemService(
                this.context, TelephonyManager.class);
        // Without a TelephonyManager, operatorName stays null.
        if (manager != null) {
            operatorName = manager.getSimOperatorName();
            // This second read replaces the SIM operator name, so the stored value is the network
            // operator name.
            operatorName = manager.getNetworkOperatorName();
        }
    }
}
