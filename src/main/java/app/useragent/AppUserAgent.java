/*
 * Builds an android-app referrer string naming this app's package, an SDK version and the
 * installed app version.
 */
package app.useragent;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AppUserAgent {
    public final Activity activity;

    public AppUserAgent(Activity activity) {
        this.activity = activity;
    }

    public final String getReferrer() {
        // Kept when the package lookup throws NameNotFoundException.
        String version = "not_found";
        try {
            version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "android-app://" + activity.getPackageName() + "/priririo"
                + "?sdk=" + "0.1.15"
                + "&app=" + version;
    }
}
