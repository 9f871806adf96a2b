/*
 * Calls goBackToMyInfo on the activity for any tap, without looking at which view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class MyInfoRelatedEditClickListener implements View.OnClickListener {
    public final MyInfoRelatedActivity activity;

    public MyInfoRelatedEditClickListener(MyInfoRelatedActivity myInfoRelatedActivity) {
        this.activity = myInfoRelatedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyInfoRelatedActivity myInfoRelatedActivity = this.activity;
        int i = MyInfoRelatedActivity.INIT_FLAG;
        // No state is checked before going back.
        myInfoRelatedActivity.goBackToMyInfo();
    }
}
