/*
 * On tap, finishes the splash activity passed in at construction, with no other checks or side
 * effects.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.SplashActivity;

/**
 * 스플래시 화면 - 종료 클릭 리스너
 */
public final class SplashExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
