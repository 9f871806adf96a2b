/*
 * Mirrors the text of the code input into a row of single-character TextViews. It also stores the
 * characters that fit as the activity's entered code.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.hi.pineapple.ui.activity.screen.CertComActivity;

public final class CertNumberTextWatcher implements TextWatcher {
    public final CertComActivity activity;

    public CertNumberTextWatcher(CertComActivity certComActivity) {
        this.activity = certComActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A null sequence is ignored, leaving the digit views and entered code unchanged.
        if (charSequence != null) {
            StringBuilder sb = new StringBuilder();
            int initFlag = CertComActivity.INIT_FLAG;
            int length = this.activity.getNumViews().length;
            // Each view takes one character. Characters beyond the number of views are dropped
            // from both the views and the code. With four views, "12345" shows 1,2,3,4 and stores
            // "1234". With the same views, "12" shows 1,2,"","" and stores "12".
            for (int i4 = 0; i4 < length; i4++) {
                if (charSequence.length() > i4) {
                    TextView textView = this.activity.getNumViews()[i4];
                    textView.setText(String.valueOf(charSequence.charAt(i4)));
                    sb.append(String.valueOf(charSequence.charAt(i4)));
                } else {
                    TextView textView2 = this.activity.getNumViews()[i4];
                    textView2.setText("");
                }
            }
            CertComActivity certComActivity = this.activity;
            String sb3 = sb.toString();
            // The code is stored before updateCodeState runs, so the state update sees the new
            // value.
            certComActivity.setEnteredCode(sb3);
            this.activity.updateCodeState();
        }
    }
}
