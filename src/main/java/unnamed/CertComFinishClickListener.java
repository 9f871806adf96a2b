/*
 * Clicks act on the activity held by a CertComPopupHandler: id 0 calls its navigateBack, ids 1 and
 * 2 both pass it to the static CertComActivity.clearCodeInputs, and other ids throw a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.CertComActivity;

import app.ui.listener.CertComPopupHandler;

public final class CertComFinishClickListener implements View.OnClickListener {
    public final int id;
    public final Object listener;

    public CertComFinishClickListener(int id, Object listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((CertComPopupHandler) listener).activity.navigateBack();
                return;
            case 1:
                // Ids 1 and 2 share this step, so the id only separates the two buttons wired to
                // it.
                CertComActivity.clearCodeInputs(((CertComPopupHandler) listener).activity);
                return;
            case 2:
                CertComActivity.clearCodeInputs(((CertComPopupHandler) listener).activity);
                return;
            default:
                throw null;
        }
    }
}
