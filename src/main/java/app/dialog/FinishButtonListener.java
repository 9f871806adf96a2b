/*
 * Dialog button handler that finishes the bound activity whatever button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.wellevel.priririo.activity.ActivityPririRio;

public final class FinishButtonListener implements DialogInterface.OnClickListener {
    public final ActivityPririRio activity;

    public FinishButtonListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
