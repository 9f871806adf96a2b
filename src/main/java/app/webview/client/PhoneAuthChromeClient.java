/*
 * WebChromeClient for the phone authentication activity that copies page console messages to the
 * Android log under the activity's tag. Each message level maps to a log priority, and nothing is
 * written unless the build is a debug build.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.hi.pineapple.ui.activity.web.PhoneAuthActivity;

import app.config.AppConfig;

public final class PhoneAuthChromeClient extends WebChromeClient {
    public final PhoneAuthActivity activity;

    public PhoneAuthChromeClient(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The text has the form "message (source : line)"; a null message gives "null (null :
        // null)".
        StringBuilder sb = new StringBuilder();
        sb.append(consoleMessage != null ? consoleMessage.message() : null);
        sb.append(" (");
        sb.append(consoleMessage != null ? consoleMessage.sourceId() : null);
        sb.append(" : ");
        sb.append(consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null);
        sb.append(')');
        String sb2 = sb.toString();
        ConsoleMessage.MessageLevel messageLevel = consoleMessage != null ? consoleMessage.messageLevel() : null;
        // TIP, DEBUG, LOG, WARNING and ERROR map to verbose, debug, info, warning and error log
        // calls.
        if (messageLevel != null) {
            switch (messageLevel) {
                case TIP: {
                    String tag = this.activity.tag;
                    if (AppConfig.isDebug) {
                        Log.v(tag, sb2);
                    }
                    break;
                }
                case DEBUG: {
                    String tag = this.activity.tag;
                    if (AppConfig.isDebug) {
                        Log.d(tag, sb2);
                    }
                    break;
                }
                case LOG: {
                    String tag = this.activity.tag;
                    if (AppConfig.isDebug) {
                        Log.i(tag, sb2);
                    }
                    break;
                }
                case WARNING: {
                    String tag = this.activity.tag;
                    if (AppConfig.isDebug) {
                        Log.w(tag, sb2);
                    }
                    break;
                }
                case ERROR: {
                    String tag = this.activity.tag;
                    if (AppConfig.isDebug) {
                        Log.e(tag, sb2);
                    }
                    break;
                }
                default:
                    // Levels not listed are not logged but are still reported as handled.
                    return true;
            }
            // True tells the WebView that the message has been handled.
            return true;
        }
        // A null message or level is also reported as handled without logging.
        return true;
    }
}
