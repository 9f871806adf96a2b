/*
 * A no-argument function object. Its a() reaches the splash activity through owner.parent, calls
 * startInit, and then returns g0.k.a.
 */
package app.ui.listener;

import com.hi.pineapple.ui.activity.screen.SplashActivity;

/**
 * 스플래시 화면 - 초기화 실행
 */
public final class SplashInitFunction extends g0.o.c.h implements g0.o.b.a<g0.k> {
    public final SplashInitStep owner;

    public SplashInitFunction(SplashInitStep owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object a() {
        SplashActivity activity = owner.parent.activity;
        activity.startInit();
        return g0.k.a;
    }
}
