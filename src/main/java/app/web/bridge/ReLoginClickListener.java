/*
 * Click handler for the two buttons of the popup shown by LoginExpiredRunnable, which is tied to
 * FtDtBridge's access token callback. Either type broadcasts the local re-login action, starts
 * LoginActivity from the bridge's activity and then finishes that activity.
 */
package app.web.bridge;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hi.pineapple.ui.activity.screen.LoginActivity;

public final class ReLoginClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be the LoginExpiredRunnable that built the popup. The unchecked cast throws
     * ClassCastException for any other object.
     */
    public final Object target;

    // both popup buttons send the user back to the login screen
    @Override
    public final void onClick(View view) {
        int i = type;
        if (i != 0) {
            // Types other than 0 and 1 end in throw null, which raises a NullPointerException.
            if (i != 1) {
                throw null;
            }
            Intent intent = new Intent();
            intent.setAction("com.hi.pineapple.RE_LOGIN");
            LocalBroadcastManager.getInstance(((LoginExpiredRunnable) target).callback.bridge.activity).sendBroadcast(intent);
            ((LoginExpiredRunnable) target).callback.bridge.activity.startActivity(new Intent(((LoginExpiredRunnable) target).callback.bridge.activity, LoginActivity.class));
            ((LoginExpiredRunnable) target).callback.bridge.activity.finish();
            return;
        }
        // Type 0 takes exactly the same steps as type 1.
        Intent intent = new Intent();
        intent.setAction("com.hi.pineapple.RE_LOGIN");
        LocalBroadcastManager.getInstance(((LoginExpiredRunnable) target).callback.bridge.activity).sendBroadcast(intent);
        ((LoginExpiredRunnable) target).callback.bridge.activity.startActivity(new Intent(((LoginExpiredRunnable) target).callback.bridge.activity, LoginActivity.class));
        ((LoginExpiredRunnable) target).callback.bridge.activity.finish();
    }

    public ReLoginClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
