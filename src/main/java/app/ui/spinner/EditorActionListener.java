/*
 * Forwards editor actions of an HPEditText to its keyEventListener, if one is set.
 */
package app.ui.spinner;

import android.view.KeyEvent;
import android.widget.TextView;

import com.hi.pineapple.ui.view.HPEditText;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final HPEditText editText;

    public EditorActionListener(HPEditText hPEditText) {
        this.editText = hPEditText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TextView.OnEditorActionListener onEditorActionListener = this.editText.keyEventListener;
        if (onEditorActionListener != null) {
            onEditorActionListener.onEditorAction(textView, actionId, keyEvent);
        }
        // The forwarded listener's result is ignored and false is always returned, so the action
        // is not consumed.
        return false;
    }
}
