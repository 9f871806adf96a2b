/*
 * Restarts the my-info screen: a click launches a new MyInfoRelatedActivity with extra_type 4 and
 * then finishes the current instance, so only the new one remains open.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class MyInfoRestartClickListener implements View.OnClickListener {

    public final MyInfoRelatedActivity activity;

    public MyInfoRestartClickListener(MyInfoRelatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MyInfoRelatedActivity.class);
        intent.putExtra("extra_type", 4);
        activity.startActivity(intent);
        activity.finish();
    }
}
