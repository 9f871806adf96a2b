package app.kakaolink;

import android.util.Log;

import com.kakao.sdk.link.model.LinkResult;

import app.config.AppConfig;

import g0.k;
import g0.o.b.p;
import g0.o.c.h;

/**
 * Reports the sendCustom outcome to the callback stored in KakaoLinkManager.
 */
public final class KakaoLinkResultHandler extends h implements p<LinkResult, Throwable, k> {

    public static final KakaoLinkResultHandler INSTANCE = new KakaoLinkResultHandler();

    @Override
    public k b(LinkResult linkResult, Throwable throwable) {

        // An error takes priority over a result. If both arguments are null, nothing is reported.
        if(throwable!=null) {
            String tag = "KakaoLinkManager";
            String message = "sendCustom onFailure " + throwable;

            if (AppConfig.isDebug) Log.e(tag, message);

            if (KakaoLinkManager.callback != null)
                KakaoLinkManager.callback.onFailure(throwable);
        } else if (linkResult != null) {

            String tag = "KakaoLinkManager";
            String message = "sendCustom onSuccess " + KakaoLinkManager.templateId;

            if (AppConfig.isDebug) Log.d(tag, message);

            if (KakaoLinkManager.callback != null)
                KakaoLinkManager.callback.onSuccess(linkResult);
        }

        return k.a;
    }

    public KakaoLinkResultHandler() {
        super(2);
    }
}
