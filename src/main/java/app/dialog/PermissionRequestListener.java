/*
 * Button handler that asks the system again for every permission in PermissionUtils.permissions.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.priririo.util.PermissionUtils;

import com.wellevel.priririo.activity.ActivityPririRio;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final ActivityPririRio activity;

    public PermissionRequestListener(ActivityPririRio activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityPririRio activity = this.activity;
        String[] permissions = PermissionUtils.permissions;
        // Request code 1000 comes back with the result in the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, permissions, 1000);
    }
}
