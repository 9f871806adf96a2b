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

import e.k.a.a.a.b.a;
import e.k.a.b.b.c;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k0.b;
import k0.i0.f;
import k0.i0.t;

public interface NaverApi {
    @f("/v1/nid/me")
    b<JsonObject> getUserProfile();
    @f("/oauth2.0/token?grant_type=delete")
    b<JsonObject> revokeToken(
            @t("client_id") String clientId,
            @t("client_secret") String clientSecret,
            @t("access_token") String accessToken,
            @t("service_provider") String serviceProvider
    );

    /**
     * Static helpers for the login web flow: URL checks, cookies, charset and query parsing, and
     * building the Activity result.
     */
    final class DefaultImpls {
        /**
         * Only store and key are used, with null as the second argument; defaultValue, mask and
         * marker are never read.
         */
        public static String getStringDefault(e.b.a.b.c.f store, String key, String defaultValue, int mask, Object marker) {
            return store.c(key, null);
        }
        /**
         * True for 161 through 240 inclusive: 160 gives false, 161 and 240 give true, and 241
         * gives false.
         */
        public static boolean isInRange(int i) {
            if (i <= 160) {
                return false;
            }
            return i <= 240;
        }
        /**
         * True only above 240. Values up to 160 also give false, so this is not the negation of
         * isInRange: 100 and 200 both give false, and 300 gives true.
         */
        public static boolean isOutOfRange(int i) {
            if (i <= 160) {
                return false;
            }
            return !isInRange(i);
        }
        /**
         * A thread without a Looper has a null myLooper, so it throws as well.
         */
        public static void checkMainThread() {
            if (!(Looper.getMainLooper() == Looper.myLooper())) {
                throw new IllegalStateException("Must be called from the main thread.");
            }
        }
        /**
         * A null nextUrl gives false. The result is true in three cases: nextUrl is one of the
         * four finish or home addresses (case ignored); isFirstPageLogin is set and nextUrl opens
         * the login page; or isFirstPageLogin is not set, preUrl is one of the three help or
         * release pages, and nextUrl opens the login page. preUrl is read only in that last case
         * and must then be non-null.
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
        public static void setCookies(String url, List<String> cookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (!a.a) a.c("CookieUtil", "setCookie url: " + url);
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
                // only the cookie name is logged, never its value
                if (!a.a) a.c("CookieUtil", "setCookie: " + (cookie == null ? null : cookie.split("=", 2)[0]));
            }

            // Below API 21, CookieSyncManager persists the cookies. From 21 on, flush does, and a
            // failure there is printed and ignored.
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
        public static String getCookieHeader() {
            CookieManager cookieManager = CookieManager.getInstance();
            try {
                // Expired cookies are dropped first so they are left out of the returned header; a
                // failure here is printed and ignored.
                cookieManager.removeExpiredCookie();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // Can be null when no cookie is stored for that host.
            String cookieStr = cookieManager.getCookie("https://nid.naver.com");
            return cookieStr;
        }
        /**
         * Only headers named Set-Cookie count, matched ignoring case; a null key fails the match.
         */
        public static List<String> getCookies(Map<String, List<String>> headers) {
            ArrayList<String> cookieList = new ArrayList<>();
            for (String key : headers.keySet()) {
                if ("Set-Cookie".equalsIgnoreCase(key)) {
                    for (String cookie : headers.get(key)) {
                        // The trim applies only to the check: "a=1" becomes "a=1;", while "a=1; "
                        // is kept unchanged with its trailing space.
                        if (!cookie.toString().trim().endsWith(";")) {
                            cookie = cookie + ";";
                        }
                        cookieList.add(cookie);
                        // only the cookie name is logged, never its value
                        if (!a.a) {
                            a.a("CookieUtil", "cookie:" + cookie.split("=", 2)[0]);
                        }
                    }
                }
            }
            return cookieList;
        }

