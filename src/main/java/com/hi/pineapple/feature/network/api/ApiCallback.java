package com.hi.pineapple.feature.network.api;

import com.google.gson.JsonObject;

import k0.b;
import k0.b0_2;

/**
 * onError gets a code along with the response, while onFailure gets only the call.
 */
public interface ApiCallback {
    void onSuccess(b<JsonObject> call, b0_2<JsonObject> response, JsonObject body);

    void onError(b<JsonObject> call, b0_2<JsonObject> response, int code);

    void onFailure(b<JsonObject> call);
}
