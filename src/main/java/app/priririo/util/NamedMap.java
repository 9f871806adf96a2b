package app.priririo.util;

import java.util.LinkedHashMap;

public class NamedMap {
    public final String name;
    /** The page address the params are appended to: the same value as name. */
    public final String baseUrl;
    /**
     * Insertion-ordered, so params iterate in the order they were put.
     */
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public NamedMap(String name) {
        this.name = name;
        this.baseUrl = name;
    }
}
