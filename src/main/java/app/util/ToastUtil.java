package app.util;

import android.widget.Toast;

/**
 * Holds the toast last shown, so that a new one can cancel it instead of queueing behind it.
 */
public final class ToastUtil {
    public static Toast currentToast;

    private ToastUtil() {
    }
}
