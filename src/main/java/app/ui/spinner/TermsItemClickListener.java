/*
 * Asks the TermsItemView's TermsListener for details on a click, identifying the item by its view
 * id.
 */
package app.ui.spinner;

import android.view.View;

import com.hi.pineapple.ui.view.TermsItemView;

public final class TermsItemClickListener implements View.OnClickListener {
    public final TermsItemView termsItemView;

    public TermsItemClickListener(TermsItemView termsItemView2) {
        this.termsItemView = termsItemView2;
    }

    @Override
    public final void onClick(View view) {
        TermsItemView.TermsListener termsListener = this.termsItemView.termsListener;
        if (termsListener != null) {
            // getId() is the TermsItemView's own id, not the clicked view's.
            termsListener.onDetailRequested(this.termsItemView.getId());
        }
    }
}
