package app.googlelogin;

import e.f.a.b.l.d;
import e.f.a.b.l.i;

import g0.o.c.g;

/**
 * Runs the given action when the task completes. A null action makes completion do nothing.
 */
public final class SignInCompletionListener<TResult> implements d<Void> {

    public final g0.o.b.a callback;

    public SignInCompletionListener(g0.o.b.a callback) {
        this.callback = callback;
    }

    @Override
    public final void a(i<Void> it) {
        g.e(it, "it");
        {
            g0.o.b.a callback = this.callback;
            if (callback != null)
                callback.a();
        }
    }

}
