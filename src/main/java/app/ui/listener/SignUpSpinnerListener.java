/*
 * Selection handler for the sign-up position spinner that stores the chosen entry's id in
 * positionCode and enables the footer button only while a real entry is selected.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.layout.FooterButton;

public final class SignUpSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SignUpActivity $activity;

    public SignUpSpinnerListener(SignUpActivity signUpActivity) {
        this.$activity = signUpActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
        // Index 0 is the placeholder row; e.g. position 2 enables the footer and takes
        // positionList.get(1).id, while position 0 disables it and stores "".
        footerButton.setEnabled(position != 0);
        SignUpActivity signUpActivity = this.$activity;
        signUpActivity.positionCode = position != 0 ? signUpActivity.positionList.get(position - 1).id : "";
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Clearing the selection leaves the same state as choosing the placeholder.
        this.$activity.positionCode = "";
        FooterButton footerButton = (FooterButton) this.$activity.getCachedView(R.id.signup_footerBtn);
        footerButton.setEnabled(false);
    }
}
