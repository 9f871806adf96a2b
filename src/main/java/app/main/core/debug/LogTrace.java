package app.main.core.debug;

import app.config.AppConfig;

/**
 * Switch for trace logs; it follows the app's debug switch.
 */
public final class LogTrace {
    public static boolean enabled = AppConfig.isDebug;

    private LogTrace() {
    }
}
