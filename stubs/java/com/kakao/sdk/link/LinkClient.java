// Stand-in for the Kakao SDK v2 (com.kakao.sdk.link.LinkClient): no template server here, so a custom
// template is answered at once with the kakaolink:// intent KakaoTalk would open.
package com.kakao.sdk.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kakao.sdk.link.model.LinkResult;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class LinkClient {
    private static final LinkClient INSTANCE = new LinkClient();

    public static LinkClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoLinkAvailable(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null;
    }

    public void customTemplate(Context context, final long templateId, final Map<String, String> templateArgs,
                               final Function2<? super LinkResult, ? super Throwable, Unit> callback) {
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("template_id", String.valueOf(templateId))
                .appendQueryParameter("template_args", new Gson().toJson(templateArgs))
                .build();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The warning and argument maps are always empty here; the library fills them from
                // its server's check.
                callback.invoke(new LinkResult(intent, Collections.<String, String>emptyMap(),
                        Collections.<String, String>emptyMap()), null);
            }
        });
    }
}
