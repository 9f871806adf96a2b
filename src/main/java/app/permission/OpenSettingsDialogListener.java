/*
 * Settings-button handler for the permission-guide dialog that opens this app's details screen,
 * then dismisses the dialog and finishes the flow's activity.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    public final UsimSetupFlow owner;

    public OpenSettingsDialogListener(UsimSetupFlow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UsimSetupFlow owner = this.owner;
        // Clears the flow's busy flag first, so the flow no longer counts a step as running.
        owner.busy = false;
        owner.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", owner.activity.getPackageName(), null)));
        dialog.dismiss();
        owner.activity.finish();
    }
}
