/*
 * Turns a click on a button of the certificate-error popup into a single decision on the
 * SslErrorHandler it was built with.
 */
package app.webview.client;

import android.view.View;
import android.webkit.SslErrorHandler;

/**
 * Popup button listener for SSL errors: action 0 proceeds with the load, action 1 cancels it.
 */
public final class CoverSslClickListener implements View.OnClickListener {
    private final int action;
    /**
     * Kept as Object and cast only when clicked; a null handler makes the click do nothing.
     */
    private final Object target;

    /**
     * The value of i selects the decision (0 or 1). The value of obj should be the handler passed
     * to onReceivedSslError, because any other type fails the cast on click.
     */
    public CoverSslClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.target;
                if (sslErrorHandler != null) {
                    sslErrorHandler.proceed();
                    return;
                }
                return;
            case 1:
                SslErrorHandler sslErrorHandler2 = (SslErrorHandler) this.target;
                if (sslErrorHandler2 != null) {
                    sslErrorHandler2.cancel();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
