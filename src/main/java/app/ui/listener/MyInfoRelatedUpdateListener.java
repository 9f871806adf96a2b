package app.ui.listener;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;

/**
 * Revalidates the new-password field whenever its text changes and whenever it loses focus, by
 * calling validateNewPassword on the holder's activity.
 */
public final class MyInfoRelatedUpdateListener implements HPEditText.TextListener {
    public final MyInfoRelatedHolder owner;

    public MyInfoRelatedUpdateListener(MyInfoRelatedHolder myInfoRelatedHolder) {
        this.owner = myInfoRelatedHolder;
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onFocusChanged(boolean z) {
        // Only a loss of focus (z false) validates. Gaining focus does nothing.
        if (!z) {
            MyInfoRelatedActivity myInfoRelatedActivity = this.owner.activity;
            int i = MyInfoRelatedActivity.INIT_FLAG;
            myInfoRelatedActivity.validateNewPassword();
        }
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onTextChanged(String str) {
        // The str argument is ignored. validateNewPassword is called with no argument on each
        // edit.
        MyInfoRelatedActivity myInfoRelatedActivity = this.owner.activity;
        int i = MyInfoRelatedActivity.INIT_FLAG;
        myInfoRelatedActivity.validateNewPassword();
    }
}
