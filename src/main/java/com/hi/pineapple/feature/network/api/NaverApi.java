/*
 * Declares two Retrofit calls against the login provider's API, a profile fetch and a token
 * revocation, and nests static helpers for an OAuth sign-in shown in a WebView or browser tab. The
 * helpers move cookies between HTTP response headers and the platform CookieManager, read the
 * response charset, and turn a redirect URL into a query map, then into OAuthLoginData, then into
 * result extras on the calling activity. handleRedirectUrl drives that path and may finish the
 * activity; the state it touches is the shared CookieManager, stored login preferences and the
 * objects passed in.
 */
package com.hi.pineapple.feature.network.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.JsonObject;

import com.nhn.android.idp.common.logger.Logger;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginData;
import com.nhn.android.naverlogin.data.OAuthLoginPreferenceManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NaverApi {
    @GET("/v1/nid/me")
    Call<JsonObject> getUserProfile();
    @GET("/oauth2.0/token?grant_type=delete")
    Call<JsonObject> revokeToken(
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret,
            @Query("access_token") String accessToken,
            @Query("service_provider") String serviceProvider
    );

    final class DefaultImpls {
        public static String getStringDefault(android.content.SharedPreferences store, String key, String defaultValue, int mask, Object marker) {
            return store.getString(key, null);
        }
        /**
         * True only for 161 through 240: 160 gives false, 200 gives true.
         */
        public static boolean isInRange(int i) {
            if (i <= 160) {
                return false;
            }
            return i <= 240;
        }
        /**
         * True only above 240: values up to 160 stop at the first check, and 161 to 240 fail the
         * negated range test, so 241 gives true.
         */
        public static boolean isOutOfRange(int i) {
            if (i <= 160) {
                return false;
            }
            return !isInRange(i);
        }
        /**
         * Compares the main looper with the current thread's looper; a thread with no looper gets
         * null and also fails the check.
         */
        public static void checkMainThread() {
            if (!(Looper.getMainLooper() == Looper.myLooper())) {
                throw new IllegalStateException("Must be called from the main thread.");
            }
        }
        /**
         * A null nextUrl gives false, and one equal, ignoring case, to any of the four fixed
         * finish or home URLs gives true. Otherwise the result is true only when nextUrl starts
         * with the login form prefix and either isFirstPageLogin is set or preUrl starts with one
         * of the three account-help prefixes. preUrl is read only in that last case, so it must
         * then be non-null.
         */
        public static boolean isLoginFinishUrl(boolean isFirstPageLogin, String preUrl, String nextUrl) {
            return nextUrl == null ? false
                    : !nextUrl.equalsIgnoreCase("http://nid.naver.com/com.nhn.login_global/inweb/finish") &&
                    !nextUrl.equalsIgnoreCase("https://nid.naver.com/com.nhn.login_global/inweb/finish") &&
                    !nextUrl.equalsIgnoreCase("http://m.naver.com/") &&
                    !nextUrl.equalsIgnoreCase("http://m.naver.com") ?
                    (true == isFirstPageLogin && nextUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144") ? true :
                            !isFirstPageLogin &&
                                    (preUrl.startsWith("https://nid.naver.com/mobile/user/help/sleepId.nhn?m=viewSleepId&token_help=") && nextUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144") ||
                                            preUrl.startsWith("https://nid.naver.com/mobile/user/global/idSafetyRelease.nhn?") && nextUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144") ||
                                            preUrl.startsWith("https://nid.naver.com/mobile/user/help/idSafetyRelease.nhn?") && nextUrl.startsWith("https://nid.naver.com/nidlogin.login?svctype=262144"))) : true;
        }
        /**
         * Each cookie is stored for url, and then the store is persisted: CookieSyncManager.sync
         * below API 21, and CookieManager.flush from 21 on, where any error is printed and
         * ignored.
         */
        public static void setCookies(String url, List<String> cookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (!Logger.isRealVersion()) Logger.i("CookieUtil", "setCookie url: " + url);
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
                // only the cookie name is logged, never its value
                if (!Logger.isRealVersion()) Logger.i("CookieUtil", "setCookie: " + (cookie == null ? null : cookie.split("=", 2)[0]));
            }

            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                try {
                    cookieManager.flush();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
        /**
         * Expired cookies are purged first, with any failure printed and ignored, so the returned
         * string, or null when none are stored, holds only live cookies for the login host.
         */
        public static String getCookieHeader() {
            CookieManager cookieManager = CookieManager.getInstance();
            try {
                cookieManager.removeExpiredCookie();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            String cookieStr = cookieManager.getCookie("https://nid.naver.com");
            return cookieStr;
        }
        /**
         * Header names match ignoring case. Each value is made to end with ";", so "id=1" becomes
         * "id=1;" and "id=1;" is kept. The list follows the map's key order and then each header's
         * value order.
         */
        public static List<String> getCookies(Map<String, List<String>> headers) {
            ArrayList<String> cookieList = new ArrayList<>();
            for (String key : headers.keySet()) {
                if ("Set-Cookie".equalsIgnoreCase(key)) {
                    for (String cookie : headers.get(key)) {
                        if (!cookie.toString().trim().endsWith(";")) {
                            cookie = cookie + ";";
                        }
                        cookieList.add(cookie);
                        // only the cookie name is logged, never its value
                        if (!Logger.isRealVersion()) {
                            Logger.d("CookieUtil", "cookie:" + cookie.split("=", 2)[0]);
                        }
                    }
                }
            }
            return cookieList;
        }

        /**
         * Starts from "utf-8" and takes the text after "=" in any Content-Type segment containing
         * "charset"; for "text/html; charset=ISO-8859-1", the segment " charset=ISO-8859-1" yields
         * "ISO-8859-1". A value of two characters or fewer is ignored, and a later match overrides
         * an earlier one.
         */
        public static String getResponseCharset(Map<String, List<String>> headers) {
            String charset = "utf-8";
            for (String key : headers.keySet()) {
                if ("Content-Type".equalsIgnoreCase(key)) {
                    for (String value : headers.get(key)) {
                        String[] parts = value.split(";");
                        for (String part : parts) {
                            if (part.contains("charset")) {
                                String[] pair = part.split("=");
                                if (pair[1].length() > 2) {
                                    charset = pair[1];
                                }
                            }
                        }
                        if (!Logger.isRealVersion()) {
                            Logger.i("HttpConnectionUtil", "encoding type from response : " + charset);
                        }
                    }
                }
            }
            return charset;
        }
        /**
         * The query of the parsed URL is used first; if a URL can't be built, the text after "?"
         * is parsed instead. Absent keys leave null fields, the error string becomes an
         * OAuthErrorCode, and the description is URL-decoded.
         */
        public static void parseOAuthResult(String url, OAuthLoginData loginResult) {
            Map<String, String> queryMap;
            try {
                queryMap = parseQueryMap(new URL(url).getQuery());
            } catch (Exception ex) {
                queryMap = parseUrlQuery(url);
            }
            String code = queryMap.get("code");
            String state = queryMap.get("state");
            String error = queryMap.get("error");
            String errorDesc = decodeErrorDesc(queryMap.get("error_description"));
            loginResult.code = code;
            loginResult.state = state;
            loginResult.errorCode = OAuthErrorCode.fromString(error);
            loginResult.errorDesc = errorDesc;
        }
        /**
         * Empty or null input comes back unchanged. A decoded value replaces the input only when
         * it is non-empty and differs beyond case: "a%20b" gives "a b", while "abc" decodes to
         * itself and the input is returned.
         */
        public static String decodeErrorDesc(String encoded) {
            if (TextUtils.isEmpty(encoded)) {
                return encoded;
            }
            String decoded = "";
            try {
                decoded = URLDecoder.decode(encoded, "UTF-8");
            } catch (Exception ex) {
                // the raw value is returned when decoding fails
            }
            if (!TextUtils.isEmpty(decoded) && !decoded.equalsIgnoreCase(encoded)) {
                return decoded;
            }
            return encoded;
        }
        /**
         * Returns true when the URL was dealt with here and the activity finished, and false to
         * let the caller keep loading. cActivity must be an Activity, since it is cast to one to
         * set the result and finish.
         */
        public static boolean handleRedirectUrl(Context cActivity, String preUrl, String url, OAuthLoginData loginResult) {

            if (loginResult == null)
            {
                loginResult = new OAuthLoginData("", "", "");
            }
            boolean handleResult = true;
            boolean hasError = false;
            Map<String, String> queryMap = null;
            try
            {
                // An empty or null preUrl skips this test; a non-empty one that does not start
                // with the login host's HTTPS prefix leaves url unparsed and unhandled.
                if (!TextUtils.isEmpty(preUrl) && !preUrl.startsWith("https://nid.naver.com/") && !preUrl.startsWith("https://nid.naver.com/")) {
                    if (!Logger.isRealVersion()) Logger.d("OAuthWebvewUrlUtil", "returnWhenAuthorizationDone - pre url is not naver.com");
                    handleResult = false;
                } else if (url.startsWith("https://nid.naver.com/login/noauth/logout.nhn") || url.startsWith("http://nid.naver.com/nidlogin.logout")) {
                    Intent intent = new Intent();
                    intent.putExtra("oauth_error_code", "user_cancel");
                    intent.putExtra("oauth_error_desc", "user_cancel");
                    ((Activity)cActivity).setResult(-1, intent);
                    ((Activity)cActivity).finish();
                    return true;
                } else {
                    try
                    {
                        queryMap = parseQueryMap(new URL(url).getQuery());
                    } catch (Exception ex) {
                        queryMap = parseUrlQuery(url);
                    }

                    // Code and state both present means success. If either error or
                    // error_description is missing, the URL is not a result and stays unhandled.
                    // If both error keys are present, the URL is a handled error.
                    if (queryMap != null && queryMap.containsKey("code") && queryMap.containsKey("state"))
                    {
                        if (!Logger.isRealVersion()) Logger.d("OAuthWebvewUrlUtil", "query map contain code and state");
                    }
                    else if (queryMap == null || !queryMap.containsKey("error") || !queryMap.containsKey("error_description"))
                    {
                        if (!Logger.isRealVersion()) Logger.d("OAuthWebvewUrlUtil", "query map does not contain code and state, url:" + url);

                        handleResult = false;
                    }
                    else
                    {
                        if (!Logger.isRealVersion()) Logger.d("OAuthWebvewUrlUtil", "query map contain error, url : " + url);

                        hasError = true;
                    }
                }
            }
            catch (Exception ex)
            {
                // A failure anywhere above, such as a null url, leaves the URL unhandled.
                handleResult = false;
                ex.printStackTrace();
            }
            // The error code and the decoded description are also saved to the login preferences;
            // a failure there is printed and does not stop the result step below.
            if (hasError)
            {
                try
                {
                    new OAuthLoginPreferenceManager(cActivity).setLastErrorCode(OAuthErrorCode.fromString(queryMap.get("error")));

                    String errorDesc = decodeErrorDesc(queryMap.get("error_description"));

                    new OAuthLoginPreferenceManager(cActivity).setLastErrorDesc(errorDesc);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // This runs for both success and error: the parsed fields become extras, the activity
            // gets RESULT_OK (-1), and it finishes even if building the result fails.
            if (handleResult)
            {
                try
                {
                    // parseOAuthResult never throws this; it only keeps the handler below valid
                    if (false) {
                        throw new MalformedURLException();
                    }
                    parseOAuthResult(url, loginResult);

                    Intent localIntent = new Intent();
                    localIntent.putExtra("oauth_code", loginResult.getCode());
                    localIntent.putExtra("oauth_state", loginResult.initState);
                    localIntent.putExtra("oauth_error_code", loginResult.errorCode.getCode());
                    localIntent.putExtra("oauth_error_desc", loginResult.errorDesc);
                    ((Activity)cActivity).setResult(-1, localIntent);
                }
                catch (MalformedURLException ex)
                {
                    // This path sets RESULT_CANCELED (0), with parsing_fail in both error extras.
                    ex.printStackTrace();
                    Intent localIntent = new Intent();
                    localIntent.putExtra("oauth_error_code", "parsing_fail");
                    localIntent.putExtra("oauth_error_desc", "parsing_fail");
                    ((Activity)cActivity).setResult(0, localIntent);
                }
                ((Activity)cActivity).finish();
            }

            return handleResult;
        }
        /**
         * A browser package supports Custom Tabs when it exposes a service for the Custom Tabs
         * action; the intent is limited to that package, so a service in any other app doesn't
         * count.
         */
        public static boolean isCustomTabsAvailable(PackageManager pm, ResolveInfo resolveInfo)
        {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            return pm.resolveService(serviceIntent, 0) != null;
        }
        /** isCustomTabsAvailable under the name its caller uses. */
        public static boolean isSupportedBrowser(PackageManager pm, ResolveInfo resolveInfo) {
            return isCustomTabsAvailable(pm, resolveInfo);
        }
        /**
         * API 21 and up use Context.getDrawable, and older versions use the Resources call; a
         * missing resource gives null rather than an exception.
         */
        public static Drawable getDrawableCompat(Context context, int resId) {

            Drawable drawable;
            try
            {
                if (Build.VERSION.SDK_INT >= 21)
                {
                    drawable = context.getDrawable(resId);
                }
                else
                {
                    drawable = context.getResources().getDrawable(resId);
                }
            }
            catch (Resources.NotFoundException ex)
            {
                drawable = null;
                Logger.d("OAuthLoginUiUtil", "drawable not found");
            }
            return drawable;
        }
        /**
         * Splits on "&" and then on "=", without URL-decoding: "code=x&flag" maps code to "x" and
         * flag to "". "k=" also maps k to "", because split drops the trailing empty piece. A pair
         * with three pieces, such as "a=b=c", is skipped, and a repeated key keeps its last value.
         */
        public static Map<String, String> parseQueryMap(String query) {
            if (query == null)
                return null;

            String[] pairs = query.split("&");
            HashMap<String, String> queryMap = new HashMap<>();
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2) {
                    queryMap.put(keyValue[0], keyValue[1]);
                } else if (keyValue.length == 1) {
                    queryMap.put(keyValue[0], "");
                }
            }
            return queryMap;
        }
        /**
         * Without a "?", the whole string is parsed as a query; with one, only the text between
         * the first "?" and any second one is used, so "p?a=1?b=2" yields just a.
         */
        public static Map<String, String> parseUrlQuery(String url) {
            return parseQueryMap(url.contains("?") ? url.split("\\?")[1] : url);
        }
    }
}