        public static String getResponseCharset(Map<String, List<String>> headers) {
            // Stays "utf-8" unless a Content-Type part holds a charset value longer than two
            // characters; later matches replace earlier ones.
            String charset = "utf-8";
            for (String key : headers.keySet()) {
                if ("Content-Type".equalsIgnoreCase(key)) {
                    for (String value : headers.get(key)) {
                        String[] parts = value.split(";");
                        for (String part : parts) {
                            if (part.contains("charset")) {
                                // The part must contain "=". For "text/html; charset=iso-8859-1"
                                // the part " charset=iso-8859-1" yields "iso-8859-1", and the
                                // value is not trimmed.
                                String[] pair = part.split("=");
                                if (pair[1].length() > 2) {
                                    charset = pair[1];
                                }
                            }
                        }
                        if (!a.a) {
                            a.c("HttpConnectionUtil", "encoding type from response : " + charset);
                        }
                    }
                }
            }
            return charset;
        }
        public static void parseOAuthResult(String url, e.k.a.b.b.b loginResult) {
            Map<String, String> queryMap;
            try {
                // java.net.URL rejects unknown schemes; on any exception the text after the first
                // "?" is parsed instead.
                queryMap = parseQueryMap(new URL(url).getQuery());
            } catch (Exception ex) {
                queryMap = parseUrlQuery(url);
            }
            // url must carry a query, because without one parseQueryMap returns null. Missing keys
            // leave the fields null, and only error_description is URL-decoded.
            String code = queryMap.get("code");
            String state = queryMap.get("state");
            String error = queryMap.get("error");
            String errorDesc = decodeErrorDesc(queryMap.get("error_description"));
            loginResult.f = code;
            loginResult.e_4 = state;
            loginResult.g = e.k.a.b.b.a.d(error);
            loginResult.h = errorDesc;
        }
        /**
         * Null or empty input comes back as is. The decoded text is used only if it differs from
         * the input: "a%20b" and "a+b" both give "a b", while "abc" gives "abc".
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
         * Returns true when the url is consumed and the Activity is finished; false leaves the
         * Activity running. cActivity must be an Activity, and a null loginResult is replaced by
         * an empty one.
         */
        public static boolean handleRedirectUrl(Context cActivity, String preUrl, String url, e.k.a.b.b.b loginResult) {

            if (loginResult == null)
            {
                loginResult = new e.k.a.b.b.b("", "", "");
            }
            boolean handleResult = true;
            boolean hasError = false;
            Map<String, String> queryMap = null;
            try
            {
                // A null or empty preUrl passes. Any other preUrl must begin with the https login
                // host, or nothing is finished and false is returned.
                if (!TextUtils.isEmpty(preUrl) && !preUrl.startsWith("https://nid.naver.com/") && !preUrl.startsWith("https://nid.naver.com/")) {
                    if (!a.a) a.a("OAuthWebvewUrlUtil", "returnWhenAuthorizationDone - pre url is not naver.com");
                    handleResult = false;
                } else if (url.startsWith("https://nid.naver.com/login/noauth/logout.nhn") || url.startsWith("http://nid.naver.com/nidlogin.logout")) {
                    // Logout addresses count as a user cancel. It is reported with setResult(-1),
                    // which is Activity.RESULT_OK, under the same error keys as the result below.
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

                    // Requires both code and state, or both error and error_description; anything
                    // else, including error alone, is not handled.
                    if (queryMap != null && queryMap.containsKey("code") && queryMap.containsKey("state"))
                    {
                        if (!a.a) a.a("OAuthWebvewUrlUtil", "query map contain code and state");
                    }
                    else if (queryMap == null || !queryMap.containsKey("error") || !queryMap.containsKey("error_description"))
                    {
                        if (!a.a) a.a("OAuthWebvewUrlUtil", "query map does not contain code and state, url:" + url);

                        handleResult = false;
                    }
                    else
                    {
                        if (!a.a) a.a("OAuthWebvewUrlUtil", "query map contain error, url : " + url);

                        hasError = true;
                    }
                }
            }
            catch (Exception ex)
            {
                // Any exception while checking means the url is not handled and the Activity is
                // not finished.
                handleResult = false;
                ex.printStackTrace();
            }
            if (hasError)
            {
                try
                {
                    // Runs before the result is built; an exception here is printed and does not
                    // stop the steps below.
                    new c(cActivity).f(e.k.a.b.b.a.d(queryMap.get("error")));

                    String errorDesc = decodeErrorDesc(queryMap.get("error_description"));

                    c.a.LAST_ERROR_DESC.h(errorDesc);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            if (handleResult)
            {
                // The Activity is finished after either outcome below.
                try
                {
                    // parseOAuthResult never throws this; it only keeps the handler below valid
                    if (false) {
                        throw new MalformedURLException();
                    }
                    parseOAuthResult(url, loginResult);

                    // The error extras use the same keys as the logout branch.
                    Intent localIntent = new Intent();
                    localIntent.putExtra("oauth_code", loginResult.a());
                    localIntent.putExtra("oauth_state", loginResult.d);
                    localIntent.putExtra("oauth_error_code", loginResult.g.f);
                    localIntent.putExtra("oauth_error_desc", loginResult.h);
                    ((Activity)cActivity).setResult(-1, localIntent);
                }
                catch (MalformedURLException ex)
                {
                    ex.printStackTrace();
                    // Paired with setResult(0), which is Activity.RESULT_CANCELED, and
                    // "parsing_fail" in both error extras.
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
         * True when the package behind resolveInfo also offers a Custom Tabs service.
         * resolveInfo.activityInfo must be non-null, so pass an activity match.
         */
        public static boolean isCustomTabsAvailable(PackageManager pm, ResolveInfo resolveInfo)
        {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            return pm.resolveService(serviceIntent, 0) != null;
        }
        public static Drawable getDrawableCompat(Context context, int resId) {

            Drawable drawable;
            try
            {
                // Context.getDrawable exists from API 21; older versions use the Resources call.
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
                // An unknown resId gives null and a log line instead of an exception.
                drawable = null;
                a.a("OAuthLoginUiUtil", "drawable not found");
            }
            return drawable;
        }
        /**
         * Null gives null. "a=1&b&c=2=3" gives {a="1", b=""}, because c splits into three pieces
         * and is dropped. Values are not decoded, a repeated key keeps its last value, and ""
         * gives one entry with an empty key.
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
        public static Map<String, String> parseUrlQuery(String url) {
            // Without a "?", the whole url is parsed as the query. Otherwise only the text between
            // the first and second "?" is used, so "x?code=1&state=2" gives code and state.
            return parseQueryMap(url.contains("?") ? url.split("\\?")[1] : url);
        }
    }
}
