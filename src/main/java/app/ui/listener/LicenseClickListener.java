/*
 * Opens the license screen on tap. The owner's activity serves as the explicit intent's source
 * context and also starts LicenseActivity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.hi.pineapple.ui.activity.web.LicenseActivity;

public final class LicenseClickListener implements View.OnClickListener {
    public final LicenseMenuBinder owner;

    public LicenseClickListener(LicenseMenuBinder owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, LicenseActivity.class);
        owner.activity.startActivity(intent);
    }
}
