/*
 * Starts SearchBldgActivity for a result from the owner's activity whenever the view is clicked.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;

/** Opens the building search screen for a result. */
public final class SearchBldgClickListener implements View.OnClickListener {
    public final RelatedOwner owner;

    public SearchBldgClickListener(RelatedOwner owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        // Request code 10002 is what the activity's onActivityResult receives for this search.
        owner.activity.startActivityForResult(
            new Intent(owner.activity, SearchBldgActivity.class),
            10002
        );
    }
}
