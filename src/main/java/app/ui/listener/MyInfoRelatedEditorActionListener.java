/*
 * Submits the password change and hides the keyboard when the editor reports the done action.
 * Every other action is ignored.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class MyInfoRelatedEditorActionListener implements TextView.OnEditorActionListener {
    public final MyInfoRelatedHolder owner;

    public MyInfoRelatedEditorActionListener(MyInfoRelatedHolder myInfoRelatedHolder) {
        this.owner = myInfoRelatedHolder;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            // The submit runs before the keyboard is hidden.
            MyInfoRelatedActivity.submitPasswordChange(this.owner.activity);
            this.owner.activity.hideKeyboard();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for the
        // key still runs.
        return false;
    }
}
