/*
 * Forwards JavaScript console messages from the license WebView to logcat, mapping each console
 * level to the matching Log method under the activity's tag. Each message is formatted as its text
 * followed by the source and line in parentheses, and is logged only when AppConfig.isDev is set.
 * Every message is reported as handled, whatever its level or the build type.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.config.AppConfig;

import com.hi.pineapple.ui.activity.web.LicenseActivity;

public final class ConsoleLogClient extends WebChromeClient {

    public final LicenseActivity activity;

    public ConsoleLogClient(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = (consoleMessage != null ? consoleMessage.message() : null) + " (" + (consoleMessage != null ? consoleMessage.sourceId() : null) + " : " + (consoleMessage != null ? consoleMessage.lineNumber() : null) +')';
        ConsoleMessage.MessageLevel level = consoleMessage != null ? consoleMessage.messageLevel() : null;
        if (level != null) {
            // Forward the console message to logcat at the matching level, only in dev builds
            switch (level) {
                // TIP maps to verbose and LOG maps to info; any level not listed reaches default
                // and is dropped.
                case TIP: {
                    String tag = activity.tag;
                    if (AppConfig.isDev) {
                        Log.v(tag, message);
                    }
                    break;
                }
                case DEBUG: {
                    String tag = activity.tag;
                    if (AppConfig.isDev) {
                        Log.d(tag, message);
                    }
                    break;
                }
                case ERROR: {
                    String tag = activity.tag;
                    if (AppConfig.isDev) {
                        Log.e(tag, message);
                    }
                    break;
                }
                case WARNING: {
                    String tag = activity.tag;
                    if (AppConfig.isDev) {
                        Log.w(tag, message);
                    }
                    break;
                }
                case LOG: {
                    String tag = activity.tag;
                    if (AppConfig.isDev) {
                        Log.i(tag, message);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true marks the message as handled by this client.
        return true;
    }
}
