/*
 * Forwards messages from a page's JavaScript console to the Android log, using the host activity's
 * tag. Each console level maps to one log priority: LOG to info, WARNING to warn, ERROR to error,
 * DEBUG to debug and TIP to verbose. Nothing is written unless AppConfig.isDebug is set, and the
 * callback reports every message as handled.
 */
package app.webview.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.config.AppConfig;
import com.hi.pineapple.ui.activity.web.SampleActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConsoleLogChromeClient extends WebChromeClient {
    /**
     * Supplies the log tag, which is read on every handled message, so it must be non-null by the
     * time a console message arrives or the tag check below throws.
     */
    public final SampleActivity activity;

    public ConsoleLogChromeClient(SampleActivity sampleActivity) {
        this.activity = sampleActivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel;
        String str = ((Object) (consoleMessage == null ? null : consoleMessage.message())) + " (" + ((Object) (consoleMessage == null ? null : consoleMessage.sourceId())) + " : " + (consoleMessage == null ? null : Integer.valueOf(consoleMessage.lineNumber())) + ')';
        if (consoleMessage == null) {
            messageLevel = null;
        } else {
            messageLevel = consoleMessage.messageLevel();
        }
        // A null message object, or a level other than the five handled ones, logs nothing but
        // still returns true.
        if (messageLevel != null) {
            switch (messageLevel) {
                case LOG:
                    SampleActivity sampleActivity = this.activity;
                    int i = SampleActivity.NONE;
                    String className = sampleActivity.tag;
                    Intrinsics.checkNotNullParameter(className, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    // With the debug flag off, the message is dropped, and this holds the same way
                    // in every branch.
                    if (AppConfig.isDebug) {
                        Log.i(className, str);
                        break;
                    }
                    break;
                case WARNING:
                    SampleActivity sampleActivity2 = this.activity;
                    int i2 = SampleActivity.NONE;
                    String className2 = sampleActivity2.tag;
                    Intrinsics.checkNotNullParameter(className2, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    if (AppConfig.isDebug) {
                        Log.w(className2, str);
                        break;
                    }
                    break;
                case ERROR:
                    SampleActivity sampleActivity3 = this.activity;
                    int i3 = SampleActivity.NONE;
                    String className3 = sampleActivity3.tag;
                    Intrinsics.checkNotNullParameter(className3, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    if (AppConfig.isDebug) {
                        Log.e(className3, str);
                        break;
                    }
                    break;
                case DEBUG:
                    SampleActivity sampleActivity4 = this.activity;
                    int i4 = SampleActivity.NONE;
                    String className4 = sampleActivity4.tag;
                    Intrinsics.checkNotNullParameter(className4, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    if (AppConfig.isDebug) {
                        Log.d(className4, str);
                        break;
                    }
                    break;
                // TIP has no matching Android priority here and is sent to verbose, the lowest
                // one.
                case TIP:
                    SampleActivity sampleActivity5 = this.activity;
                    int i5 = SampleActivity.NONE;
                    String className5 = sampleActivity5.tag;
                    Intrinsics.checkNotNullParameter(className5, "tag");
                    Intrinsics.checkNotNullParameter(str, "message");
                    if (AppConfig.isDebug) {
                        Log.v(className5, str);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // True marks the message as handled by this client for WebView.
        return true;
    }
}
