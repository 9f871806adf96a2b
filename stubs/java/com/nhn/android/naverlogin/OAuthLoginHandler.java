// Stand-in for Naver login 4.x (com.nhn.android.naverlogin.OAuthLoginHandler): message what == 1 is success.
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Uses the main looper by default; any message code other than 1 counts as failure.
 */
public abstract class OAuthLoginHandler extends Handler {
    public OAuthLoginHandler() {
        super(Looper.getMainLooper());
    }

    public OAuthLoginHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        run(msg.what == 1);
    }

    public abstract void run(boolean success);
}
