// Stand-in for the Kakao SDK v2 (com.kakao.sdk.auth.model.OAuthToken).
package com.kakao.sdk.auth.model;

import java.util.Date;
import java.util.List;

/**
 * There is no refresh-token expiry or ID token, unlike the library.
 */
public class OAuthToken {
    private final String accessToken;
    private final Date accessTokenExpiresAt;
    private final String refreshToken;
    private final List<String> scopes;

    public OAuthToken(String accessToken, Date accessTokenExpiresAt, String refreshToken, List<String> scopes) {
        this.accessToken = accessToken;
        this.accessTokenExpiresAt = accessTokenExpiresAt;
        this.refreshToken = refreshToken;
        this.scopes = scopes;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public List<String> getScopes() {
        return scopes;
    }
}
