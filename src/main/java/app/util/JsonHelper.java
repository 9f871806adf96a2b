package app.util;

import android.content.SharedPreferences;

import app.prefs.PreferencesManager;

/**
 * Preference helpers: put two strings, then put a long and commit (ApiResponseHandler.clearTokens).
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static SharedPreferences.Editor putStrings(String key1, String value1, String key2, String value2) {
        SharedPreferences.Editor editor = PreferencesManager.getEditor();
        editor.putString(key1, value1);
        editor.putString(key2, value2);
        return editor;
    }

    public static void putLong(SharedPreferences.Editor editor, String key, long value, Object unused) {
        editor.putLong(key, value);
        editor.commit();
    }
}
