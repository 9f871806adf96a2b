/*
 * Tries to preselect a space in the loc_spPosition spinner from a code held by LocationPrefill. It
 * scans getSpaceItems for an item whose id equals wrapper.code, selects it, records it as the
 * current space and refreshes the footer button. If nothing matched and wrapper.showError is
 * false, it calls showPrefillFailure. The Boolean argument is ignored.
 */
package app.ui.listener;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.view.HPSpinner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpinnerSelectionHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final LocationPrefill wrapper;

    @Override
    public Unit invoke(Boolean bool) {
        bool.booleanValue();
        int size = this.wrapper.activity.getSpaceItems().size();
        boolean z = false;
        for (int i = 0; i < size; i++) {
            // The spinner position is the list index plus one; for example, a match at list index
            // 2 selects spinner position 3.
            if (Intrinsics.areEqual(this.wrapper.activity.getSpaceItems().get(i).id, this.wrapper.code)) {
                // Spinner position 0 is the placeholder item
                ((HPSpinner) this.wrapper.activity.getCachedView(R.id.loc_spPosition)).selectItem(i + 1, false);
                this.wrapper.activity.setCurrentSpaceId(this.wrapper.code);
                MyInfoRelatedActivity myInfoRelatedActivity = this.wrapper.activity;
                myInfoRelatedActivity.updateFooterButton();
                z = true;
            }
        }
        if (!z && !this.wrapper.showError) {
            this.wrapper.activity.showPrefillFailure();
        }
        return Unit.INSTANCE;
    }

    public SpinnerSelectionHandler(LocationPrefill wrapper2) {
        super(1);
        this.wrapper = wrapper2;
    }
}
