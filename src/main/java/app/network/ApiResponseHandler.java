/*
 * Turns Retrofit responses into callbacks or popups on an AppBaseActivity. Application results
 * come from the returnCode and returnDesc headers, and errors from the HTTP status plus an
 * error_description field. Access tokens come from the HP_PREFERENCE preferences and are refreshed
 * through TokenManager near expiry. A 401 from the configured host shows a popup whose buttons
 * broadcast a re-login action and open LoginActivity. Session helpers sign out of three social
 * sign-in managers, then run an optional callback.
 */
package app.network;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.constant.Const;
import com.hi.pineapple.feature.network.manager.TokenManager;
import com.hi.pineapple.ui.activity.screen.LoginActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import app.account.util.AppBaseActivity;
import app.account.util.PermissionActivity;
import app.config.AppConfig;
import app.googlelogin.GoogleLoginManager;
import app.kakao.callback.NaverLoginManager;
import app.kakao.login.KakaoLogin;
import app.prefs.PreferencesManager;
import app.util.JsonHelper;

import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

public final class ApiResponseHandler {
    public static final ApiResponseHandler INSTANCE = new ApiResponseHandler();
    public static Toast toast;

    /**
     * Mask bits reset arguments: 4 clears onSuccess, 8 clears onFailure, and 16 forces
     * showReturnDesc false. Mask 16, which ApiCallbackImpl passes, keeps both callbacks and only
     * disables the popup.
     */
    public static void handleResponse$default(ApiResponseHandler apiResponseHandler, AppBaseActivity appBaseActivity, Response apiResponse, Function1 onSuccess, Function1 onFailure, boolean showReturnDesc, int mask) {
        if ((mask & 4) != 0) {
            onSuccess = null;
        }
        if ((mask & 8) != 0) {
            onFailure = null;
        }
        if ((mask & 16) != 0) {
            showReturnDesc = false;
        }
        // A missing returnCode goes to the failure path. A non-numeric one makes parseInt throw,
        // which ends in the catch block's network error.
        String returnCode = apiResponse.headers().get("returnCode");
        try {
            // Only a returnCode of 0 with a body counts as success
            if (returnCode != null && Integer.parseInt(returnCode) == 0 && apiResponse.body() != null) {
                // Exceptions thrown by onSuccess are also caught below and shown as a network
                // error.
                if (onSuccess != null) {
                    onSuccess.invoke(apiResponse);
                }
            } else if (onFailure == null) {
                // Example with no onFailure: returnCode 3 with a non-empty returnDesc and
                // showReturnDesc true shows returnDesc in the shared popup. With showReturnDesc
                // false, the generic network error appears instead.
                if (showReturnDesc) {
                    String returnDesc = apiResponse.headers().get("returnDesc");
                    if (returnDesc != null && returnDesc.length() > 0) {
                        CommonPopup commonPopup = (CommonPopup) appBaseActivity.getCachedView(R.id.base_popup);
                        String returnDesc2 = apiResponse.headers().get("returnDesc");
                        String string = appBaseActivity.getString(R.string.confirm);
                        CommonPopup.show(commonPopup, returnDesc2, 0, string, null, null, null, false, true, null, 378);
                        return;
                    }
                }
                appBaseActivity.showNetworkError(null);
            } else {
                // A given onFailure takes over completely, so no popup or network error is shown.
                onFailure.invoke(apiResponse);
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", and logging happens only in debug
            // builds.
            String message = String.valueOf(e.getMessage());
            if (AppConfig.isDebug) {
                Log.e("CommUtils", message);
            }
            appBaseActivity.showNetworkError(null);
        }
    }

    /**
     * Passes empty strings for both token keys and 0L for the expiry key; getAccessToken reads an
     * expiry of 0 as not needing a refresh.
     */
    public static void clearTokens() {
        JsonHelper.putLong(JsonHelper.putStrings("key_access_token", "", "key_refresh_token", ""), "key_access_token_expire_at", 0L, null);
    }

    /**
     * The token always arrives through callback: either the stored one directly, or whatever
     * TokenManager.callRefreshToken supplies.
     */
    public static void getAccessToken(boolean forceRefresh, Function1<? super String, Unit> callback) {
        if (PreferencesManager.preferences == null) {
            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
        }
        SharedPreferences sharedPreferences = PreferencesManager.preferences;
        // An expiry of 0 counts as no expiry and keeps the stored token. Example: at now =
        // 1,000,000 ms, an expiry of 1,095,000 keeps the token, while 1,080,000 is below 1,090,000
        // and triggers a refresh.
        long expireAt = sharedPreferences.getLong("key_access_token_expire_at", 0L);
        // The stored token is used unless a refresh is forced or it expires within 90 seconds
        if (!forceRefresh && (expireAt == 0L || expireAt >= System.currentTimeMillis() + 90000L)) {
            if (PreferencesManager.preferences == null) {
                PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
            }
            SharedPreferences sharedPreferences2 = PreferencesManager.preferences;
            String string = sharedPreferences2.getString("key_access_token", "");
            callback.invoke(string);
        } else {
            TokenManager.INSTANCE.callRefreshToken(null, null, false, callback);
        }
    }

    /**
     * Handles both buttons of the login-expired popup. The target must be an AppBaseActivity, and
     * types 0 and 1 run identical steps.
     */
    public static final class LoginRedirectClickListener implements View.OnClickListener {
        public final int type;
        public final Object target;

        public LoginRedirectClickListener(int type, Object target) {
            this.type = type;
            this.target = target;
        }

        @Override
        public final void onClick(View view) {
            // The broadcast goes out before LoginActivity starts and the current activity
            // finishes. Any other type reaches throw null, which raises a NullPointerException.
            int i = this.type;
            if (i == 0) {
                Intent intent = new Intent();
                intent.setAction("com.hi.pineapple.RE_LOGIN");
                LocalBroadcastManager.getInstance((AppBaseActivity) this.target).sendBroadcast(intent);
                ((AppBaseActivity) this.target).startActivity(new Intent((AppBaseActivity) this.target, LoginActivity.class));
                ((AppBaseActivity) this.target).finish();
            } else if (i == 1) {
                Intent intent2 = new Intent();
                intent2.setAction("com.hi.pineapple.RE_LOGIN");
                LocalBroadcastManager.getInstance((AppBaseActivity) this.target).sendBroadcast(intent2);
                ((AppBaseActivity) this.target).startActivity(new Intent((AppBaseActivity) this.target, LoginActivity.class));
                ((AppBaseActivity) this.target).finish();
            } else {
                throw null;
            }
        }
    }

    public static void clearSession(AppBaseActivity appBaseActivity, Function0<Unit> onDone) {
        NaverLoginManager.instance.logout2(null);
        KakaoLogin.INSTANCE.unlink(null);
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, appBaseActivity, null, 2);
        if (onDone != null) {
            onDone.invoke();
        }
    }

