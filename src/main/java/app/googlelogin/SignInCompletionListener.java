/*
 * Adapts an optional no-argument Kotlin callback to a Play services completion listener. When the
 * task completes, successfully or not, the callback runs if one was given.
 */
package app.googlelogin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SignInCompletionListener<TResult> implements OnCompleteListener<Void> {

    /**
     * May be null, in which case completion does nothing.
     */
    public final Function0<Unit> callback;

    public SignInCompletionListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        {
            Function0<Unit> callback = this.callback;
            if (callback != null)
                callback.invoke();
        }
    }

}
