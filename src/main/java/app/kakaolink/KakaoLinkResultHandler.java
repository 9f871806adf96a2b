/*
 * Receives the completion of a Kakao custom-template send as a Kotlin two-argument function. A
 * non-null Throwable is logged and forwarded to KakaoLinkManager's callback as a failure.
 * Otherwise a non-null LinkResult is logged with the template ID and forwarded as a success.
 */
package app.kakaolink;

import android.util.Log;

import com.kakao.sdk.link.model.LinkResult;

import app.config.AppConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KakaoLinkResultHandler extends Lambda<Unit> implements Function2<LinkResult, Throwable, Unit> {

    public static final KakaoLinkResultHandler INSTANCE = new KakaoLinkResultHandler();

    @Override
    public Unit invoke(LinkResult linkResult, Throwable throwable) {

        // The error is checked first, so a call with both arguments non-null counts as a failure,
        // and a call with both null reports nothing.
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

        return Unit.INSTANCE;
    }

    public KakaoLinkResultHandler() {
        // Arity 2 matches Function2.
        super(2);
    }
}
