/*
 * Click listener for an SSL error dialog button that tells the stored handler to proceed or
 * cancel, depending on the action code fixed at construction.
 */
package app.webview.client;

import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslDialogClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object and cast to SslErrorHandler on click; with null, a click does nothing.
     */
    public final Object handler;

    public SslDialogClickListener(int i, Object obj) {
        this.action = i;
        this.handler = obj;
    }

    // Action 0 proceeds with the SSL error, action 1 cancels the load
    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            if (this.action != 1) {
                // An action code other than 0 or 1 makes the click throw a NullPointerException.
                throw null;
            } else if (this.handler != null) {
                ((SslErrorHandler) this.handler).cancel();
            }
        } else if (this.handler != null) {
            ((SslErrorHandler) this.handler).proceed();
        }
    }
}
