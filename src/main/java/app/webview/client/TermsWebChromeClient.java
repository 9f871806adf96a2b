/*
 * Routes the terms page's JavaScript console output into Android's log, in debug builds only,
 * under the activity's tag. Each message is flattened into one line, and its console level picks
 * the log priority.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.hi.pineapple.ui.activity.web.TermsWebViewActivity;

import app.config.AppConfig;

public final class TermsWebChromeClient extends WebChromeClient {
    public final TermsWebViewActivity activity;

    public TermsWebChromeClient(TermsWebViewActivity termsWebViewActivity) {
        this.activity = termsWebViewActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel;
        // The line is the message, the source and the line number separated by spaces, for example
        // "x is undefined app.js 12"; a null message gives "null null null".
        StringBuilder sb = new StringBuilder();
        sb.append(consoleMessage != null ? consoleMessage.message() : null);
        sb.append(' ');
        sb.append(consoleMessage != null ? consoleMessage.sourceId() : null);
        sb.append(' ');
        sb.append(consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null);
        String sb2 = sb.toString();
        // Levels map TIP to verbose, DEBUG to debug, LOG to info, WARNING to warning and ERROR to
        // error; a null message or a null level logs nothing.
        if (!(consoleMessage == null || (messageLevel = consoleMessage.messageLevel()) == null)) {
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
                    break;
            }
        }
        // Returning true marks the message as handled, so WebView does not log it again itself,
        // even when nothing was logged here in a release build.
        return true;
    }
}
