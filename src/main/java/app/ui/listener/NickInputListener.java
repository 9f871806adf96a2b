/*
 * Re-evaluates the nickname button through updateNickButton on every text change.
 */
package app.ui.listener;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;

/** Refreshes the nickname button state when the text changes. */
public final class NickInputListener implements HPEditText.TextListener {
    public final com.hi.pineapple.ui.activity.screen.NicknameSetup owner;

    public NickInputListener(com.hi.pineapple.ui.activity.screen.NicknameSetup owner) {
        this.owner = owner;
    }

    /**
     * Empty body: gaining or losing focus has no effect on the button.
     */
    @Override public void onFocusChanged(boolean focused) {}
    /**
     * The new text is not passed on; updateNickButton receives only the activity.
     */
    @Override public void onTextChanged(String text) {
        MyInfoRelatedActivity.updateNickButton(owner.activity);
    }
}
