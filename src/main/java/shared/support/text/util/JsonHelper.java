package shared.support.text.util;

/**
 * Small string builder helper used by the models' toString().
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static StringBuilder begin(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String end(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
