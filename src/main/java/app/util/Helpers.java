package app.util;

import android.content.SharedPreferences;

/** Small helpers: a message builder and a committed long preference. */
public final class Helpers {
    private Helpers() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Puts the value into the editor and commits it; the last argument is unused. */
    public static SharedPreferences.Editor putLong(SharedPreferences.Editor editor, String key, long value, Object unused) {
        editor.putLong(key, value);
        editor.commit();
        return editor;
    }
}
