// Stand-in for the Kakao SDK v2 (com.kakao.sdk.talk.TalkApiClient): channel URLs on pf.kakao.com.
package com.kakao.sdk.talk;

import android.net.Uri;

/**
 * Builds the channel chat and add-friend URLs by joining the channel id into a fixed path.
 */
public class TalkApiClient {
    private static final TalkApiClient INSTANCE = new TalkApiClient();

    public static TalkApiClient getInstance() {
        return INSTANCE;
    }

    public Uri channelChatUrl(String channelPublicId) {
        return Uri.parse("https://pf.kakao.com/" + channelPublicId + "/chat");
    }

    public Uri addChannelUrl(String channelPublicId) {
        return Uri.parse("https://pf.kakao.com/" + channelPublicId + "/friend");
    }
}
