/*
 * Shows one recent entry as a line of text plus a button, bound through set. A null item hides the
 * row. A non-null item shows its wrkplc text and enables or disables the row by its isEnable flag.
 * On an enabled item, the button gets the select label and a click handler that passes this view
 * and the current item to the ButtonClickListener, if one is set. setActivated is forwarded to the
 * two text views.
 */
package com.hi.pineapple.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pineapple.R;

import app.model.RecentItem;

import java.util.HashMap;

public final class RecentView extends LinearLayout {
    /**
     * Also written by set. The click handler reads it at click time, so calling setItem after set
     * changes what a later click reports.
     */
    public RecentItem item;
    public ButtonClickListener buttonClickListener;
    public HashMap viewCache;

    public interface ButtonClickListener {
        void onButtonClick(RecentView recentView, RecentItem recentItem);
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

    public final RecentItem getItem() {
        return this.item;
    }

    @Override
    public void setActivated(boolean activated) {
        TextView textView = (TextView) findCachedViewById(R.id.item_text);
        textView.setActivated(activated);
        TextView textView2 = (TextView) findCachedViewById(R.id.item_btn);
        textView2.setActivated(activated);
    }

    public final void setItem(RecentItem recentItem) {
        this.item = recentItem;
    }

    public final void setOnButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @SuppressLint({"SetTextI18n"})
    public final void set(RecentItem recentItem) {
        int visibility;
        // A null item hides the row with GONE (8) and leaves item and the texts as they were. A
        // non-null item shows the row with VISIBLE (0).
        if (recentItem != null) {
            this.item = recentItem;
            TextView textView = (TextView) findCachedViewById(R.id.item_text);
            textView.setText(recentItem.wrkplc);
            // Enabled state is set on this layout and on both text views separately, because
            // enabling a parent does not reach its children.
            setEnabled(recentItem.isEnable);
            TextView textView2 = (TextView) findCachedViewById(R.id.item_btn);
            textView2.setEnabled(recentItem.isEnable);
            TextView textView3 = (TextView) findCachedViewById(R.id.item_text);
            textView3.setEnabled(recentItem.isEnable);
            if (recentItem.isEnable) {
                TextView textView4 = (TextView) findCachedViewById(R.id.item_btn);
                textView4.setText(getContext().getString(R.string.select));
                ((TextView) findCachedViewById(R.id.item_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RecentView recentView = RecentView.this;
                        // Read on each click, so a listener set after binding still receives
                        // clicks. With none set, the click is ignored.
                        ButtonClickListener listener = recentView.buttonClickListener;
                        if (listener != null) {
                            RecentItem currentItem = recentView.getItem();
                            listener.onButtonClick(recentView, currentItem);
                        }
                    }
                });
            } else {
                TextView textView5 = (TextView) findCachedViewById(R.id.item_btn);
                textView5.setText(getContext().getString(R.string.cannot_select));
            }
            visibility = 0;
        } else {
            visibility = 8;
        }
        setVisibility(visibility);
    }

    public RecentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.item_recent_list, this, true);
    }
}
