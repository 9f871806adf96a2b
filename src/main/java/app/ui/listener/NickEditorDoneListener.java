/*
 * When the IME action is Done, submits the nickname change through the owner's activity and hides
 * the keyboard. Other action ids are ignored.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

/** Editor done key listener action on nickname editor. */
public final class NickEditorDoneListener implements TextView.OnEditorActionListener {
    public final com.hi.pineapple.ui.activity.screen.NicknameSetup owner;

    public NickEditorDoneListener(com.hi.pineapple.ui.activity.screen.NicknameSetup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView editor, int actionID, KeyEvent event) {
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            MyInfoRelatedActivity.submitNicknameChange(owner.activity);
            owner.activity.hideKeyboard();
        }

        // Returning false leaves the action unconsumed, so the editor still runs its default
        // handling.
        return false;
    }
}
