/*
 * Lets a no-argument callback be passed where the Kakao SDK expects a Throwable handler, as in the
 * logout call in KakaoLogin.unlink.
 */
package app.kakao.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// 요청 결과와 관계없이 전달받은 콜백 호출
public final class ErrorCallback extends Lambda<Unit> implements Function1<Throwable,Unit> {

	public final Function0<Unit> callback;

	public ErrorCallback(Function0<Unit> callback) {
		super(1);
		this.callback = callback;
	}

	@Override public Unit invoke(Throwable error) {
		// The Throwable is ignored, and a null callback is simply skipped.
		if(callback != null) callback.invoke();
		return Unit.INSTANCE;
	}

}
