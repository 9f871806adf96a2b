/*
 * Sends the user to the login flow of the given activity whenever the view this listener is
 * attached to is clicked.
 */
package app.webview.client;

import android.view.View;

import com.hi.pineapple.ui.activity.web.SampleActivity;

public final class SampleActivityClickListener implements View.OnClickListener {
    /**
     * Receives the goToLogin call on every click.
     */
    public final SampleActivity activity;

    public SampleActivityClickListener(SampleActivity sampleActivity) {
        this.activity = sampleActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goToLogin();
    }
}
