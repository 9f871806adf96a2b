/*
 * Check listener for an HPSwitch that refreshes its labels on every change and forwards the change
 * unless invokeListener is false.
 */
package app.ui.spinner;

import android.widget.CompoundButton;

import com.hi.pineapple.ui.view.HPSwitch;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HPSwitch switchView;

    public SwitchCheckListener(HPSwitch hPSwitch) {
        this.switchView = hPSwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.switchView.updateLabels();
        if (this.switchView.getInvokeListener()) {
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.switchView.checkedChangeListener;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
            }
        } else {
            // A false invokeListener suppresses exactly one forwarded change. It is reset to true
            // here, so the next change is forwarded, while the labels update either way.
            this.switchView.setInvokeListener(true);
        }
    }
}
