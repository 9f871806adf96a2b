/*
 * Check listener for a TermsAllView that swaps the wrapper background between checkedBgRes and
 * normalBgRes, then forwards the change to the view's checkedChangeListener.
 */
package app.ui.spinner;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.view.TermsAllView;

public final class TermsAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsAllView termsAllView;

    public TermsAllCheckListener(TermsAllView termsAllView2) {
        this.termsAllView = termsAllView2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((RelativeLayout) this.termsAllView.findCachedViewById(R.id.termAll_wrapper)).setBackgroundResource(isChecked ? this.termsAllView.checkedBgRes : this.termsAllView.normalBgRes);
        // The background is updated before forwarding, even when no listener is set.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.termsAllView.checkedChangeListener;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
