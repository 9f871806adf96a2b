package app.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.prefs.PreferencesManager;

/**
 * Preference helpers: put two strings, then put a long and commit (ApiResponseHandler.clearTokens);
 * and Gson parsing of a stored JSON string into a model class.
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

    public static Object fromJson(String json, Class<?> classType, String message) {
        Object result = new Gson().fromJson(json, classType);
        if (result == null) {
            throw new NullPointerException(message);
        }
        return result;
    }
}
