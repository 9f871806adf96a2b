/*
 * Saves a compound button's checked state to shared preferences under "key_is_auto_login" every
 * time it changes. One shared object is exposed as both instance and INSTANCE, so the same
 * listener can be attached to any number of buttons. The preferences and editor live in static
 * fields of PreferencesManager; they are filled on first use and reused after that.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;
import android.widget.CompoundButton;

import app.prefs.PreferencesManager;
import com.hi.pineapple.application.HPApplication;

import kotlin.jvm.internal.Intrinsics;

public final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final AutoLoginCheckListener instance = new AutoLoginCheckListener();
    public static final AutoLoginCheckListener INSTANCE = instance;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Lazily create the shared preferences and their editor
        if (PreferencesManager.editor == null) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences preferences = PreferencesManager.preferences;
            Intrinsics.checkNotNull(preferences);
            PreferencesManager.editor = preferences.edit();
        }
        SharedPreferences.Editor editor = PreferencesManager.editor;
        Intrinsics.checkNotNull(editor);
        editor.putBoolean("key_is_auto_login", z);
        // commit writes synchronously, so the stored flag is current before this callback returns.
        editor.commit();
    }
}
