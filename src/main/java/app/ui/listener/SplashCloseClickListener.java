/*
 * Finishes the splash activity when the view is tapped. It holds no state beyond the activity
 * reference.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.SplashActivity;

public final class SplashCloseClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashCloseClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
