package unnamed;

import android.view.View;

import com.hi.pineapple.ui.layout.CommonPopup;

/**
 * Hides the popup first, then runs the optional listener with the same view. A null listener means
 * the click only hides the popup.
 */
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
            case 0:
                ((CommonPopup) popup).hideAndReset(true);
                View.OnClickListener clickListener = (View.OnClickListener) listener;
                if (clickListener != null) {
                    clickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                // id 1 differs from id 0 only in how the popup is hidden.
                CommonPopup.hide$default((CommonPopup) popup, false, 1);
                View.OnClickListener clickListener2 = (View.OnClickListener) listener;
                if (clickListener2 != null) {
                    clickListener2.onClick(view);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
