package support;

/** Starts a message builder with the given text. */
public final class StringSupport {
    private StringSupport() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
