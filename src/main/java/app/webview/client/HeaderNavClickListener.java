/*
 * Click listener that forwards a header navigation tap to the host activity's handleBackPress2
 * method.
 */
package app.webview.client;

import android.view.View;

public final class HeaderNavClickListener implements View.OnClickListener {
    public final FtDtMotionWebActivity host;

    public HeaderNavClickListener(FtDtMotionWebActivity headerWebActivity) {
        this.host = headerWebActivity;
    }

    @Override
    public final void onClick(View view) {
        this.host.handleBackPress2();
    }
}