    /**
     * onClickListener is attached to the error_description popup and to the network error. It is
     * never attached to the login-expired popup, whose buttons always redirect to login.
     */
    public static void handleError(AppBaseActivity appBaseActivity, Response<JsonObject> apiResponse, JsonObject jsonObject, View.OnClickListener onClickListener) {
        Const constants = Const.INSTANCE;
        String host = constants.getHost();
        URL url = apiResponse.raw().request().url().url();
        String host2 = url.getHost();
        // Both conditions must hold: the configured host string contains the request's host, and
        // the raw HTTP status is 401. A 401 from another host falls through to error_description.
        if (host.contains(host2) && apiResponse.raw().code() == 401) {
            CommonPopup commonPopup = (CommonPopup) appBaseActivity.getCachedView(R.id.base_popup);
            String string = appBaseActivity.getString(R.string.warn_login_expired);
            CommonPopup.show(commonPopup, string, 0, null, new LoginRedirectClickListener(0, appBaseActivity), null, new LoginRedirectClickListener(1, appBaseActivity), true, true, null, 278);
        } else {
            if (jsonObject != null) {
                JsonElement element = jsonObject.get("error_description");
                // A missing or JSON-null error_description gives null and falls back to the
                // network error; getAsString throws on an object or array value.
                String description = element != null && !element.isJsonNull() ? element.getAsString() : null;
                if (description != null) {
                    CommonPopup commonPopup2 = (CommonPopup) appBaseActivity.getCachedView(R.id.base_popup);
                    String string2 = appBaseActivity.getString(R.string.confirm);
                    CommonPopup.show(commonPopup2, description, 0, string2, onClickListener, null, null, false, true, null, 370);
                    return;
                }
            }
            appBaseActivity.showNetworkError(onClickListener);
        }
    }

