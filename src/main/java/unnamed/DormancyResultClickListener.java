/*
 * Sets a fixed result code on the activity given as listener and finishes it, so the screen that
 * started it receives that code.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * ids 0 and 1 finish with RESULT_OK (-1), and ids 2 and 3 with RESULT_CANCELED (0). listener must
 * be the activity to finish.
 */
public final class DormancyResultClickListener implements View.OnClickListener {
    public final int id;
    public final Object listener;

    public DormancyResultClickListener(int id, Object listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                // A listener that is not an Activity fails this cast with a ClassCastException
                // before any result is set.
                Activity activity = (Activity) listener;
                // setResult must come before finish, since a result set after finishing is not
                // delivered to the caller.
                activity.setResult(-1);
                activity.finish();
                return;
            case 1:
                Activity activity1 = (Activity) listener;
                activity1.setResult(-1);
                activity1.finish();
                return;
            case 2:
                Activity activity2 = (Activity) listener;
                activity2.setResult(0);
                activity2.finish();
                return;
            case 3:
                Activity activity3 = (Activity) listener;
                activity3.setResult(0);
                activity3.finish();
                return;
            // Ids outside 0 to 3 throw a NullPointerException.
            default:
                throw null;
        }
    }
}
