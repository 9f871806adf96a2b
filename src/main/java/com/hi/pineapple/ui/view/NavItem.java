/*
 * Draws one navigation entry made of an icon, a title and a dot that marks new content. The
 * entry's type indexes three parallel five-element tables of titles, on-icons and off-icons.
 * setType shows the title with the off look, and setOn swaps the icon and text color for the
 * stored type. The dot is toggled separately by setHasNew. The constructor only inflates, so the
 * entry shows no title until setType runs, and setOn called before that uses the default type 2.
 */
package com.hi.pineapple.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pineapple.R;

import java.util.HashMap;

public final class NavItem extends RelativeLayout {
    // The following arrays are indexed by the item type.
    public static final Integer[] titleResIds = {Integer.valueOf(R.string.nav_talk), Integer.valueOf(R.string.nav_history), Integer.valueOf(R.string.nav_home), Integer.valueOf(R.string.nav_push), Integer.valueOf(R.string.nav_my_info)};
    public static final Integer[] selectedIconResIds = {Integer.valueOf(R.drawable.tab_icon_finetalk_on), Integer.valueOf(R.drawable.tab_icon_history_on), Integer.valueOf(R.drawable.tab_icon_home_on), Integer.valueOf(R.drawable.tab_icon_push_on), Integer.valueOf(R.drawable.tab_icon_myinfo_on)};
    public static final Integer[] unselectedIconResIds = {Integer.valueOf(R.drawable.tab_icon_finetalk_off), Integer.valueOf(R.drawable.tab_icon_history_off), Integer.valueOf(R.drawable.tab_icon_home_off), Integer.valueOf(R.drawable.tab_icon_push_off), Integer.valueOf(R.drawable.tab_icon_myinfo_off)};
    /**
     * Black for the selected title and grey for the others, each parsed once when the class loads.
     */
    public static final int activeColor = Color.parseColor("#000000");
    public static final int inactiveColor = Color.parseColor("#666666");
    /**
     * Mirrors the last setHasNew value; it is not read back from the dot view.
     */
    private boolean hasNew;
    public HashMap viewCache;
    /**
     * Default index 2, the third entry of each table.
     */
    private int type = 2;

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

    public final boolean getHasNew() {
        return this.hasNew;
    }

    public final int getType() {
        return this.type;
    }

    public final void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
        // GONE removes the dot from layout rather than leaving an empty gap.
        if (hasNew) {
            View dotView = findCachedViewById(R.id.nav_item_dot);
            dotView.setVisibility(View.VISIBLE);
            return;
        }
        View dotView2 = findCachedViewById(R.id.nav_item_dot);
        dotView2.setVisibility(View.GONE);
    }

    /**
     * Uses the stored type, so valid types are 0 to 4 and any other value throws
     * ArrayIndexOutOfBoundsException. Example: with type 1, setOn(true) shows the second on-icon
     * with black text.
     */
    public final void setOn(boolean on) {
        if (on) {
            ((ImageView) findCachedViewById(R.id.nav_item_img)).setImageResource(selectedIconResIds[this.type].intValue());
            ((TextView) findCachedViewById(R.id.nav_item_txt)).setTextColor(activeColor);
            return;
        }
        ((ImageView) findCachedViewById(R.id.nav_item_img)).setImageResource(unselectedIconResIds[this.type].intValue());
        ((TextView) findCachedViewById(R.id.nav_item_txt)).setTextColor(inactiveColor);
    }

    /**
     * Always resets the entry to the unselected look, so call setOn(true) afterwards to mark it
     * selected.
     */
    public final void setType(int type) {
        this.type = type;
        ((ImageView) findCachedViewById(R.id.nav_item_img)).setImageResource(unselectedIconResIds[type].intValue());
        TextView textView = (TextView) findCachedViewById(R.id.nav_item_txt);
        textView.setText(getContext().getString(titleResIds[type].intValue()));
        ((TextView) findCachedViewById(R.id.nav_item_txt)).setTextColor(inactiveColor);
    }

    public NavItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.view_nav_item, this, true);
    }
}
