/*
 * Both ids pass the activity, name string, workspace response and member response captured at
 * construction to MyInfoRelatedActivity.handleUpdateResult, so the id only tells the two wired
 * controls apart, and other ids throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.feature.network.model.response.ResPostWorkspaces;
import com.hi.pineapple.feature.network.model.response.ResUpdateMembers;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

public final class MyInfoWorkspaceClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;
    public final Object name;
    public final Object workspaces;
    public final Object members;

    /**
     * Arguments are held as Object and cast only on click, so each must match the type
     * handleUpdateResult takes or the click fails with a ClassCastException.
     */
    public MyInfoWorkspaceClickListener(int id, Object activity, Object name, Object workspaces, Object members) {
        this.id = id;
        this.activity = activity;
        this.name = name;
        this.workspaces = workspaces;
        this.members = members;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                MyInfoRelatedActivity.handleUpdateResult((MyInfoRelatedActivity) activity, (String) name, (ResPostWorkspaces) workspaces, (ResUpdateMembers) members);
                return;
            case 1:
                MyInfoRelatedActivity.handleUpdateResult((MyInfoRelatedActivity) activity, (String) name, (ResPostWorkspaces) workspaces, (ResUpdateMembers) members);
                return;
            default:
                throw null;
        }
    }
}
