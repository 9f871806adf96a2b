/*
 * Opens a KakaoTalk channel chat when a tap arrives and the KakaoTalk app is installed. Otherwise
 * it posts a KakaoTalkNotFoundRunnable to the UI thread. CertComLaunchAction asks the Kakao SDK
 * for the channel chat URL and tries a custom tab first. It falls back to a plain VIEW intent
 * through startActivitySafely.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.network.KakaoTalkNotFoundRunnable;
import com.hi.pineapple.ui.activity.screen.CertComActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CertComKakaoClickListener implements View.OnClickListener {
    public final CertComActivity activity;

    /**
     * An inner class, so it reaches the activity through the enclosing listener.
     */
    public final class CertComLaunchAction extends Lambda<Unit> implements Function0<Unit> {
        public CertComLaunchAction() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Unit invoke() {
            Uri uri = com.kakao.sdk.talk.TalkApiClient.getInstance().channelChatUrl("_xhJxkZK");
            try {
                com.kakao.sdk.common.util.KakaoCustomTabsClient.openWithDefault(CertComKakaoClickListener.this.activity, uri);
            } catch (Exception unused) {
                CertComKakaoClickListener.this.activity.startActivitySafely(new Intent("android.intent.action.VIEW", uri));
            }
            return Unit.INSTANCE;
        }
    }

    public CertComKakaoClickListener(CertComActivity certComActivity) {
        this.activity = certComActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CertComActivity certComActivity = this.activity;
        CertComLaunchAction launchAction = new CertComLaunchAction();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity. The chat is opened only in the non-null case.
        if (certComActivity.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
            // Runs synchronously inside onClick. The action object is only a wrapper for the
            // launch steps.
            launchAction.invoke();
        } else {
            certComActivity.runOnUiThread(new KakaoTalkNotFoundRunnable(certComActivity));
        }
    }
}
