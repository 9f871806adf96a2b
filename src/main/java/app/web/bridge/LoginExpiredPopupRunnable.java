/*
 * Shows the shared base popup with the login-expired warning on the activity reached through the
 * token callback. Each of its two buttons gets a PopupReLoginClickListener, of type 0 and type 1,
 * and both send the user to login.
 */
package app.web.bridge;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.layout.CommonPopup;

public final class LoginExpiredPopupRunnable implements Runnable {
    public final TokenCallback callback;

    @Override
    public final void run() {
        CommonPopup popup = (CommonPopup) callback.bridge.activity.getCachedView(R.id.base_popup);
        String message = callback.bridge.activity.getString(R.string.warn_login_expired);
        CommonPopup.show(popup, message, 0, null, new PopupReLoginClickListener(0, this), null, new PopupReLoginClickListener(1, this), true, true, null, 278);
    }

    public LoginExpiredPopupRunnable(TokenCallback callback) {
        this.callback = callback;
    }
}
