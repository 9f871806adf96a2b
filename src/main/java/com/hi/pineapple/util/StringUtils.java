package com.hi.pineapple.util;

import org.apache.commons.text.StringEscapeUtils;

/** String checks used by the my-info screens. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Restores HTML entities (&amp;amp; to &amp;, ...); null stays null. */
    public static String unescape(String str) {
        return str == null ? null : StringEscapeUtils.unescapeHtml4(str);
    }

}
