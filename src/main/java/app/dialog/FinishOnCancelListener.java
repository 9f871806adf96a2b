/*
 * Cancel handler that finishes the bound activity when the dialog is cancelled, such as by back
 * press.
 */
package app.dialog;

import android.content.DialogInterface;

import com.wellevel.priririo.activity.ActivityPririRio;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final ActivityPririRio activity;

    public FinishOnCancelListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
