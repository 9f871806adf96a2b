/*
 * Wraps a check box in a container that has a background. The check state lives only in the inner
 * CheckBox, which getChecked and setChecked read and write. Its changes go to a
 * TermsAllCheckListener built with this view. The container starts on the normal background, and
 * the checked background id is kept as a field beside it.
 */
package com.hi.pineapple.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;

import app.ui.spinner.TermsAllCheckListener;

import java.util.HashMap;

public final class TermsAllView extends RelativeLayout {
    /**
     * Stored and exposed publicly; this class never calls it itself.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public HashMap viewCache;
    public final int normalBgRes = R.drawable.terms_all_item_bg_n;
    public final int checkedBgRes = R.drawable.terms_all_item_bg_c;

    // Looks up a child view once and keeps it by id.
    public View findCachedView(int id) {
        // Alias of findCachedViewById, sharing the same cache.
        return findCachedViewById(id);
    }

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

    public final boolean getChecked() {
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.termAll_checkbox);
        return checkBox.isChecked();
    }

    public final void setChecked(boolean checked) {
        // CompoundButton notifies its listener only on a real change, so setting the current value
        // does not reach TermsAllCheckListener.
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.termAll_checkbox);
        checkBox.setChecked(checked);
    }

    public final void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public TermsAllView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The wrapper and check box used below come from this layout, so those lookups must follow
        // the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_terms_all, this, true);
        ((RelativeLayout) findCachedViewById(R.id.termAll_wrapper)).setBackgroundResource(this.normalBgRes);
        ((CheckBox) findCachedViewById(R.id.termAll_checkbox)).setOnCheckedChangeListener(new TermsAllCheckListener(this));
    }
}
