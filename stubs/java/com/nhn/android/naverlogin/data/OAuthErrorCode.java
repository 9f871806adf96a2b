// Stand-in for Naver login 4.x (com.nhn.android.naverlogin.data.OAuthErrorCode).
package com.nhn.android.naverlogin.data;

/**
 * Only three of the library's codes are here, so other codes read back as ERROR_NO_CATAGORIZED.
 */
public enum OAuthErrorCode {
    NONE(""),
    CLIENT_USER_CANCEL("user_cancel"),
    ERROR_NO_CATAGORIZED("error_no_catagorized");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static OAuthErrorCode fromString(String code) {
        if (code == null || code.isEmpty()) return NONE;
        for (OAuthErrorCode value : values()) {
            if (value.code.equals(code)) return value;
        }
        return ERROR_NO_CATAGORIZED;
    }
}
