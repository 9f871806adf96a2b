/*
 * Sends every click to the host activity's back-press handling, and ignores which view was
 * clicked.
 */
package app.webview.client;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    public final MotionWebActivity host;

    public HeaderClickListener(MotionWebActivity host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.host.handleBackPress();
    }
}
