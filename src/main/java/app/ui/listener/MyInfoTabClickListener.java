/*
 * Closes the related-info screen on any click by calling finishWithResult with 0 on the holder's
 * activity.
 */
package app.ui.listener;

import android.view.View;

import com.hi.pineapple.ui.activity.screen.CompanySectionInitializer;

public final class MyInfoTabClickListener implements View.OnClickListener {

    public final CompanySectionInitializer holder;

    public MyInfoTabClickListener(CompanySectionInitializer holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.activity.finishWithResult(0);
    }
}
