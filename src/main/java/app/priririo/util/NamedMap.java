package app.priririo.util;

import java.util.LinkedHashMap;

public class NamedMap {
    public final String name;
    /**
     * Insertion-ordered, so params iterate in the order they were put.
     */
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public NamedMap(String name) {
        this.name = name;
    }
}
