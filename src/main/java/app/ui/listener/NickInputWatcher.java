/*
 * On each text change, clears the recent-view init flag and enables the duplicate-check button
 * only for non-empty text that differs from the initial nickname. It then refreshes the nickname
 * button.
 */
package app.ui.listener;

import android.widget.TextView;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;
import kotlin.jvm.internal.Intrinsics;

/** Nickname change watcher. */
public final class NickInputWatcher implements HPEditText.TextListener {
    public final com.hi.pineapple.ui.activity.screen.NicknameSetup owner;

    public NickInputWatcher(com.hi.pineapple.ui.activity.screen.NicknameSetup owner) {
        this.owner = owner;
    }

    @Override public void onFocusChanged(boolean focused) {}
    @Override public void onTextChanged(String text) {
        owner.activity.setRecentViewInit(false);

        ((TextView) owner.activity.getCachedView(R.id.nick_btnChkDupl)).setEnabled(!text.isEmpty() && !Intrinsics.areEqual(
            text, owner.activity.getAddNicknameInitial()
        ));

        // Example: with an initial nickname "kim", typing "kim" or clearing the field disables the
        // duplicate check, and "kimm" enables it.
        MyInfoRelatedActivity.updateNickButton(owner.activity);
    }
}
