/*
 * Finishes the host LicenseActivity on click; codes 0 and 1 act the same, and any other code
 * raises NullPointerException through throw null.
 */
package com.hi.pineapple.ui.activity.web;

import android.view.View;

/**
 * Closes the license screen; 0 is the header's close button, 1 the footer button.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public CloseClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((LicenseActivity) host).finish();
                return;
            case 1:
                ((LicenseActivity) host).finish();
                return;
            default:
                throw null;
        }
    }
}
