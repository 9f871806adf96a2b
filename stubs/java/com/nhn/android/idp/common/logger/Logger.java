// Stand-in for Naver login 4.x's logger (com.nhn.android.idp.common.logger.Logger): writes to the log.
package com.nhn.android.idp.common.logger;

import android.util.Log;

/**
 * d, i and e always write to the log; realVersion is only stored.
 */
public class Logger {
    private static boolean realVersion = true;

    public static boolean isRealVersion() {
        return realVersion;
    }

    public static void setRealVersion(boolean value) {
        realVersion = value;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
