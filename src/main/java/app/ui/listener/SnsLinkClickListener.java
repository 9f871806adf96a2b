/*
 * On tap, writes this listener's sns code into the activity's member SNS info. The write is
 * skipped when members or snsLoginInfo is null. The SNS status display is refreshed afterwards,
 * even when nothing was written.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class SnsLinkClickListener implements View.OnClickListener {
    public final MyInfoRelatedActivity activity;
    public final String sns;

    public SnsLinkClickListener(MyInfoRelatedActivity activity, String sns) {
        this.activity = activity;
        this.sns = sns;
    }

    @Override public final void onClick(View v) {
        MyInfoRelatedActivity activity = this.activity;
        ResMembers members = activity.members;
        if (members != null) {
            ResMembers.SnsInfo snsInfo = members.snsLoginInfo;
            if (snsInfo != null) snsInfo.snsTypeCode = sns;
        }
        MyInfoRelatedActivity.updateSnsStatus(activity);
    }
}
