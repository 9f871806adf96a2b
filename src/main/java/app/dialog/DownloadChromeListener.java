/*
 * Dialog button handler that sends the user to Chrome's store listing and then finishes the
 * activity it holds, whichever button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wellevel.priririo.activity.ActivityPririRio;

/**
 * Opens the store page of Chrome when no custom-tab browser is installed, then finishes.
 */
public final class DownloadChromeListener implements DialogInterface.OnClickListener {
    public final ActivityPririRio activity;

    public DownloadChromeListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The market: scheme needs a store app; when no activity handles it, startActivity
            // throws and the web address below is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
        }
        activity.finish();
    }
}
