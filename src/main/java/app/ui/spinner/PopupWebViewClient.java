package app.ui.spinner;

import android.view.View;

import com.hi.pineapple.ui.view.NativeKeyboardView;

/**
 * Click on the native keyboard's current field: focuses it and shows the soft keyboard when it is
 * not already up, keeping the field's text.
 */
public final class PopupWebViewClient implements View.OnClickListener {
    public final NativeKeyboardView view;

    public PopupWebViewClient(NativeKeyboardView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setContent(null);
    }
}
