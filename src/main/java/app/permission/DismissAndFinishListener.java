/*
 * Close-button handler for the permission-guide dialog; it dismisses the dialog and finishes the
 * flow's activity.
 */
package app.permission;

import android.content.DialogInterface;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final UsimSetupFlow owner;

    public DismissAndFinishListener(UsimSetupFlow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UsimSetupFlow owner = this.owner;
        dialog.dismiss();
        owner.activity.finish();
    }
}
