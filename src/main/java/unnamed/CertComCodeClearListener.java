/*
 * Clears the code inputs of the CertComActivity held by a CertComPopupAction target whenever the
 * view is clicked; indexes 0 and 1 do exactly the same thing.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.CertComActivity;
import app.ui.listener.CertComPopupAction;

public final class CertComCodeClearListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public CertComCodeClearListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                CertComActivity.clearCodeInputs(((CertComPopupAction) this.target).activity);
                return;
            }
            // Any index other than 0 or 1 throws NullPointerException, because throw null throws
            // that.
            throw null;
        }
        CertComActivity.clearCodeInputs(((CertComPopupAction) this.target).activity);
    }
}
