/*
 * Reacts to the space spinner on the work-location screen. Row 0 is the placeholder, and row n
 * maps to space item n-1. If a recent workspace is highlighted and a space is already chosen,
 * picking the placeholder or a different space clears that highlight. The current space id is then
 * updated and the footer button refreshed.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import app.model.RecentItem;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.RecentView;
import kotlin.jvm.internal.Intrinsics;

/** Action on position spinner selection. */
public final class RelatedPositionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RelatedOwner owner;

    public RelatedPositionSpinnerListener(RelatedOwner owner) {
        this.owner = owner;
    }

    @Override public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
        if (
            owner.activity.selectedRecentView != null
            && owner.activity.getCurrentSpaceId() != null && owner.activity.getCurrentSpaceId().length() > 0
        ) { if (pos != 0) {
            RecentView recentView = owner.activity.selectedRecentView;
            RecentItem item;
            String savedSpaceId = recentView != null && (item = recentView.getItem()) != null ?
                item.spceId : null;

            // For example, pos 3 is compared with getSpaceItems().get(2); if the recent item's
            // spceId matches, the highlight stays.
            if (!Intrinsics.areEqual(savedSpaceId, owner.activity.getSpaceItems().get(pos - 1).id)) {
                MyInfoRelatedActivity.clearRecentSelection(owner.activity);
            }
        } else MyInfoRelatedActivity.clearRecentSelection(owner.activity); }

        // This runs after the recent-item check, which needs the previous space id. The
        // placeholder stores an empty string, not null.
        owner.activity.setCurrentSpaceId(
            pos != 0 ? owner.activity.getSpaceItems().get(pos - 1).id : "");

        owner.activity.updateFooterButton();
    }

    @Override public void onNothingSelected(AdapterView<?> spinner) {
        owner.activity.setCurrentSpaceId("");
        owner.activity.updateFooterButton();
    }
}
