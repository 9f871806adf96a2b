package com.hi.pineapple.feature.network.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onSuccess gets a successful response with its returnCode header, onError an error response with
 * its parsed error body, and onFailure only the call.
 */
public interface ApiCallback {
    void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject body);

    void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int code);

    void onFailure(Call<JsonObject> call);
}
