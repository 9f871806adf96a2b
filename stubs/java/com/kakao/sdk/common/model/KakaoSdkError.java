// Stand-in for the Kakao SDK v2 (com.kakao.sdk.common.model.KakaoSdkError).
package com.kakao.sdk.common.model;

public abstract class KakaoSdkError extends RuntimeException {
    protected KakaoSdkError(String msg) {
        super(msg);
    }
}
