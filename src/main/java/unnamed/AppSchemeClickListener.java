/*
 * Both ids store a push-detail URI, built from the app_scheme string resource, into the activity
 * held by the LoginResponseHandler and then call LoginActivity.registerPushToken on that activity.
 */
package unnamed;

import android.view.View;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.screen.LoginActivity;

import app.ui.listener.LoginResponseHandler;

public final class AppSchemeClickListener implements View.OnClickListener {
    public final int id;
    public final Object listener;

    public AppSchemeClickListener(int id, Object listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((LoginResponseHandler) listener).activity.openIntentUri = ((LoginResponseHandler) listener).activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3";
                // The URI is assigned first, so it is already on the activity when
                // registerPushToken runs.
                LoginActivity.registerPushToken(((LoginResponseHandler) listener).activity);
                return;
            case 1:
                ((LoginResponseHandler) listener).activity.openIntentUri = ((LoginResponseHandler) listener).activity.getString(R.string.app_scheme) + "://screen/pushDetail?page=my_info_extends&id=3";
                LoginActivity.registerPushToken(((LoginResponseHandler) listener).activity);
                return;
            default:
                throw null;
        }
    }
}
