/*
 * Animates a view's height by writing each frame's animated Int into its layout params and
 * requesting a new layout.
 */
package ui.anim

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HeightUpdateListener(val view : View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams : ViewGroup.LayoutParams = view.layoutParams
        // The animator must produce Int values, as ValueAnimator.ofInt does; any other value type
        // fails this cast.
        layoutParams.height = (valueAnimator.animatedValue as Int)
        view.requestLayout()
    }
}
