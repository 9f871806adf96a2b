/*
 * Bridges the ApiCallback interface to an AppBaseActivity and two Function1 callbacks, sending
 * responses and errors through ApiResponseHandler and a failed call straight to the activity's
 * network error.
 */
package app.network;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import app.account.util.AppBaseActivity;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Response;

public final class ApiCallbackImpl implements ApiCallback {
    public final AppBaseActivity activity;
    public final Function1 successCallback;
    public final Function1 failureCallback;

    public ApiCallbackImpl(AppBaseActivity appBaseActivity, Function1 successCallback, Function1 failureCallback) {
        this.activity = appBaseActivity;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onSuccess(Call<JsonObject> call, Response<JsonObject> apiResponse, int code) {
        // Mask 16 keeps both callbacks and forces showReturnDesc false, so a non-zero returnCode
        // reaches failureCallback, or the network error when that callback is null.
        ApiResponseHandler.handleResponse$default(ApiResponseHandler.INSTANCE, this.activity, apiResponse, this.successCallback, this.failureCallback, false, 16);
    }

    @Override
    public void onFailure(Call<JsonObject> call) {
        AppBaseActivity appBaseActivity = this.activity;
        // No response exists here, so neither callback runs.
        appBaseActivity.showNetworkError(null);
    }

    @Override
    public void onError(Call<JsonObject> call, Response<JsonObject> apiResponse, JsonObject jsonObject) {
        ApiResponseHandler.INSTANCE.handleError(this.activity, apiResponse, jsonObject, null);
    }
}
