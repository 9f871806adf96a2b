package app.config;

/**
 * Build switches read across the app. isDebug, DEBUG and debug are one switch under the three
 * names the callers use: it turns debug logs (and WebView debugging) on. It is off unless the
 * JVM is started with -Dhp.debug=true. isDev guards the SNS login logs.
 */
public final class AppConfig {
    public static final boolean isDebug = Boolean.parseBoolean(System.getProperty("hp.debug", "false"));
    public static final boolean DEBUG = isDebug;
    public static final boolean debug = isDebug;
    public static final boolean isDev = isDebug;

    private AppConfig() {
    }
}
