/*
 * TextWatcher that forwards each text change of an HPEditText to its TextListener; only
 * onTextChanged does anything.
 */
package app.ui.spinner;

import android.text.Editable;
import android.text.TextWatcher;

import com.hi.pineapple.ui.view.HPEditText;

public final class EditTextWatcher implements TextWatcher {
    public final HPEditText editText;

    public EditTextWatcher(HPEditText hPEditText) {
        this.editText = hPEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        HPEditText.TextListener textListener = this.editText.textListener;
        if (textListener != null) {
            // The listener receives the field's whole current text from getText(), not the changed
            // range passed in.
            textListener.onTextChanged(this.editText.getText());
        }
    }
}
