package app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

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

    /** Gson's fromJson; a null result (empty or "null" JSON) throws with nullMsg. */
    public static <T> T fromJson(String json, Class<T> classOfT, String nullMsg) {
        T result = new Gson().fromJson(json, classOfT);
        if (result == null) {
            throw new NullPointerException(nullMsg);
        }
        return result;
    }
}
