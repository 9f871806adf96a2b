/*
 * Acts on the answer to whether the page defines nativeHeaderCloseBtnEvent, and only a true answer
 * leads to a call. The owner is expected to be an HpPopupCloseListener, and the mode picks which
 * of its host's web views is called.
 */
package app.webview.client;

import android.webkit.WebView;

import com.hi.pineapple.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HpPopupCloseCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int mode;
    public final Object owner;

    public HpPopupCloseCallback(int i, Object obj) {
        super(1);
        this.mode = i;
        this.owner = obj;
    }

    // Mode 0 calls into the popup web view, mode 1 into the main web view.
    @Override
    public final Unit invoke(Boolean obj) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                // Mode 1 finds the main web view by its id at call time instead of using a stored
                // reference.
                if (obj.booleanValue()) {
                    ((WebView) ((HpPopupCloseListener) this.owner).host._$_findCachedViewById(R.id.motion_webView)).evaluateJavascript("nativeHeaderCloseBtnEvent()", null);
                }
                return Unit.INSTANCE;
            }
            throw null;
        } else if (obj.booleanValue()) {
            WebView webView = ((HpPopupCloseListener) this.owner).host.popupWebView;
            webView.evaluateJavascript("nativeHeaderCloseBtnEvent()", null);
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }
}
