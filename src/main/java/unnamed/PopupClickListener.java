package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.SplashActivity;

/**
 * Buttons of the splash screen's "no WebView" popup. id 0 opens the store page of the system
 * WebView, then closes the splash screen; id 1 (the popup cancelled) closes it. Any other id
 * throws a NullPointerException.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int id;
    public final SplashActivity activity;

    public PopupClickListener(int id, SplashActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                activity.startActivitySafely(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.webview")));
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            default:
                throw null;
        }
    }
}
