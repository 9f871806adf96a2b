/*
 * Shows one terms row: a check box whose text is the title, plus an optional detail button. Check
 * changes and detail-button clicks are both routed to listener objects built with this view. A
 * TermsListener is stored for callers to supply. The check state is held only by the CheckBox, so
 * getChecked and setChecked read and write it directly.
 */
package com.hi.pineapple.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pineapple.R;

import app.ui.spinner.TermsItemCheckListener;
import app.ui.spinner.TermsItemClickListener;

import java.util.HashMap;

public final class TermsItemView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set through setOnTermsListener and may stay null; this class never calls it itself.
     */
    public TermsListener termsListener;
    public HashMap viewCache;

    public interface TermsListener {
        void onCheckChanged(boolean checked);

        void onDetailRequested(int value);
    }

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

    public final boolean getChecked() {
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.term_checkbox);
        return checkBox.isChecked();
    }

    public final void setChecked(boolean checked) {
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.term_checkbox);
        // The checkbox's listener runs only when the value actually changes.
        checkBox.setChecked(checked);
    }

    public final void setOnTermsListener(TermsListener listener) {
        this.termsListener = listener;
    }

    public final void setTitleAndDetail(int titleResId, boolean showDetail) {
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.term_checkbox);
        Context context = getContext();
        // getText keeps any styling in the string resource, which getString would drop.
        checkBox.setText(context.getResources().getText(titleResId));
        // When false, the button uses GONE, so the hidden button takes no space.
        if (showDetail) {
            ImageView imageView = (ImageView) findCachedViewById(R.id.term_btnDetail);
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        ImageView imageView2 = (ImageView) findCachedViewById(R.id.term_btnDetail);
        imageView2.setVisibility(View.GONE);
    }

    public TermsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Both handlers receive this view and are attached right after inflation, so they are
        // active before any setChecked or setTitleAndDetail call.
        LayoutInflater.from(context).inflate(R.layout.view_terms_item, this, true);
        ((CheckBox) findCachedViewById(R.id.term_checkbox)).setOnCheckedChangeListener(new TermsItemCheckListener(this));
        ((ImageView) findCachedViewById(R.id.term_btnDetail)).setOnClickListener(new TermsItemClickListener(this));
    }
}
