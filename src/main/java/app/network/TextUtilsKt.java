/*
 * String helpers used across the app: HTML escaping, dotted version comparison, case-insensitive
 * matching, fixed-code checks, URL and yes-flag tests, and phone number dash formatting. Every
 * method is static and keeps no state, so the methods can be called from any thread in any order.
 * Case folding always uses Locale.ROOT, so results do not shift with the device language.
 */
package app.network;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class TextUtilsKt {
    /**
     * Null and empty input come back unchanged, so a null argument returns null. Otherwise each
     * HTML 4 special character is replaced by its entity.
     */
    public static final String escapeHtml(String str) {
        if (!isNotNullOrEmpty(str)) {
            return str;
        }
        CharSequenceTranslator translator = StringEscapeUtils.ESCAPE_HTML4;
        try {
            // Sized at twice the input length to leave room for entity expansion before the buffer
            // has to grow.
            StringWriter writer = new StringWriter(str.length() * 2);
            translator.translate(str, writer);
            return writer.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares str, the current version, with str2, the candidate, one part at a time, major part
     * first. Example: "1.2.3" against "1.3.0" gives true at the second part, while "1.2.3" against
     * "1.2.3" gives false because no part is greater.
     */
    public static final boolean isNewerVersion(String str, String str2) {
        List appParts = StringsKt.split(str, new String[]{"."}, false, 0);
        List newParts = StringsKt.split(str2, new String[]{"."}, false, 0);
        if (appParts.size() != 3 || newParts.size() != 3) {
            return false;
        }
        // Each part must be a plain integer; a non-numeric part such as the middle of "1.a.0"
        // throws NumberFormatException here.
        int[] appVersion = {Integer.parseInt((String) appParts.get(0)), Integer.parseInt((String) appParts.get(1)), Integer.parseInt((String) appParts.get(2))};
        int[] newVersion = {Integer.parseInt((String) newParts.get(0)), Integer.parseInt((String) newParts.get(1)), Integer.parseInt((String) newParts.get(2))};
        if (newVersion[0] > appVersion[0] || (newVersion[0] == appVersion[0] && newVersion[1] > appVersion[1]) || (newVersion[0] == appVersion[0] && newVersion[1] == appVersion[1] && newVersion[2] > appVersion[2])) {
            return true;
        }
        return false;
    }

    /**
     * Null on either side gives false. Both sides are lowered with the root locale, so "Seoul"
     * contains "SEO".
     */
    public static final boolean containsIgnoreCase(String str, String str2) {
        if (!(str == null || str2 == null)) {
            Locale locale = Locale.ROOT;
            String lowerCase = str.toLowerCase(locale);
            String lowerCase2 = str2.toLowerCase(locale);
            return StringsKt.contains(lowerCase, lowerCase2, false);
        }
        return false;
    }

    /**
     * Matches M or F in any case and returns a fixed one-character label; any other value gives an
     * empty string. A null argument throws NullPointerException at the first toUpperCase.
     */
    public static final String getGenderLabel(String str) {
        String str2;
        Locale locale = Locale.ROOT;
        String upperCase = str.toUpperCase(locale);
        if (upperCase.equals("M")) {
            str2 = "남";
        } else {
            Locale locale2 = Locale.ROOT;
            String upperCase2 = str.toUpperCase(locale2);
            if (upperCase2.equals("F")) {
                str2 = "여";
            } else {
                str2 = "";
            }
        }
        return str2;
    }

    /**
     * Exact match against a fixed set of five-digit codes; null and any unlisted code give false.
     */
    public static final boolean isValidAreaCode(String str) {
        if (str != null) {
            switch (str) {
                case "00000":
                case "10000":
                case "11000":
                case "20000":
                case "32000":
                case "34000":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static final boolean isNotNullOrEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Accepts the same set as isValidAreaCode plus "31000".
     */
    public static final boolean isValidAreaCodeExtended(String str) {
        if (str != null) {
            switch (str) {
                case "00000":
                case "10000":
                case "11000":
                case "20000":
                case "31000":
                case "32000":
                case "34000":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static final boolean isHttpUrl(String str) {
        if (str != null) {
            Locale locale = Locale.ROOT;
            String lowerCase = str.toLowerCase(locale);
            if (StringsKt.startsWith(lowerCase, "http://", false)) {
                return true;
            }
            Locale locale2 = Locale.ROOT;
            String lowerCase2 = str.toLowerCase(locale2);
            return StringsKt.startsWith(lowerCase2, "https://", false);
        }
        return false;
    }

    /**
     * True only for "Y" or "y"; null and any other text give false.
     */
    public static final boolean isYes(String str) {
        if (str != null) {
            Locale locale = Locale.ROOT;
            String upperCase = str.toUpperCase(locale);
            if (upperCase.equals("Y")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only dashes are stripped before the length is measured, so spaces or other separators still
     * count toward it. Null yields an empty string.
     */
    public static final String formatPhoneNumber(String str) {
        if (str == null) {
            return "";
        }
        String digits = StringsKt.replace(str, "-", "", false);
        int length = digits.length();
        // Seven to ten characters are split 3-3-rest. For example, "0212345678" becomes
        // "021-234-5678" and "1234567" becomes "123-456-7".
        if (7 <= length && 10 >= length) {
            StringBuilder sb = new StringBuilder();
            String substring = digits.substring(0, 3);
            sb.append(substring);
            sb.append('-');
            String substring2 = digits.substring(3, 6);
            sb.append(substring2);
            sb.append('-');
            String substring3 = digits.substring(6);
            sb.append(substring3);
            return sb.toString();
        } else if (digits.length() <= 10) {
            return str;
        } else {
            StringBuilder sb2 = new StringBuilder();
            String substring4 = digits.substring(0, 3);
            sb2.append(substring4);
            sb2.append('-');
            String substring5 = digits.substring(3, 7);
            sb2.append(substring5);
            sb2.append('-');
            String substring6 = digits.substring(7);
            sb2.append(substring6);
            return sb2.toString();
        }
    }
}
