/*
 * Opens a KakaoTalk channel chat from MyInfoRelatedActivity. When KakaoTalk is installed, the chat
 * URL from TalkApiClient is opened in a custom tab, with a plain ACTION_VIEW intent as the
 * fallback if that throws. Otherwise a KakaoTalkNotFoundRunnable is posted to the UI thread.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.activity.screen.CompanySectionInitializer;

import app.network.KakaoTalkNotFoundRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyInfoKakaoTalkClickListener implements View.OnClickListener {

    public final CompanySectionInitializer holder;

    public MyInfoKakaoTalkClickListener(CompanySectionInitializer holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MyInfoRelatedActivity $this$with = holder.activity;
        // Holds the opening logic, so the install check below decides whether it runs at all.
        final class OpenKakaoTalkAction extends Lambda<Unit> implements Function0<Unit> {

            OpenKakaoTalkAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                Uri uri = com.kakao.sdk.talk.TalkApiClient.getInstance().channelChatUrl("_xhJxkZK");
                try {
                    com.kakao.sdk.common.util.KakaoCustomTabsClient.openWithDefault(holder.activity, uri);
                } catch (Exception exception) {
                    // Any exception from the custom-tab open falls back to a generic view intent
                    // through startActivitySafely.
                    holder.activity.startActivitySafely(new Intent(Intent.ACTION_VIEW, uri));
                }
                return Unit.INSTANCE;
            }
        }

        OpenKakaoTalkAction openAction = new OpenKakaoTalkAction();
        // Open the chat only when KakaoTalk is installed
        if ($this$with.getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
            openAction.invoke();
        } else {
            $this$with.runOnUiThread(new KakaoTalkNotFoundRunnable($this$with));
        }
    }
}
