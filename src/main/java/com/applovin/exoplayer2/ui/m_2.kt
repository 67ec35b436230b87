package com.applovin.exoplayer2.ui

import android.animation.ValueAnimator
import selnevia.instagram.video.downloader.photo.view.view.WebProgressBar

/**
 * Drives WebProgressBar's looping image: the animated value 0..1 moves it from just left of the
 * filled part to its right end.
 */
class m_2(private val bar: WebProgressBar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val filled = bar.progressView ?: return
        val value = animation.animatedValue as Float
        bar.animView?.translationX = (filled.width + bar.animWidth) * value - bar.animWidth
    }
}
