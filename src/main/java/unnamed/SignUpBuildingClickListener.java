/*
 * Handles three sign-up buttons: id 0 opens SearchBldgActivity for a result, while ids 1 and 2
 * finish the SignUpActivity with result code -1 and an openCertCompany extra of false or true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.SearchBldgActivity;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;

public final class SignUpBuildingClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public SignUpBuildingClickListener(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            // The search screen's answer comes back to SignUpActivity under request code 10002.
            case 0:
                ((SignUpActivity) activity).startActivityForResult(new Intent((SignUpActivity) activity, SearchBldgActivity.class), 10002);
                return;
            // The activity's own launching intent is reused as result data, so any extras it
            // already holds go back to the caller along with openCertCompany.
            case 1:
                ((SignUpActivity) activity).getIntent().putExtra("openCertCompany", false);
                ((SignUpActivity) activity).setResult(-1, ((SignUpActivity) activity).getIntent());
                ((SignUpActivity) activity).finish();
                return;
            case 2:
                ((SignUpActivity) activity).getIntent().putExtra("openCertCompany", true);
                ((SignUpActivity) activity).setResult(-1, ((SignUpActivity) activity).getIntent());
                ((SignUpActivity) activity).finish();
                return;
            default:
                throw null;
        }
    }
}
