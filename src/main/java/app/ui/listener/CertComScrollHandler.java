/*
 * Handler bound to the given Looper that scrolls the owner activity's certCom_scroll view to its
 * bottom whenever a message arrives.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ScrollView;

import com.hi.pineapple.R;

/** Scrolls the certification screen to the bottom. */
public final class CertComScrollHandler extends Handler {
    public final CertComOwner owner;

    public CertComScrollHandler(CertComOwner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * The message's what, arguments and payload are ignored, so every message causes the same jump
     * to the end of the content.
     */
    @Override public void handleMessage(Message msg) {
        ((ScrollView) owner.activity.getCachedView(R.id.certCom_scroll)).fullScroll(
            ScrollView.FOCUS_DOWN
        );
    }
}
