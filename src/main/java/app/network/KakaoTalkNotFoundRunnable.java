/*
 * Shows the shared popup warning that a required messaging app is missing. Its yes button opens
 * that package's store listing, and its no button has no listener.
 */
package app.network;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.CommonPopup;

import app.account.util.AppBaseActivity;

public final class KakaoTalkNotFoundRunnable implements Runnable {
    public final AppBaseActivity activity;

    public KakaoTalkNotFoundRunnable(AppBaseActivity appBaseActivity) {
        this.activity = appBaseActivity;
    }

    @Override
    public final void run() {
        CommonPopup commonPopup = (CommonPopup) this.activity.getCachedView(R.id.base_popup);
        String string = this.activity.getString(R.string.warn_no_kakaotalk);
        String string2 = this.activity.getString(R.string.yes);
        View.OnClickListener onYesClick = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The market: URI asks a store app to open the details page for the named package.
                KakaoTalkNotFoundRunnable.this.activity.startActivitySafely(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kakao.talk")));
            }
        };
        String string3 = this.activity.getString(R.string.no);
        // Only the yes button gets a listener; null is passed for the no button.
        CommonPopup.show(commonPopup, string, 2, string2, onYesClick, string3, null, false, false, null, 480);
    }
}
