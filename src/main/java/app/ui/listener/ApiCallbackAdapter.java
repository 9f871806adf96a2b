/*
 * Adapts one zero-argument action to ApiCallback by running it on error, success and failure
 * alike, so the caller learns only that a request finished, not how it ended. Every handler
 * ignores its call, response and code arguments, and a null action makes every handler do nothing.
 */
package app.ui.listener;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Response;

public final class ApiCallbackAdapter implements ApiCallback {

    public final Function0 callback;

    public ApiCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject resObj) {
        Function0 action = callback;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    public void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int code) {
        Function0 action = callback;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call) {
        Function0 action = callback;
        if (action != null) {
            action.invoke();
        }
    }
}
