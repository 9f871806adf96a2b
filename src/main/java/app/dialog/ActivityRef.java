package app.dialog;

import com.wellevel.priririo.activity.ActivityPririRio;

import app.usim.tsm.InfoListener;

/**
 * {@link InfoListener} bound to an {@link ActivityPririRio}.
 */
public class ActivityRef implements InfoListener {

    /**
     * The activity this listener is bound to; set once at construction.
     */
    public final ActivityPririRio activity;

    public ActivityRef(ActivityPririRio activity) {
        this.activity = activity;
    }

}
