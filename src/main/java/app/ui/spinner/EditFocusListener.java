/*
 * Focus listener for an HPEditText. It toggles the field's highlight flag and the delete button's
 * visibility, and sets the underline colour unless the field shows an error. It then forwards the
 * focus change to the field's TextListener.
 */
package app.ui.spinner;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.view.HPEditText;

public final class EditFocusListener implements View.OnFocusChangeListener {
    public final HPEditText editText;

    public EditFocusListener(HPEditText hPEditText) {
        this.editText = hPEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            HPEditText hPEditText = this.editText;
            // focusHighlight records focus on the field itself, and hasError takes priority over
            // both underline colours.
            hPEditText.focusHighlight = true;
            RelativeLayout relativeLayout = (RelativeLayout) hPEditText.findCachedView(R.id.edit_delete);
            relativeLayout.setVisibility(View.VISIBLE);
            HPEditText hPEditText2 = this.editText;
            if (!hPEditText2.hasError) {
                ((View) hPEditText2.findCachedView(R.id.edit_underline)).setBackgroundColor(Color.parseColor("#000000"));
            }
            // The keyboard is shown only on gaining focus; losing focus does not hide it here.
            HPEditText.showKeyboard(this.editText);
        } else {
            HPEditText hPEditText3 = this.editText;
            hPEditText3.focusHighlight = false;
            RelativeLayout relativeLayout2 = (RelativeLayout) hPEditText3.findCachedView(R.id.edit_delete);
            relativeLayout2.setVisibility(View.GONE);
            HPEditText hPEditText4 = this.editText;
            if (!hPEditText4.hasError) {
                ((View) hPEditText4.findCachedView(R.id.edit_underline)).setBackgroundColor(Color.parseColor("#DDDDDD"));
            }
        }
        // The TextListener is told after the view state is updated, in both directions, and may be
        // null.
        HPEditText.TextListener textListener = this.editText.textListener;
        if (textListener != null) {
            textListener.onFocusChanged(hasFocus);
        }
    }
}
