/*
 * Revalidates the repeated-password field whenever its text changes and whenever it loses focus,
 * by calling validateRepeatPassword on the holder's activity.
 */
package app.ui.listener;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPEditText;

public final class MyInfoRelatedValidateListener implements HPEditText.TextListener {
    public final MyInfoRelatedHolder owner;

    public MyInfoRelatedValidateListener(MyInfoRelatedHolder myInfoRelatedHolder) {
        this.owner = myInfoRelatedHolder;
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onFocusChanged(boolean z) {
        // Only a loss of focus (z false) validates. Gaining focus does nothing.
        if (!z) {
            MyInfoRelatedActivity myInfoRelatedActivity = this.owner.activity;
            int i = MyInfoRelatedActivity.INIT_FLAG;
            myInfoRelatedActivity.validateRepeatPassword();
        }
    }

    @Override // com.hi.pineapple.ui.view.HPEditText.TextListener
    public void onTextChanged(String str) {
        // The str argument is ignored. validateRepeatPassword is called with no argument on each
        // edit.
        MyInfoRelatedActivity myInfoRelatedActivity = this.owner.activity;
        int i = MyInfoRelatedActivity.INIT_FLAG;
        myInfoRelatedActivity.validateRepeatPassword();
    }
}
