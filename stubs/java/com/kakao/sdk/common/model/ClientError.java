// Stand-in for the Kakao SDK v2 (com.kakao.sdk.common.model.ClientError).
package com.kakao.sdk.common.model;

/**
 * Without a message, the cause's name becomes the message.
 */
public class ClientError extends KakaoSdkError {
    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String msg) {
        super(msg);
        this.reason = reason;
    }

    public ClientError(ClientErrorCause reason) {
        this(reason, reason.name());
    }

    public ClientErrorCause getReason() {
        return reason;
    }
}
