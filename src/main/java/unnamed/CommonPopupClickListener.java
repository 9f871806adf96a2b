/*
 * Closes a CommonPopup and then forwards the same click to an optional caller listener, with id 0
 * using hideAndReset(true) and id 1 using hide(true).
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.ui.layout.CommonPopup;

public final class CommonPopupClickListener implements View.OnClickListener {
    public final int id;
    public final Object popup;
    public final Object listener;

    public CommonPopupClickListener(int id, Object popup, Object listener) {
        this.id = id;
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            // The popup is closed before the caller's listener runs, so that listener already sees
            // it hidden.
            case 0:
                ((CommonPopup) popup).hideAndReset(true);
                View.OnClickListener clickListener = (View.OnClickListener) listener;
                // A null listener is allowed: the popup still closes and the click ends there.
                if (clickListener != null) {
                    clickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                // Hidden with force, so a cancelable popup does not run its negative listener here
                // as well as below.
                ((CommonPopup) popup).hide(true);
                View.OnClickListener clickListener2 = (View.OnClickListener) listener;
                if (clickListener2 != null) {
                    clickListener2.onClick(view);
                    return;
                }
                return;
            default:
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
