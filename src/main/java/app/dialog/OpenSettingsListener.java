/*
 * Button handler that opens the system app-details settings screen for this app and then finishes
 * the activity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wellevel.priririo.activity.ActivityPririRio;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final ActivityPririRio activity;

    public OpenSettingsListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityPririRio activity = this.activity;
        // The URI is "package:" plus this app's package name; FLAG_ACTIVITY_NEW_TASK starts
        // settings as its own task.
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + activity.getPackageName()))
                .addCategory("android.intent.category.DEFAULT")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Runs right after startActivity, so the user returns from settings without this activity
        // on the stack.
        activity.finish();
    }
}
