package app.webview.client;

import android.view.View;
import android.webkit.WebView;

import com.hi.pineapple.R;

public final class HeaderSettingClickListener implements View.OnClickListener {
    public final MotionWebActivity host;

    public HeaderSettingClickListener(MotionWebActivity motionWebActivity) {
        this.host = motionWebActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs the page's header setting handler once the host confirms it exists.
        final class HeaderSettingCallback extends g0.o.c.h implements g0.o.b.l<Boolean, g0.k> {
            HeaderSettingCallback() {
                super(1);
            }

            @Override
            public Object g(Object obj) {
                if (((Boolean) obj).booleanValue()) {
                    ((WebView) HeaderSettingClickListener.this.host.getCachedView(R.id.motion_webView)).evaluateJavascript("nativeHeaderSettingBtnEvent()", null);
                }
                return g0.k.a;
            }
        }
        MotionWebActivity.checkJsExistsDefault(this.host, "nativeHeaderSettingBtnEvent", (String) null, new HeaderSettingCallback(), 2, (Object) null);
    }
}
