/*
 * Zero-argument Kotlin function that calls reattachScrollListener on its owning CoverScrollBinder
 * and returns Unit; bind stores it as the binder's onKeyboardHidden.
 */
package app.account.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollResetCallback extends Lambda<Unit> implements Function0<Unit> {

    public final CoverScrollBinder owner;

    public ScrollResetCallback(CoverScrollBinder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        this.owner.reattachScrollListener();
        return Unit.INSTANCE;
    }
}
