/*
 * Opens a KakaoTalk channel chat from the my-info related screen when the KakaoTalk app is
 * installed. Otherwise it posts a KakaoTalkNotFoundRunnable to the UI thread. The activity is
 * reached through the SettingsSetup holder. MyInfoRelatedLaunchAction asks the Kakao SDK for the
 * chat URL and tries a custom tab. It falls back to a VIEW intent through startActivitySafely.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.network.KakaoTalkNotFoundRunnable;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyInfoRelatedKakaoClickListener implements View.OnClickListener {
    /**
     * The holder supplies the activity used both for the install check and for launching.
     */
    public final com.hi.pineapple.ui.activity.screen.SettingsSetup holder;

    public MyInfoRelatedKakaoClickListener(com.hi.pineapple.ui.activity.screen.SettingsSetup settingsSetup) {
        this.holder = settingsSetup;
    }

    /**
     * An inner class, so it reads the activity through the enclosing listener's holder.
     */
    public final class MyInfoRelatedLaunchAction extends Lambda<Unit> implements Function0<Unit> {
        public MyInfoRelatedLaunchAction() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public Unit invoke() {
            Uri uri = com.kakao.sdk.talk.TalkApiClient.getInstance().channelChatUrl("_xhJxkZK");
            try {
                com.kakao.sdk.common.util.KakaoCustomTabsClient.openWithDefault(MyInfoRelatedKakaoClickListener.this.holder.activity, uri);
            } catch (Exception unused) {
                // Any exception from the custom-tab attempt is swallowed and replaced by a generic
                // VIEW intent.
                MyInfoRelatedKakaoClickListener.this.holder.activity.startActivitySafely(new Intent("android.intent.action.VIEW", uri));
            }
            return Unit.INSTANCE;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyInfoRelatedActivity myInfoRelatedActivity = this.holder.activity;
        MyInfoRelatedLaunchAction launchAction = new MyInfoRelatedLaunchAction();
        // A null launch intent means the package is not installed or cannot be launched, which
        // leads to the not-found runnable.
        if (myInfoRelatedActivity.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
            launchAction.invoke();
        } else {
            myInfoRelatedActivity.runOnUiThread(new KakaoTalkNotFoundRunnable(myInfoRelatedActivity));
        }
    }
}
