/*
 * A RelativeLayout whose enabled state spreads to every descendant view. setEnabled first walks
 * the whole subtree depth-first, disabling or enabling each nested group's children before the
 * group itself, and then sets its own state.
 */
package com.hi.pineapple.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class DisablableRelativeLayout extends RelativeLayout {

    /**
     * Recurses into each child ViewGroup before setting that child, so with nesting A > B > c the
     * order is c, B.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        Iterator<View> children = ViewGroupKt.iterator(viewGroup);

        while(children.hasNext()) {
            View child = children.next();
            if (child instanceof ViewGroup) {
                this.setChildrenEnabled((ViewGroup)child, enabled);
            }

            child.setEnabled(enabled);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        this.setChildrenEnabled(this, enabled);
        super.setEnabled(enabled);
    }

    /**
     * Only the XML inflation constructor is provided, so instances come from layout files.
     */
    public DisablableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
