// Stand-in for Naver login 4.x (com.nhn.android.naverlogin.data.OAuthLoginData): the login request and
// its result (code, state, error).
package com.nhn.android.naverlogin.data;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OAuthLoginData {
    public final String clientId;
    public final String clientSecret;
    public final String callbackUrl;
    public final String initState;
    public String code;
    public String state;
    public OAuthErrorCode errorCode = OAuthErrorCode.NONE;
    public String errorDesc;

    public OAuthLoginData(String clientId, String clientSecret, String callbackUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.callbackUrl = callbackUrl;
        this.initState = new BigInteger(130, new SecureRandom()).toString(32);
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
