/*
 * Static Gson helpers: checkClassType returns a non-null class as is, else throws with name as
 * message; parseJson maps a JSON tree onto classType with a new Gson each call.
 */
package app.common.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Parses a JSON tree into the given model class with Gson.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static <T> Class<T> checkClassType(Class<T> classType, String name) {
        if (classType == null) {
            throw new NullPointerException(name);
        }
        return classType;
    }

    public static Object parseJson(JsonElement json, Class<?> checkedType, Class<?> classType, String message) {
        Object result = new Gson().fromJson(json, classType);
        // A JSON null tree decodes to null, which throws here.
        if (result == null) {
            throw new NullPointerException(message);
        }
        return result;
    }
}
