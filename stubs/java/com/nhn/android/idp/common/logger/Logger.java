// Stand-in for Naver login's logger (com.nhn.android.idp.common.logger.Logger): logs to android.util.Log.
package com.nhn.android.idp.common.logger;

import android.util.Log;

public final class Logger {
    private static boolean realVersion = true;

    private Logger() {
    }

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
}
