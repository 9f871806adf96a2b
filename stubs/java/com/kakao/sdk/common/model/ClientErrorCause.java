// Stand-in for the Kakao SDK v2 (com.kakao.sdk.common.model.ClientErrorCause).
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled, IllegalState, BadParameter, TokenNotFound, NotSupported, Unknown
}
