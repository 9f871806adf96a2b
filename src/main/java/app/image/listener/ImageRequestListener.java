/*
 * Glide listener for drawable loads that runs the supplied callback whenever a load fails and
 * otherwise leaves Glide's normal handling unchanged.
 */
package app.image.listener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageRequestListener implements RequestListener<Drawable> {
    public final Function0<Unit> onFailure;

    public ImageRequestListener(Function0<Unit> onFailure) {
        this.onFailure = onFailure;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        this.onFailure.invoke();
        // Returning false lets Glide go on to the target's own failure handling after the callback
        // has run.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        // False lets the target receive the drawable as usual.
        return false;
    }
}
