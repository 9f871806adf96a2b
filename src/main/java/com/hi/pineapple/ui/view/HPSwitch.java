/*
 * Wraps a Switch with two labels, showing the on label when it is checked and the off label
 * otherwise. Change events from the inner switch go to a SwitchCheckListener built with this view.
 * The invokeListener flag is cleared by setCheckWithoutListener ahead of a real change and is set
 * back only by setInvokeListener or a direct write. Enabled state is read from and written to the
 * inner switch only. In the constructor, the XML checked value is applied and the labels are
 * synced before the change listener is attached.
 */
package com.hi.pineapple.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hi.pineapple.R;

import app.ui.spinner.SwitchCheckListener;

import java.util.HashMap;

public final class HPSwitch extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public HashMap viewCache;
    public boolean invokeListener = true;

    // Looks up a child view once and keeps it by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    private final void setAttributes(AttributeSet attributeSet) {
        String attributeValue;
        if (attributeSet != null) {
            attributeValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "checked");
        } else {
            attributeValue = null;
        }
        // Only "true" in any case checks the switch. An absent attribute leaves the state from the
        // layout.
        if (attributeValue != null) {
            Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
            switchR.setChecked(Boolean.parseBoolean(attributeValue));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so both labels keep their space and the layout does not
     * shift when the state flips. It reads only the switch's current state.
     */
    public final void updateLabels() {
        Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
        if (switchR.isChecked()) {
            TextView textView = (TextView) findCachedViewById(R.id.switch_txtOn);
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) findCachedViewById(R.id.switch_txtOff);
            textView2.setVisibility(View.INVISIBLE);
            return;
        }
        TextView textView3 = (TextView) findCachedViewById(R.id.switch_txtOn);
        textView3.setVisibility(View.INVISIBLE);
        TextView textView4 = (TextView) findCachedViewById(R.id.switch_txtOff);
        textView4.setVisibility(View.VISIBLE);
    }

    public final boolean getInvokeListener() {
        return this.invokeListener;
    }

    @Override
    public boolean isEnabled() {
        Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
        return switchR.isEnabled();
    }

    /**
     * Clears the flag before the change, so the switch is already marked when the change happens.
     * The flag is not restored here. An unchanged value fires no change, so the flag is left set.
     */
    public final void setCheckWithoutListener(boolean checked) {
        Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
        // Example: on an unchecked switch, setCheckWithoutListener(true) clears the flag and then
        // checks it. setCheckWithoutListener(false) on the same switch leaves the flag as it was.
        if (switchR.isChecked() != checked) this.invokeListener = false;
        switchR.setChecked(checked);
    }

    /**
     * Goes straight to the switch and leaves invokeListener untouched. CompoundButton fires its
     * listener only when the value actually changes.
     */
    public final void setChecked(boolean checked) {
        Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
        switchR.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        Switch switchR = (Switch) findCachedViewById(R.id.switch_switch);
        switchR.setEnabled(enabled);
    }

    public final void setInvokeListener(boolean invokeListener) {
        this.invokeListener = invokeListener;
    }

    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public HPSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.view_switch, this, true);
        // Runs before the listener is attached, so the XML value causes no change event.
        // updateLabels then syncs the labels to that value.
        setAttributes(attributeSet);
        updateLabels();
        ((Switch) findCachedViewById(R.id.switch_switch)).setOnCheckedChangeListener(new SwitchCheckListener(this));
    }
}
