/*
 * Is attached only to the final animation. When that animation ends, it reports progress 1 with
 * the current status, ends the stay-time stat, and sets animEnded so that later completion calls
 * are ignored.
 */
package ad.parsett

import android.animation.Animator
import logging.AppLogger

class ParseAdAnimatorListener(private val owner: ParseAdTimer) : Animator.AnimatorListener {
	override fun onAnimationRepeat(animator: Animator) {
	}

	override fun onAnimationEnd(animator: Animator) {
		AppLogger.d(FinishEndMessage)
		owner.progressChangedListener.invoke(1f, owner.status)
		owner.parseStat.end()
		owner.animEnded = true
	}

	override fun onAnimationCancel(animator: Animator) {
	}

	override fun onAnimationStart(animator: Animator) {
	}
}
