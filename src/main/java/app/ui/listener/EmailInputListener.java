/*
 * Forwards both InputEmail callbacks to the sign-up activity, so its next button is re-evaluated
 * whenever the address changes or becomes invalid.
 */
package app.ui.listener;

import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.layout.InputEmail;

/** Email validation listener action. */
public final class EmailInputListener implements InputEmail.EmailValidityListener {
    public final SignUpActivity activity;

    public EmailInputListener(SignUpActivity activity) {
        this.activity = activity;
    }

    /**
     * The address is not used here; only the activity is told to refresh.
     */
    @Override public void onEmailChanged(String emailAddr) {
        activity.updateNextButtonState();
    }

    @Override public void onEmailInvalid() {
        activity.updateNextButtonState();
    }
}
