/*
 * Handles clicks for the login-expired popup. Indices 0 and 1 behave the same: each broadcasts the
 * RE_LOGIN action inside the app, then opens LoginActivity and finishes the balance screen. The
 * owner must be a CardBalanceActivity, and any other index does nothing.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ReLoginClickListener implements View.OnClickListener {
    private final int index;
    private final Object owner;

    public ReLoginClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
            case 1:
                Intent go = new Intent();
                go.setAction("com.hi.pineapple.RE_LOGIN");
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // see it, and it goes out before the screen closes.
                LocalBroadcastManager.getInstance((CardBalanceActivity) owner).sendBroadcast(go);

                ((CardBalanceActivity) owner).startActivity(new Intent((CardBalanceActivity) owner, LoginActivity.class));
                ((CardBalanceActivity) owner).finish();
                break;
        }
    }
}
