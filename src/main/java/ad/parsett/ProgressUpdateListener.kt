/*
 * Copies each animated value into the owner's progress and reports it with the current status.
 * Mode 0, the final run, does only that. Other modes also flag a timeout once totalDuration has
 * passed since startTime, and they move status two to three after two thirds of the remaining
 * window.
 */
package ad.parsett

import android.animation.ValueAnimator
import android.os.SystemClock
import logging.AppLogger

class ProgressUpdateListener(private val mode: Int, private val owner: ParseAdTimer) :
	ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		when (mode) {
			0 -> {
				val e = animation.animatedValue as Float
				owner.progress = e
				owner.progressChangedListener.invoke(e, owner.status)
			}
			else -> {
				val e = animation.animatedValue as Float
				owner.progress = e
				owner.progressChangedListener.invoke(e, owner.status)
				//使用耗时限制流程
				if ((SystemClock.elapsedRealtime() - owner.startTime) >= owner.totalDuration && !owner.animEnded && !owner.timedOut && !owner.adComplete) {
					AppLogger.d(TimeOutMessage)
					owner.timedOut = true
					owner.completeProgress()
				}
				if (owner.status == STATUS_TWO) {
					val now = SystemClock.elapsedRealtime()
					val twoThreeDuration = owner.totalDuration - (owner.baseTime - owner.startTime)
					// If totalDuration is 1000 and baseTime is 100 after startTime, the window is
					// 900, so the switch comes at baseTime + 600.
					val toThreeTime = owner.baseTime + (twoThreeDuration * 2f / 3).toLong()
					AppLogger.d(TwoThreeDurationMessage(twoThreeDuration, toThreeTime))
					if (now > toThreeTime) {
						AppLogger.d(SwitchStatusThreeMessage)
						owner.status = STATUS_THREE
					}
				}
			}
		}
	}
}
