/*
 * A click listener that answers a pending SSL error on the given SslErrorHandler, with the action
 * chosen by mode; the target is stored as an Object and cast to SslErrorHandler when clicked.
 */
package app.webview.client;

import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslDecisionListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public SslDecisionListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    // Mode 0 proceeds with the SSL error, mode 1 cancels the load.
    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // A null handler makes the click do nothing in either mode.
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else if (((SslErrorHandler) this.target) != null) {
                ((SslErrorHandler) this.target).cancel();
            }
        } else if (((SslErrorHandler) this.target) != null) {
            ((SslErrorHandler) this.target).proceed();
        }
    }
}
