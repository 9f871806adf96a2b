// Stand-in for Naver login's login data (com.nhn.android.naverlogin.data.OAuthLoginData): the result fields
// of one web login.
package com.nhn.android.naverlogin.data;

public class OAuthLoginData {
    public String clientId;
    public String clientSecret;
    public String callbackUrl;
    public String initState;
    public String code;
    public String state;
    public OAuthErrorCode errorCode = OAuthErrorCode.NONE;
    public String errorDesc;

    public OAuthLoginData(String clientId, String clientSecret, String callbackUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.callbackUrl = callbackUrl;
    }

    public String getCode() {
        return code;
    }
}
