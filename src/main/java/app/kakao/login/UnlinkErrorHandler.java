/*
 * Handles the result of the SDK unlink request by calling KakaoLogin.unlink with the stored
 * callback, which logs out and clears the Kakao login flag.
 */
package app.kakao.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnlinkErrorHandler extends Lambda<Unit> implements Function1<Throwable,Unit> {

	public final Function0<Unit> unlinkCallback;

	public UnlinkErrorHandler(Function0<Unit> unlinkCallback) {
		super(1);
		this.unlinkCallback = unlinkCallback;
	}

	/**
	 * The Throwable is ignored, so the local logout runs even when the unlink request fails.
	 */
	@Override public Unit invoke(Throwable error) {
		// 요청 결과와 관계없이 카카오 연결 끊기 진행
		KakaoLogin.INSTANCE.unlink(unlinkCallback);
		return Unit.INSTANCE;
	}

}
