package com.hi.pineapple.feature.network.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * onError gets a code along with the response, while onFailure gets only the call.
 */
public interface ApiCallback {
    void onSuccess(Call<JsonObject> call, Response<JsonObject> response, JsonObject body);

    void onError(Call<JsonObject> call, Response<JsonObject> response, int code);

    void onFailure(Call<JsonObject> call);
}
