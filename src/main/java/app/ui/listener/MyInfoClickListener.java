/*
 * Click handler that forwards each click to updateCompany() on the MyInfoRelatedActivity it was
 * built with, ignoring which view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class MyInfoClickListener implements View.OnClickListener {
    public final MyInfoRelatedActivity $activity;

    public MyInfoClickListener(MyInfoRelatedActivity myInfoRelatedActivity) {
        this.$activity = myInfoRelatedActivity;
    }

    @Override
    public final void onClick(View view) {
        this.$activity.updateCompany();
    }
}
