/*
 * Logout button handler for the settings screen: it asks for confirmation in the activity's shared
 * popup and, on yes, sends the logout request through ApiManager. The request is HPApi.logout() on
 * a Retrofit instance from HPClientManager, and one anonymous ApiCallback splits the outcome three
 * ways. On success the local Naver, Kakao and Google sessions are ended, then LogoutErrorAction
 * passes the response to ApiResponseHandler with a LogoutSuccessAction, which wipes the tokens and
 * opens the login screen. Server errors go to ApiResponseHandler.handleResponse and network
 * failures to showNetworkInvalid, so the local sessions stay untouched in those cases.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.hi.pineapple.R;
import com.hi.pineapple.application.HPApplication;
import com.hi.pineapple.feature.network.api.ApiCallback;
import com.hi.pineapple.feature.network.api.HPApi;
import com.hi.pineapple.feature.network.manager.ApiManager;
import com.hi.pineapple.feature.network.manager.HPClientManager;
import com.hi.pineapple.feature.network.model.request.ReqLogout;
import com.hi.pineapple.ui.activity.screen.MyInfoRelatedActivity;
import com.hi.pineapple.ui.layout.CommonPopup;

import app.account.util.PermissionActivity;
import app.googlelogin.GoogleLoginManager;
import app.kakao.callback.NaverLoginManager;
import app.kakao.login.ErrorCallback;
import app.network.ApiResponseHandler;
import app.prefs.PreferencesManager;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import retrofit2.Call;
import retrofit2.Response;

public final class LogoutClickListener implements View.OnClickListener {
    /**
     * Settings screen whose getActivity() supplies the popup, the strings, the sign-out context
     * and the activity later replaced by the login screen.
     */
    public final com.hi.pineapple.ui.activity.screen.SettingsSetup host;

    public LogoutClickListener(com.hi.pineapple.ui.activity.screen.SettingsSetup settingsSetup) {
        this.host = settingsSetup;
    }

    @Override
    public final void onClick(View view) {
        CommonPopup commonPopup = (CommonPopup) this.host.getActivity().getCachedView(R.id.base_popup);
        String string = this.host.getActivity().getString(R.string.i_popup_d_04_yn_i);
        String string2 = this.host.getActivity().getString(R.string.yes);
        // Runs only from the confirming popup button; every network step below starts here.
        View.OnClickListener yesListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view1) {
                ApiManager apiManager = ApiManager.INSTANCE;
                ReqLogout reqLogout = new ReqLogout();
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject body) {
                        // The error path only reports through the shared handler; no local session
                        // or token is touched.
                        ApiResponseHandler.INSTANCE.handleResponse(LogoutClickListener.this.host.getActivity(), response, body, null);
                    }

                    @Override
                    public void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int code) {
                        MyInfoRelatedActivity activity = LogoutClickListener.this.host.getActivity();
                        LogoutErrorAction logoutAction = new LogoutErrorAction(LogoutClickListener.this, response);
                        // Local SNS sessions are ended only after the server has accepted the
                        // logout.
                        NaverLoginManager.instance.logout(null);
                        if (PreferencesManager.preferences == null) {
                            PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                        }
                        SharedPreferences preferences = PreferencesManager.preferences;
                        // Kakao logout runs only for Kakao sign-ins, and the flag is then stored
                        // as false so it no longer reports a Kakao session.
                        if (preferences.getBoolean("key_is_kakao_login", false)) {
                            ErrorCallback logoutCallback = new ErrorCallback(null);
                            com.kakao.sdk.user.UserApiClient.getInstance().logout(logoutCallback);
                            // Lazily creates the shared editor, opening preferences first if they
                            // are still null, before the flag write.
                            if (PreferencesManager.editor == null) {
                                if (PreferencesManager.preferences == null) {
                                    PreferencesManager.preferences = HPApplication.getInstance().getSharedPreferences("HP_PREFERENCE", Context.MODE_PRIVATE);
                                }
                                SharedPreferences preferences2 = PreferencesManager.preferences;
                                PreferencesManager.editor = preferences2.edit();
                            }
                            SharedPreferences.Editor editor = PreferencesManager.editor;
                            editor.putBoolean("key_is_kakao_login", false);
                            editor.commit();
                        }
                        GoogleLoginManager.signOut$default(GoogleLoginManager.INSTANCE, activity, null, 2);
                        // Runs last, after all three sign-outs have been started, so the token
                        // wipe and navigation begin only then.
                        logoutAction.invoke();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call) {
                        PermissionActivity activity = LogoutClickListener.this.host.getActivity();
                        // A failed call only shows the network notice; the user stays logged in.
                        activity.showNetworkInvalid(null);
                    }
                };
                Objects.requireNonNull(apiManager);
                // A Retrofit client is obtained from the application context on each confirmation
                // and the call is queued, so the callback runs later.
                apiManager.enqueue(HPClientManager.getRetrofit$default(HPClientManager.INSTANCE, HPApplication.getInstance(), false, 2).create(HPApi.class).logout(), callback, true);
            }
        };
        String string3 = this.host.getActivity().getString(R.string.no);
        CommonPopup.show$default(commonPopup, string, 2, string2, yesListener, string3, null, false, true, null, 352);
    }

    /**
     * Despite its name, this runs on the success path: it carries the listener and the logout
     * response into ApiResponseHandler.handleErrorResponse$default, supplying a
     * LogoutSuccessAction as the follow-up.
     */
    public static final class LogoutErrorAction extends Lambda<Unit> implements Function0<Unit> {
        public final LogoutClickListener listener;
        public final Response<JsonObject> response;

        public LogoutErrorAction(LogoutClickListener logoutClickListener, Response<JsonObject> response) {
            super(0);
            this.listener = logoutClickListener;
            this.response = response;
        }

        @Override
        public Unit invoke() {
            ApiResponseHandler.handleErrorResponse$default(ApiResponseHandler.INSTANCE, this.listener.host.getActivity(), this.response, new LogoutSuccessAction(this), null, false, 24);
            return Unit.INSTANCE;
        }
    }
}
