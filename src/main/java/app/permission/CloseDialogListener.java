/*
 * Button handler for the setup error dialog: closes the dialog and finishes the flow's activity.
 */
package app.permission;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public final UsimSetupFlow owner;

    public CloseDialogListener(UsimSetupFlow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UsimSetupFlow owner = this.owner;
        dialog.dismiss();
        owner.activity.finish();
    }
}
