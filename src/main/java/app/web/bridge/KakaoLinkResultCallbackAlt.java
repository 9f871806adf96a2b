/*
 * Handles a KakaoLink share result the same way as the other callback, but for FtDtBridge's share
 * task. A failure is only logged in debug builds. On success, the result's intent is started from
 * that bridge's activity on the UI thread.
 */
package app.web.bridge;

import android.util.Log;

import app.config.AppConfig;
import app.kakaolink.KakaoLinkManager.KakaoLinkCallback;

import com.kakao.sdk.link.model.LinkResult;

public final class KakaoLinkResultCallbackAlt implements KakaoLinkCallback {
    public final FtDtBridge.KakaoShareTask task;

    @Override
    public void onFailure(Throwable th) {
        if (AppConfig.DEBUG) {
            Log.d("KakaoLink", "FAIL");
        }
    }

    @Override
    public void onSuccess(final LinkResult linkResult) {
        if (AppConfig.DEBUG) {
            Log.d("KakaoLink", "SUCCESS");
        }
        task.bridge.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LinkResult result = linkResult;
                // A null result or a missing intent is skipped without any message.
                if ((result != null ? result.getIntent() : null) != null) {
                    task.bridge.activity.startActivity(linkResult.getIntent());
                }
            }
        });
    }

    public KakaoLinkResultCallbackAlt(FtDtBridge.KakaoShareTask task) {
        this.task = task;
    }
}
