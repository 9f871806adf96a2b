/*
 * On tap, clears the SNS type code in the activity's member SNS info by setting it to null. This
 * step is skipped when members or snsLoginInfo is null. The SNS status display is refreshed in
 * every case.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class SnsUnlinkClickListener implements View.OnClickListener {
    public final MyInfoRelatedActivity activity;

    public SnsUnlinkClickListener(MyInfoRelatedActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        MyInfoRelatedActivity activity = this.activity;
        ResMembers members = activity.members;
        if (members != null) {
            ResMembers.SnsInfo snsInfo = members.snsLoginInfo;
            if (snsInfo != null) snsInfo.snsTypeCode = null;
        }
        MyInfoRelatedActivity.updateSnsStatus(activity);
    }
}
