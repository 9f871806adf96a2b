/*
 * A screen with no layout of its own that blanks the saved custom host value, starts the splash
 * screen and closes itself, so startup runs again with the value cleared. The back key shows the
 * exit popup instead.
 */
package com.hi.pineapple.ui.activity.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.hi.pineapple.application.HPApplication;

import app.prefs.PreferencesManager;
import app.account.util.AppBaseActivity;

import java.util.HashMap;

public final class CustomHostActivity extends AppBaseActivity {
    public HashMap viewCache;
    public final int requestCode = 101;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear the stored custom host, then restart from the splash screen
        if (PreferencesManager.editor == null) {
            // The preferences object and its editor are kept in static fields of
            // PreferencesManager, built on first use and then reused by every caller that reaches
            // this code.
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getAppContext().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences preferences = PreferencesManager.preferences;
            PreferencesManager.editor = preferences.edit();
        }
        SharedPreferences.Editor editor = PreferencesManager.editor;
        editor.putString("key_custom_host", "");
        // commit writes synchronously, so the empty value is stored before the splash screen is
        // started.
        editor.commit();
        startActivityWithPush(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void handleBackPress() {
        showExitPopup();
    }
}
