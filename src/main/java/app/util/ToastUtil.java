package app.util;

import android.widget.Toast;

/** The toast on screen, so that the next one can cancel it. */
public final class ToastUtil {
    public static Toast currentToast;

    private ToastUtil() {
    }
}
