/*
 * Permission helpers built around the phone-state set that is chosen once at class load. Callers
 * check the set with hasPermissions, decide whether to explain it with shouldShowRationale, and
 * read a request's outcome with allGranted.
 */
package app.priririo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    public static String[] permissions;
    static {
        // On R and later the set also holds READ_PHONE_NUMBERS; earlier versions get only
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            permissions = new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS};
        else
            permissions = new String[] {Manifest.permission.READ_PHONE_STATE};
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any one permission wants a rationale. Below M the check is
        // skipped, so the result is always false there.
        for (String permission: permissions)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission))
                return true;
        return false;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission: permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * An empty results array counts as all granted.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int grant: grantResults)
            if (grant != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
