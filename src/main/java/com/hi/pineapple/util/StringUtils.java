package com.hi.pineapple.util;

import app.network.TextUtilsKt;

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

    /** True for a member state of a registered member (the same set as TextUtilsKt.isValidAreaCodeExtended). */
    public static boolean isSnsStat(String memberStat) {
        return TextUtilsKt.isValidAreaCodeExtended(memberStat);
    }
}
