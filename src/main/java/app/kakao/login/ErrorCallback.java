package app.kakao.login;

import g0.k;
import g0.o.b.a;
import g0.o.b.l;
import g0.o.c.h;

// 요청 결과와 관계없이 전달받은 콜백 호출
public final class ErrorCallback extends h implements l<Throwable,k> {

	public final a<k> callback;

	public ErrorCallback(a<k> callback) {
		super(1);
		this.callback = callback;
	}

	/**
	 * The error is ignored; the callback, if given, runs on success and failure alike.
	 */
	@Override public k g(Throwable error) {
		if(callback != null) callback.a();
		return k.a;
	}

}
