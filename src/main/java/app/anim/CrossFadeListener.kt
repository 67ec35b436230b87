package app.anim

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.w_2

/**
 * The mode decides how target is cast: mode 1 holds the view to hide, mode 0 must be castable to
 * w_2.c.
 */
class CrossFadeListener private constructor(
    private val mode: Int,
    private val target: Any?,
    private val showView: View?
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fades [showView] in and [hideView] out following the animated value.
     */
    constructor(showView: View?, hideView: View?) : this(1, hideView, showView)

    /**
     * Invalidates the parent of the holder's outer view on every frame.
     */
    constructor(target: AnimatedHolder?, showView: View?) : this(0, target, showView)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> kotlin.with(target as w_2.c) {
                ((`this$0`.e.parent as View).invalidate())
            }
            else -> {
                // The animated value must be a Float. The two alphas always sum to 1: 0.25 shown
                // means 0.75 hidden.
                val alphaValue = animation.animatedValue as Float
                showView!!.alpha = alphaValue
                (target as View).alpha = 1 - alphaValue
            }
        }
    }
}
