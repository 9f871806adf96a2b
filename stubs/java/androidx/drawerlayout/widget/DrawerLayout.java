// Stand-in for androidx.drawerlayout.widget.DrawerLayout (not served): a FrameLayout whose
// drawers are the children with a horizontal layout_gravity; opening/closing shows/hides them.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        return Integer.toHexString(gravity);
    }

    public View findDrawerWithGravity(int gravity) {
        int absGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == absGravity) {
                return child;
            }
        }
        return null;
    }

    /**
     * This ignores animate and only shows the view, while the library slides the drawer in and
     * throws for a view that is not a drawer.
     */
    public void openDrawer(View drawerView, boolean animate) {
        drawerView.setVisibility(View.VISIBLE);
    }

    public void closeDrawer(View drawerView, boolean animate) {
        drawerView.setVisibility(View.GONE);
    }

    /**
     * This reads visibility only, while the library tracks the drawer's open state.
     */
    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }
}
