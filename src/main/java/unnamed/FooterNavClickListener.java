/*
 * Handles clicks on the five footer items of a FooterNavigation, one item per index. Each click
 * reads the item's type from its cached NavItem view and compares it with the navigation's
 * selectedType. If the types differ, the item is marked selected, but only while hasNew is false.
 * The item's type is then passed to tabSelectedListener. The state read here (selectedType,
 * hasNew, tabSelectedListener) lives on the target, so every listener built for the same
 * FooterNavigation sees the same values.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.FooterNavigation;
import com.hi.pineapple.ui.view.NavItem;

public final class FooterNavClickListener implements View.OnClickListener {
    /**
     * The footer item this listener handles, fixed at construction: 0 nav_itemTalk, 1
     * nav_itemHist, 2 nav_itemHome, 3 nav_itemPush, 4 nav_itemMyInfo; any other value throws
     * NullPointerException on click.
     */
    public final int index;
    /**
     * Must be a FooterNavigation, since each click casts it to that type; any other object fails
     * the cast.
     */
    public final Object target;

    public FooterNavClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i;
        FooterNavigation.OnTabSelectedListener onTabSelectedListener;
        switch (this.index) {
            case 0:
                Integer num = ((FooterNavigation) this.target).selectedType;
                NavItem navItem = (NavItem) ((FooterNavigation) this.target).findCachedView(R.id.nav_itemTalk);
                i = navItem.getType();
                // A null selectedType counts as different, so the first click on any item passes
                // this check; for example, with selectedType 2 and an item type of 2, the click
                // does nothing.
                if (num == null || num.intValue() != i) {
                    FooterNavigation footerNavigation = (FooterNavigation) this.target;
                    // While hasNew is true the selection is left unchanged here, but the listener
                    // below is still told the item's type.
                    if (!footerNavigation.hasNew) {
                        NavItem navItem2 = (NavItem) footerNavigation.findCachedView(R.id.nav_itemTalk);
                        i = navItem2.getType();
                        FooterNavigation.setSelectedType$default(footerNavigation, i, false, 2);
                    }
                    FooterNavigation footerNavigation2 = (FooterNavigation) this.target;
                    onTabSelectedListener = footerNavigation2.tabSelectedListener;
                    if (onTabSelectedListener != null) {
                        NavItem navItem3 = (NavItem) footerNavigation2.findCachedView(R.id.nav_itemTalk);
                        // The type is read again from the NavItem instead of reusing i, which the
                        // hasNew branch may have skipped.
                        onTabSelectedListener.onTabSelected(navItem3.getType());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Integer num2 = ((FooterNavigation) this.target).selectedType;
                NavItem navItem4 = (NavItem) ((FooterNavigation) this.target).findCachedView(R.id.nav_itemHist);
                i = navItem4.getType();
                // Same flow as index 0, applied to nav_itemHist.
                if (num2 == null || num2.intValue() != i) {
                    FooterNavigation footerNavigation3 = (FooterNavigation) this.target;
                    if (!footerNavigation3.hasNew) {
                        NavItem navItem5 = (NavItem) footerNavigation3.findCachedView(R.id.nav_itemHist);
                        i = navItem5.getType();
                        FooterNavigation.setSelectedType$default(footerNavigation3, i, false, 2);
                    }
                    FooterNavigation footerNavigation4 = (FooterNavigation) this.target;
                    onTabSelectedListener = footerNavigation4.tabSelectedListener;
                    if (onTabSelectedListener != null) {
                        NavItem navItem6 = (NavItem) footerNavigation4.findCachedView(R.id.nav_itemHist);
                        onTabSelectedListener.onTabSelected(navItem6.getType());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Integer num3 = ((FooterNavigation) this.target).selectedType;
                NavItem navItem7 = (NavItem) ((FooterNavigation) this.target).findCachedView(R.id.nav_itemHome);
                i = navItem7.getType();
                if (num3 == null || num3.intValue() != i) {
                    FooterNavigation footerNavigation5 = (FooterNavigation) this.target;
                    if (!footerNavigation5.hasNew) {
                        NavItem navItem8 = (NavItem) footerNavigation5.findCachedView(R.id.nav_itemHome);
                        i = navItem8.getType();
                        FooterNavigation.setSelectedType$default(footerNavigation5, i, false, 2);
                    }
                    // This block returns, so a home click from another tab does not also reach
                    // the hasNew check below.
                    FooterNavigation footerNavigation6 = (FooterNavigation) this.target;
                    onTabSelectedListener = footerNavigation6.tabSelectedListener;
                    if (onTabSelectedListener != null) {
                        NavItem navItem9 = (NavItem) footerNavigation6.findCachedView(R.id.nav_itemHome);
                        onTabSelectedListener.onTabSelected(navItem9.getType());
                    }
                    return;
                }
                // Home is already selected at this point; a repeat click is passed on only when
                // hasNew is set, and is ignored otherwise. Home is the only item that handles a
                // repeat click this way.
                FooterNavigation footerNavigation7 = (FooterNavigation) this.target;
                if (footerNavigation7.hasNew && (onTabSelectedListener = footerNavigation7.tabSelectedListener) != null) {
                    NavItem navItem10 = (NavItem) footerNavigation7.findCachedView(R.id.nav_itemHome);
                    onTabSelectedListener.onTabSelected(navItem10.getType());
                    return;
                }
                return;
            case 3:
                Integer num4 = ((FooterNavigation) this.target).selectedType;
                NavItem navItem11 = (NavItem) ((FooterNavigation) this.target).findCachedView(R.id.nav_itemPush);
                i = navItem11.getType();
                // Same flow as index 0, applied to nav_itemPush.
                if (num4 == null || num4.intValue() != i) {
                    FooterNavigation footerNavigation8 = (FooterNavigation) this.target;
                    if (!footerNavigation8.hasNew) {
                        NavItem navItem12 = (NavItem) footerNavigation8.findCachedView(R.id.nav_itemPush);
                        i = navItem12.getType();
                        FooterNavigation.setSelectedType$default(footerNavigation8, i, false, 2);
                    }
                    FooterNavigation footerNavigation9 = (FooterNavigation) this.target;
                    onTabSelectedListener = footerNavigation9.tabSelectedListener;
                    if (onTabSelectedListener != null) {
                        NavItem navItem13 = (NavItem) footerNavigation9.findCachedView(R.id.nav_itemPush);
                        onTabSelectedListener.onTabSelected(navItem13.getType());
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Integer num5 = ((FooterNavigation) this.target).selectedType;
                NavItem navItem14 = (NavItem) ((FooterNavigation) this.target).findCachedView(R.id.nav_itemMyInfo);
                i = navItem14.getType();
                // Unlike the other items, this one never calls setSelectedType, whatever hasNew
                // holds, so selectedType is not changed here; only the listener is told.
                if (num5 == null || num5.intValue() != i) {
                    FooterNavigation footerNavigation10 = (FooterNavigation) this.target;
                    onTabSelectedListener = footerNavigation10.tabSelectedListener;
                    if (onTabSelectedListener != null) {
                        NavItem navItem15 = (NavItem) footerNavigation10.findCachedView(R.id.nav_itemMyInfo);
                        onTabSelectedListener.onTabSelected(navItem15.getType());
                        return;
                    }
                    return;
                }
                return;
            default:
                // Indexes outside 0 to 4 throw NullPointerException.
                throw null;
        }
    }
}
