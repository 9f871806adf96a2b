/*
 * Forwards checked-state changes of a TermsItemView to its TermsListener as onCheckChanged,
 * dropping the CompoundButton.
 */
package app.ui.spinner;

import android.widget.CompoundButton;

import com.hi.pineapple.ui.view.TermsItemView;

public final class TermsItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsItemView termsItemView;

    public TermsItemCheckListener(TermsItemView termsItemView2) {
        this.termsItemView = termsItemView2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TermsItemView.TermsListener termsListener = this.termsItemView.termsListener;
        // A null termsListener means the change is simply dropped.
        if (termsListener != null) {
            termsListener.onCheckChanged(isChecked);
        }
    }
}
