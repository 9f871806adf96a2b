/*
 * Dialog button handler that ignores the dialog and button and just finishes the bound activity.
 */
package app.dialog;

import android.content.DialogInterface;

import com.wellevel.priririo.activity.ActivityPririRio;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ActivityPririRio activity;

    public FinishOnClickListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
