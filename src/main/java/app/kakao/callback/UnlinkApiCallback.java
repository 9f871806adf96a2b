/*
 * Turns a no-argument callback into an ApiCallback that runs NaverLoginManager.logout2 with that
 * callback on every outcome: error, success or failure.
 */
package app.kakao.callback;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Response;

public final class UnlinkApiCallback implements ApiCallback {

	public final Function0<Unit> callback;

	public UnlinkApiCallback(Function0<Unit> callback) {
		this.callback = callback;
	}

	@Override
	public void onError(Call<JsonObject> call, Response<JsonObject> response, JsonObject body) {
		// All three outcomes are handled the same way, so the call, response, body and error code
		// are ignored.
		NaverLoginManager.INSTANCE.logout2(callback);
	}

	@Override
	public void onSuccess(Call<JsonObject> call, Response<JsonObject> response, int errorCode) {
		NaverLoginManager.INSTANCE.logout2(callback);
	}

	@Override
	public void onFailure(Call<JsonObject> call) {
		NaverLoginManager.INSTANCE.logout2(callback);
	}

}
