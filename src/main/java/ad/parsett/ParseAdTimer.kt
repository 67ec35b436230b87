/*
 * Drives a simulated progress value from 0 to 1 and reports each value with a status to
 * progressChangedListener. The constructor starts a slow animation toward 0.99 right away.
 * Finishing needs markParseComplete plus either markAdComplete or a timeout flagged by
 * ProgressUpdateListener. Once both hold, completeProgress swaps in a short accelerating run to 1,
 * and ParseAdAnimatorListener handles its end.
 */
package ad.parsett

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import logging.AppLogger
import stats.StayTimeStat

internal const val TAG_PARSE_AD_LOG = "ParseAdTT:: "

internal const val STATUS_ONE = 1
internal const val STATUS_TWO = 2
internal const val STATUS_THREE = 3

@Suppress("NAME_SHADOWING")
class ParseAdTimer(
	val totalDuration: Long, val progressChangedListener: (progress: Float, stage: Int) -> Unit
) {
	var progress = 0f
	var parseComplete = false
	var adComplete = false
	var timedOut = false
	var animEnded = false

	var status = STATUS_ONE

	var startTime = SystemClock.elapsedRealtime()
	var baseTime: Long = 0

	/**
	 * Lasts 1.6 times totalDuration, so 1000 gives 1600 ms, and the first animation is still
	 * running when the timeout check fires.
	 */
	var stageDuration = (totalDuration * 1.6f).toLong()

	val parseStat = StayTimeStat("parse_time_stay")

	var animator: ValueAnimator

	init {
		progressChangedListener.invoke(progress, status)
		animator = generateAnimator(0.99f, stageDuration, 1)
		animator.start()
	}

	fun markAdComplete() {
		if (!animEnded && !adComplete && !timedOut) {
			AppLogger.d(AdCompleteMessage)
			adComplete = true
			completeProgress()
		}
	}

	fun markParseComplete() {
		// Only the first call counts, and none after the final animation ends.
		if (!animEnded && !parseComplete) {
			AppLogger.d(ParseCompleteMessage)
			parseComplete = true
			completeProgress()
		}
	}

	fun completeProgress() {
		if (parseComplete && (adComplete || timedOut)) {
			AppLogger.d(FinishMessage)
			if (animator.isRunning) {
				animator.cancel()
			}
			status = STATUS_THREE
			SystemClock.elapsedRealtime()
			// The finish is scaled by the remaining distance: progress 0.9 gives 50 ms, which is
			// raised to the 150 ms floor, while progress 0 gives 500 ms.
			val duration = ((1f - progress) * 500).toLong()
			val duration2 = duration.coerceAtLeast(150L)
			animator = generateAnimator(1f, duration2, 0).apply {
				interpolator = AccelerateInterpolator()
				addListener(ParseAdAnimatorListener(this@ParseAdTimer))
			}
			animator.start()
		}
	}

	private fun generateAnimator(endFloat: Float, duration: Long, mode: Int): ValueAnimator {
		return ValueAnimator.ofFloat(progress, endFloat).apply {
			this.duration = duration
			this.interpolator = DecelerateInterpolator()
			addUpdateListener(ProgressUpdateListener(mode, this@ParseAdTimer))
		}
	}
}
