/*
 * Inflates layout_nav_bg directly into this LinearLayout, so the XML tag alone brings in that
 * layout's content.
 */
package com.hi.pineapple.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hi.pineapple.R;

public final class NavigationLayout extends LinearLayout {

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutRes = R.layout.layout_nav_bg;
        inflater.inflate(layoutRes, this, true);
    }

}
