/*
 * Maps each WebView console message level to a small integer so that a switch can branch on the
 * number.
 */
package app.webview.client;

import android.webkit.ConsoleMessage;

public final class ConsoleLevelMap {
    /**
     * Indexed by ordinal(): TIP gets 1, DEBUG 2, LOG 3, WARNING 4 and ERROR 5, and any level not
     * set below keeps the default 0.
     */
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = new int[ConsoleMessage.MessageLevel.values().length];

    static {
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel[ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 2;
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel[ConsoleMessage.MessageLevel.LOG.ordinal()] = 3;
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 4;
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 5;
    }
}
