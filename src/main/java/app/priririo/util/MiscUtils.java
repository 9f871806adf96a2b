/*
 * Small shared helpers: one shows a dialog without letting a failure escape, and one
 * Base64-encodes a string's UTF-8 bytes.
 */
package app.priririo.util;

import android.app.AlertDialog;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MiscUtils {
    public static final Charset charset = StandardCharsets.UTF_8;

    public static void showDialogSafely(AlertDialog.Builder builder) {
        try {
            builder.show();
        } catch (Throwable e) {
            // not cared
            Log.w("Utils", "Failed to show dialog. may be activity finishing.");
        }
    }

    public static String base64Encode(String str) {
        try {
            // NO_WRAP keeps the output on one line. A null input throws inside the try, so the
            // method returns null instead of throwing.
            return Base64.encodeToString(str.getBytes(charset), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
