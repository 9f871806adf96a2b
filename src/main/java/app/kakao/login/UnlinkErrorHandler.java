package app.kakao.login;

import g0.k;
import g0.o.b.a;
import g0.o.b.l;
import g0.o.c.h;

public final class UnlinkErrorHandler extends h implements l<Throwable,k> {

	public final a<k> unlinkCallback;

	public UnlinkErrorHandler(a<k> unlinkCallback) {
		super(1);
		this.unlinkCallback = unlinkCallback;
	}

	/**
	 * The error is ignored; unlink() runs whatever the outcome and checks the login flag again
	 * itself.
	 */
	@Override public k g(Throwable error) {
		// 요청 결과와 관계없이 카카오 연결 끊기 진행
		KakaoLogin.INSTANCE.unlink(unlinkCallback);
		return k.a;
	}

}
