/*
 * Clicks act on the activity held by a CardBalanceMembersLambda: id 0 opens CertComActivity and
 * finishes the current screen so it leaves the back stack, ids 1 to 3 only finish it, and any
 * other id throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.CertComActivity;

import app.ui.listener.CardBalanceMembersLambda;

public final class CertComClickListener implements View.OnClickListener {
    public final int id;
    public final Object listener;

    public CertComClickListener(int id, Object listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                // The current activity serves as the context, and startActivity runs before finish
                // so the next screen is launched while this one is still alive.
                Intent intent = new Intent(((CardBalanceMembersLambda) listener).activity, CertComActivity.class);
                ((CardBalanceMembersLambda) listener).activity.startActivity(intent);
                ((CardBalanceMembersLambda) listener).activity.finish();
                return;
            case 1:
                ((CardBalanceMembersLambda) listener).activity.finish();
                return;
            case 2:
                ((CardBalanceMembersLambda) listener).activity.finish();
                return;
            case 3:
                ((CardBalanceMembersLambda) listener).activity.finish();
                return;
            default:
                throw null;
        }
    }
}
