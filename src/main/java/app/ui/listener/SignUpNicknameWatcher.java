/*
 * Keeps the duplicate-check button enabled only while the nickname field is non-empty, and
 * refreshes the next button's state on each edit.
 */
package app.ui.listener;

import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;
import com.hi.pineapple.ui.view.HPEditText;

public final class SignUpNicknameWatcher implements HPEditText.TextListener {
    public final SignUpActivity activity;

    public SignUpNicknameWatcher(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onFocusChanged(boolean z) {
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onTextChanged(String str) {
        TextView textView = (TextView) this.activity.getCachedView(R.id.step1_btnChkDupl);
        // The field's own text is read instead of str. "" disables the button and "a" enables it.
        textView.setEnabled(((HPEditText) this.activity.getCachedView(R.id.step1_nickname)).getText().length() > 0);
        // Runs after the check button's state is set, on every edit.
        this.activity.updateNextButtonState();
    }
}
