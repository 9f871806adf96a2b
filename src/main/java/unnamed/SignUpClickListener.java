/*
 * Ids 0 and 1 both call finishSignUp on the SignUpActivity given at construction, so two controls
 * share one ending, and any other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.SignUpActivity;

public final class SignUpClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public SignUpClickListener(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((SignUpActivity) activity).finishSignUp();
                return;
            case 1:
                ((SignUpActivity) activity).finishSignUp();
                return;
            default:
                throw null;
        }
    }
}
