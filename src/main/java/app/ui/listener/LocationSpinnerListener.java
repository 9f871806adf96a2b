/*
 * Keeps the floor spinner, the position spinner and a selected recent entry consistent on the
 * related-info screen. Choosing index 0 resets and disables the position spinner. Choosing a
 * different floor stores its id, loads its positions and enables the position spinner. Either
 * change clears the space id, and the footer button is refreshed after every selection.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import app.model.LocationModel;
import app.model.RecentItem;
import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPSpinner;
import com.hi.pineapple.ui.view.RecentView;
import kotlin.jvm.internal.Intrinsics;

/** Spinner listener for the location selector. */
public final class LocationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RelatedOwner owner;

    public LocationSpinnerListener(RelatedOwner owner) {
        this.owner = owner;
    }

    @Override public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
        boolean dropStorageSpace = false;

        // A selected recent entry is dropped when the user moves away from it: onto index 0, or
        // onto a floor whose id differs from the entry's floorId. Nothing is cleared when no entry
        // is selected or no floor text is set.
        if (
            owner.activity.selectedRecentView != null
            && owner.activity.getCurrentFloorText() != null && owner.activity.getCurrentFloorText().length() > 0
        ) { if (pos != 0) {
            RecentView recentView = owner.activity.selectedRecentView;
            RecentItem item;
            String savedLocId = recentView != null && (item = recentView.getItem()) != null ?
                item.floorId : null;
            // Index 0 is not in getFloorItems(), so the list is read at pos - 1; for example, pos
            // 3 maps to getFloorItems().get(2).
            LocationModel selectedLoc = owner.activity.getFloorItems().get(pos - 1);

            if (!Intrinsics.areEqual(savedLocId, selectedLoc.id)) {
                MyInfoRelatedActivity.clearRecentSelection(owner.activity);
            }
        } else MyInfoRelatedActivity.clearRecentSelection(owner.activity); }

        if (pos == 0) {
            ((HPSpinner) owner.activity.getCachedView(R.id.loc_spPosition)).resetToDefault();
            owner.activity.getCachedView(R.id.loc_spPosition).setEnabled(false);
            owner.activity.setCurrentFloorText("");
            dropStorageSpace = true;
        } else if (!Intrinsics.areEqual(owner.activity.getCurrentFloorText(), owner.activity.getFloorItems().get(pos - 1).id)) {
            owner.activity.setCurrentFloorText(owner.activity.getFloorItems().get(pos - 1).id);
            owner.activity.loadPositions(owner.activity.getCurrentFloorText(), null);
            owner.activity.getCachedView(R.id.loc_spPosition).setEnabled(true);
            dropStorageSpace = true;
        }

        if (dropStorageSpace) owner.activity.setCurrentSpaceId("");
        owner.activity.updateFooterButton();
    }

    @Override public void onNothingSelected(AdapterView<?> spinner) {
        owner.activity.setCurrentFloorText("");
        owner.activity.setCurrentSpaceId("");

        ((HPSpinner) owner.activity.getCachedView(R.id.loc_spPosition)).resetToDefault();
        owner.activity.getCachedView(R.id.loc_spPosition).setEnabled(false);
        owner.activity.updateFooterButton();
    }
}