    // The forms other callers use for handleResponse$default, handleError and clearSession.
    public static void handleResponse(AppBaseActivity appBaseActivity, Response<JsonObject> apiResponse, Function1<? super Response<JsonObject>, Unit> onSuccess, Function1<? super Response<JsonObject>, Unit> onFailure, boolean showReturnDesc) {
        // Mask 0 keeps every argument, which makes this the only handleResponse overload that
        // honours showReturnDesc. The four-argument form and handleSuccess fix it to false through
        // mask 16.
        handleResponse$default(INSTANCE, appBaseActivity, apiResponse, onSuccess, onFailure, showReturnDesc, 0);
    }

    public static void handleResponse(AppBaseActivity appBaseActivity, Response<JsonObject> apiResponse, Function1<? super Response<JsonObject>, Unit> onSuccess, Function1<? super Response<JsonObject>, Unit> onFailure) {
        handleResponse$default(INSTANCE, appBaseActivity, apiResponse, onSuccess, onFailure, false, 16);
    }

    public static void handleSuccess(AppBaseActivity appBaseActivity, Response<JsonObject> apiResponse, Function1<? super Response<JsonObject>, Unit> onSuccess, Function1<? super Response<JsonObject>, Unit> onFailure) {
        handleResponse$default(INSTANCE, appBaseActivity, apiResponse, onSuccess, onFailure, false, 16);
    }

    public static void handleErrorResponse$default(ApiResponseHandler apiResponseHandler, AppBaseActivity appBaseActivity, Response apiResponse, Function1 onSuccess, Function1 onFailure, boolean showReturnDesc, int mask) {
        handleResponse$default(apiResponseHandler, appBaseActivity, apiResponse, onSuccess, onFailure, showReturnDesc, mask);
    }

    /**
     * Despite the shared name, this goes to handleError and reads the HTTP status and JSON body
     * instead of the returnCode header.
     */
    public static void handleResponse(AppBaseActivity appBaseActivity, Response<JsonObject> apiResponse, JsonObject jsonObject, View.OnClickListener onClickListener) {
        handleError(appBaseActivity, apiResponse, jsonObject, onClickListener);
    }

    /**
     * resetSession, clearSnsSession and showConnectionError all just call clearSession. The latter
     * two pass no callback and show nothing themselves.
     */
    public static void resetSession(AppBaseActivity appBaseActivity, Function0<Unit> onDone) {
        clearSession(appBaseActivity, onDone);
    }

    public static void clearSnsSession(AppBaseActivity appBaseActivity) {
        clearSession(appBaseActivity, null);
    }

    public static void showConnectionError(AppBaseActivity appBaseActivity) {
        clearSession(appBaseActivity, null);
    }

    /**
     * Bit 2 drops onDone. logout is static, so the instance argument does not affect the call.
     */
    public static void logout$default(ApiResponseHandler apiResponseHandler, AppBaseActivity appBaseActivity, Function0 onDone, int mask) {
        if ((mask & 2) != 0) {
            onDone = null;
        }
        apiResponseHandler.logout(appBaseActivity, onDone);
    }

    /**
     * Differs from clearSession only in the first two calls, fetchProfile$default and
     * unlinkIfLoggedIn$default; the sign-out and onDone steps match.
     */
    public static void logout(AppBaseActivity appBaseActivity, Function0<Unit> onDone) {
        NaverLoginManager.fetchProfile$default(NaverLoginManager.instance, null, 1);
        KakaoLogin.unlinkIfLoggedIn$default(KakaoLogin.INSTANCE, null, 1);
        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, appBaseActivity, null, 2);
        if (onDone != null) {
            onDone.invoke();
        }
    }
}
