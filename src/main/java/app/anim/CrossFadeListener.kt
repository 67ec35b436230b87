package app.anim

import android.animation.ValueAnimator
import android.view.View

/** Fades viewIn in and viewOut out as the animated fraction goes from 0 to 1. */
class CrossFadeListener(private val viewIn: View, private val viewOut: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        viewIn.alpha = fraction
        viewOut.alpha = 1f - fraction
    }
}
