/*
 * Adapts ApiCallback to one optional no-argument function: error, success and failure all end by
 * invoking the same callback, so a caller that only needs to know the request finished can pass a
 * single lambda. The response body, the int argument and the error JsonObject are ignored. A null
 * callback makes each method do nothing after its parameter checks.
 */
package app.ui.listener;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

public final class CallbackAdapter implements ApiCallback {
    public final Function0 callback;

    public CallbackAdapter(Function0 aVar) {
        this.callback = aVar;
    }

    @Override
    public void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject jsonObject) {
        // These Kotlin checks throw before the callback runs if call or response is null.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Function0 aVar = this.callback;
        if (aVar != null) {
            aVar.invoke();
        }
    }

    @Override
    public void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int i) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Function0 aVar = this.callback;
        if (aVar != null) {
            aVar.invoke();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        Function0 aVar = this.callback;
        if (aVar != null) {
            aVar.invoke();
        }
    }
}
