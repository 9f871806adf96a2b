package app.kakao.callback;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.api.ApiCallback;

import g0.k;
import g0.o.b.a;

import k0.b0_2;

public final class UnlinkApiCallback implements ApiCallback {

	public final a<k> callback;

	public UnlinkApiCallback(a<k> callback) {
		this.callback = callback;
	}

	/**
	 * All three outcomes lead to the same unlink call, so the callback path does not depend on the
	 * server's answer.
	 */
	@Override
	public void onSuccess(k0.b<JsonObject> call, b0_2<JsonObject> response, JsonObject body) {
		UnlinkManager.INSTANCE.unlink(callback);
	}

	@Override
	public void onError(k0.b<JsonObject> call, b0_2<JsonObject> response, int errorCode) {
		UnlinkManager.INSTANCE.unlink(callback);
	}

	@Override
	public void onFailure(k0.b<JsonObject> call) {
		UnlinkManager.INSTANCE.unlink(callback);
	}

}
