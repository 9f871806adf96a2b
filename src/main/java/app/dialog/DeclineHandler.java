package app.dialog;

import app.permission.UsimCallback;

import com.wellevel.priririo.activity.ActivityPririRio;

/**
 * Receives the outcome of the USIM setup for an {@link ActivityPririRio}.
 */
public class DeclineHandler implements UsimCallback {
    public final ActivityPririRio activity;

    public DeclineHandler(ActivityPririRio activity) {
        this.activity = activity;
    }

    /**
     * Called when the USIM setup can't go on.
     */
    public void onDeclined() {
        final ActivityPririRio activity = this.activity;
        // waitingForCallback makes the decline one-shot: repeat calls, or calls after the ready
        // path cleared it, do nothing.
        if (!activity.waitingForCallback) {
            return;
        }
        activity.waitingForCallback = false;
        activity.setOperatorName("Not");
        this.activity.onUsimUnavailable();
    }
}
