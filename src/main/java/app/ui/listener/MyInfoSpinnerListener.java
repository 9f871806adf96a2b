/*
 * Tracks the company spinner on MyInfoRelatedActivity and stores the selected company id. The
 * footer button is enabled only when a real company other than the member's current one is chosen.
 * Clearing the selection stores an empty id and disables the button.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.hi.pineapple.R;
import com.hi.pineapple.feature.network.model.response.ResMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.CompanySectionInitializer;
import com.hi.pineapple.ui.layout.FooterButton;

import java.util.Objects;

public final class MyInfoSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CompanySectionInitializer holder;

    public MyInfoSpinnerListener(CompanySectionInitializer holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int select, long id) {
        boolean selectCompany = false;
        FooterButton footerButton = (FooterButton) holder.activity.getCachedView(R.id.infoRel_footerBtn);
        // Position 0 is the placeholder entry, so items are offset by one
        if (select != 0) {
            // Example: select 2 reads getCompanyItems().get(1).
            String selectCompanyId = holder.activity.getCompanyItems().get(select - 1).id;
            ResMembers members = holder.activity.members;
            // Choosing the member's current company leaves the button disabled.
            if (!Objects.equals(selectCompanyId, members.companyId)) {
                selectCompany = true;
            }
        }
        footerButton.setEnabled(selectCompany);
        MyInfoRelatedActivity myInfoRelatedActivity = holder.activity;
        // The placeholder at position 0 stores an empty string rather than null.
        myInfoRelatedActivity.setSelectedCompanyId(select != 0 ? myInfoRelatedActivity.getCompanyItems().get(select - 1).id : "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        MyInfoRelatedActivity myInfoRelatedActivity = holder.activity;
        myInfoRelatedActivity.setSelectedCompanyId("");
        FooterButton footerButton = (FooterButton) myInfoRelatedActivity.getCachedView(R.id.infoRel_footerBtn);
        footerButton.setEnabled(false);
    }
}
