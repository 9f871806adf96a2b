/*
 * Opens the app store details page for a fixed package id on tap. It builds an ACTION_VIEW intent
 * with a market URI and launches it through startActivitySafely.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MarketLinkClickListener implements View.OnClickListener {
    public final PackageVersionHandler holder;

    public MarketLinkClickListener(PackageVersionHandler holder) {
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        holder.activity.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hi.pineapple")));
    }
}
