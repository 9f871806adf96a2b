/*
 * Builds Retrofit clients for two Naver endpoints, each carrying the access token that OAuthLogin
 * holds at the moment of the call. Both public methods read the token, wrap it in their
 * interceptor and pass it to build, which makes a fresh OkHttp client each time, so calling again
 * after a token refresh yields a client with the new token.
 */
package com.hi.pineapple.feature.network.manager;

import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.ssl.SSLFactory;
import com.nhn.android.naverlogin.OAuthLogin;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.config.AppConfig;

public final class NaverClientManager {
    public static final NaverClientManager instance = new NaverClientManager();

    private NaverClientManager() {}

    /** Naver profile API (openapi.naver.com), Bearer the stored Naver access token. */
    public static Retrofit getApiClient() {
        String token = OAuthLogin.getInstance().getAccessToken(HPApplication.getAppContext());
        return build("https://openapi.naver.com", new NaverApiInterceptor(token));
    }

    /** Naver OAuth endpoint (nid.naver.com), Bearer the stored Naver access token. */
    public static Retrofit getOAuthClient() {
        String token = OAuthLogin.getInstance().getAccessToken(HPApplication.getAppContext());
        return build("https://nid.naver.com", new NaverOAuthInterceptor(token));
    }

    /**
     * The token interceptor is added before the debug logger, and OkHttp runs them in that order,
     * so logged requests already carry the header; no cookie jar is set here.
     */
    private static Retrofit build(String baseUrl, okhttp3.Interceptor interceptor) {
        OkHttpClient.Builder builder = SSLFactory.INSTANCE.getNukeHttpsClient();
        builder.addInterceptor(interceptor);
        builder.connectTimeout(90L, TimeUnit.SECONDS);
        builder.readTimeout(90L, TimeUnit.SECONDS);
        if (AppConfig.isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return new Retrofit.Builder().baseUrl(baseUrl).client(builder.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
