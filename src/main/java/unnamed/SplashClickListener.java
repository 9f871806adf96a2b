/*
 * For index 0 or 1, sets the SplashActivity's intentUri to the app scheme followed by a fixed
 * pushDetail path, then moves on to the next page.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public SplashClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                ((SplashActivity) this.target).intentUri = ((SplashActivity) this.target).getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3";
                ((SplashActivity) this.target).proceedToNextPage();
                return;
            }
            // Any other index throws NullPointerException.
            throw null;
        }
        ((SplashActivity) this.target).intentUri = ((SplashActivity) this.target).getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3";
        ((SplashActivity) this.target).proceedToNextPage();
    }
}
