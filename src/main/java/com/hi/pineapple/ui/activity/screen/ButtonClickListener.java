/*
 * One click listener for CardBalanceActivity, whose behaviour is chosen by the index given at
 * construction: 0 closes the screen, 1 reloads the balance, and 2 switches between the QR and
 * barcode views and saves the choice. The owner must be a CardBalanceActivity or every branch
 * throws ClassCastException; any other index does nothing.
 */
package com.hi.pineapple.ui.activity.screen;

import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;

import com.hi.pineapple.application.HPApplication;

import app.prefs.PreferencesManager;

public final class ButtonClickListener implements View.OnClickListener {
    private final int index;
    private final Object owner;

    public ButtonClickListener(int index, Object obj) {
        this.index = index;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ((CardBalanceActivity) owner).finish();
                break;

            case 1:
                CardBalanceActivity.loadBalance((CardBalanceActivity) owner);
                break;

            case 2:
                ((CardBalanceActivity) owner).selectedTab = 1 - ((CardBalanceActivity) owner).selectedTab;
                CardBalanceActivity.refreshView((CardBalanceActivity) owner);

                int selectedTab = ((CardBalanceActivity) owner).selectedTab;
                // Creates the shared preferences and editor lazily, using the same file that
                // CardBalanceActivity reads the saved tab from.
                if (PreferencesManager.editor == null) {
                    if (PreferencesManager.preferences == null) {
                        PreferencesManager.preferences = HPApplication.getContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                    }
                    PreferencesManager.editor = PreferencesManager.preferences.edit();
                }
                SharedPreferences.Editor editor = PreferencesManager.editor;
                editor.putInt("key_last_selected_barcode_type", selectedTab);
                // commit writes synchronously, so the new tab is stored before the click handler
                // returns.
                editor.commit();
                break;
        }
    }
}
