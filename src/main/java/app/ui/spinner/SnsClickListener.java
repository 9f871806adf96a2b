/*
 * Relays clicks to the SnsView's buttonClickListener when one is set.
 */
package app.ui.spinner;

import android.view.View;

import com.hi.pineapple.ui.view.SnsView;

public final class SnsClickListener implements View.OnClickListener {
    public final SnsView snsView;

    public SnsClickListener(SnsView snsView2) {
        this.snsView = snsView2;
    }

    @Override
    public final void onClick(View view) {
        View.OnClickListener onClickListener = this.snsView.buttonClickListener;
        if (onClickListener != null) {
            // The clicked view, not the SnsView, is passed on.
            onClickListener.onClick(view);
        }
    }
}
