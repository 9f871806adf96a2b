/*
 * Acts on one HPEditText chosen at construction: id 0 empties its text, id 1 calls
 * HPEditText.showKeyboard on it.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.ui.view.HPEditText;

public final class EditTextClickListener implements View.OnClickListener {
    public final int id;
    public final Object view;

    /**
     * The view field is the edit text acted on, not the clicked view passed to onClick.
     */
    public EditTextClickListener(int id, Object view) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((HPEditText) this.view).setText("");
                return;
            case 1:
                HPEditText.showKeyboard((HPEditText) this.view);
                return;
            default:
                throw null;
        }
    }
}
