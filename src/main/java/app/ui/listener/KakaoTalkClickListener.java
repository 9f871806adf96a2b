/*
 * On click, checks whether the package com.kakao.talk has a launch intent. If it has one, the code
 * builds a channel chat URL with the Kakao SDK and opens it in a custom tab; if not, it posts
 * KakaoTalkNotFoundRunnable to the UI thread. Building and opening the URL sit inside a local
 * Function0, so the package check decides whether that work runs at all.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.network.KakaoTalkNotFoundRunnable;
import com.hi.pineapple.ui.activity.screen.SignUpActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KakaoTalkClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public KakaoTalkClickListener(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        SignUpActivity signUpActivity = this.activity;
        // Opens the Kakao channel link, falling back to a plain VIEW intent
        final class KakaoLinkAction extends Lambda<Unit> implements Function0<Unit> {
            KakaoLinkAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                Uri uri = com.kakao.sdk.talk.TalkApiClient.getInstance().channelChatUrl("_xhJxkZK");
                // Any exception from openWithDefault is caught and the same URI is passed to
                // startActivitySafely. channelChatUrl above sits outside this try.
                try {
                    com.kakao.sdk.common.util.KakaoCustomTabsClient.openWithDefault(KakaoTalkClickListener.this.activity, uri);
                } catch (Exception ex) {
                    KakaoTalkClickListener.this.activity.startActivitySafely(new Intent("android.intent.action.VIEW", uri));
                }
                return Unit.INSTANCE;
            }
        }
        Function0<Unit> onAvailable = new KakaoLinkAction();
        Intrinsics.checkNotNullParameter(signUpActivity, "activity");
        Intrinsics.checkNotNullParameter(onAvailable, "onAvailable");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that selects the not-found branch.
        if (signUpActivity.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
            onAvailable.invoke();
        } else {
            signUpActivity.runOnUiThread(new KakaoTalkNotFoundRunnable(signUpActivity));
        }
    }
}
