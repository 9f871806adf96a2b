/*
 * Rebuilds the activity's email address from the id field and the domain label on each edit, then
 * asks the activity to revalidate it.
 */
package app.ui.listener;

import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.CertComActivity;
import com.hi.pineapple.ui.view.HPEditText;

public final class CertComIdTextListener implements HPEditText.TextListener {
    public final CertComActivity activity;

    public CertComIdTextListener(CertComActivity certComActivity) {
        this.activity = certComActivity;
    }

    /**
     * Focus changes are ignored. Only text edits update the email.
     */
    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onFocusChanged(boolean z) {
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onTextChanged(String str) {
        CertComActivity certComActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        sb.append(((HPEditText) this.activity.getCachedView(R.id.certCom_id)).getText());
        sb.append('@');
        TextView textView = (TextView) this.activity.getCachedView(R.id.certCom_domain);
        sb.append(textView.getText());
        // The email is stored before validateIdInput runs, so validation is called after the new
        // address is in place.
        certComActivity.setEmail(sb.toString());
        this.activity.validateIdInput();
    }
}
