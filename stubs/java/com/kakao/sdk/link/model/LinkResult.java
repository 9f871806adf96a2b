// Stand-in for the Kakao SDK v2 (com.kakao.sdk.link.model.LinkResult): the intent that opens KakaoTalk's
// share screen.
package com.kakao.sdk.link.model;

import android.content.Intent;

import java.util.Map;

/**
 * Holds the share intent and both message maps exactly as they were passed in.
 */
public class LinkResult {
    private final Intent intent;
    private final Map<String, String> warningMsg;
    private final Map<String, String> argumentMsg;

    public LinkResult(Intent intent, Map<String, String> warningMsg, Map<String, String> argumentMsg) {
        this.intent = intent;
        this.warningMsg = warningMsg;
        this.argumentMsg = argumentMsg;
    }

    public Intent getIntent() {
        return intent;
    }

    public Map<String, String> getWarningMsg() {
        return warningMsg;
    }

    public Map<String, String> getArgumentMsg() {
        return argumentMsg;
    }
}
