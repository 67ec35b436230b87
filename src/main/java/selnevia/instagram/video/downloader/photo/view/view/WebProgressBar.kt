/*
 * Shows a thin page-load bar. A colored child view is sized to the progress fraction of the bar's
 * width, and a 96 dp image inside it slides across the filled part in an endless 1.5 s loop.
 * setProgress(Int) resizes the fill, shows the bar and restarts the loop when needed, and hides
 * the bar shortly after completion. Attaching and detaching start and stop the loop.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import selnevia.instagram.video.downloader.photo.R

@Suppress("DEPRECATION")
class WebProgressBar : FrameLayout {
    var progressRate = 0f
    private var progressAnimator: ValueAnimator? = null
    var progressView: FrameLayout? = null
    var animView: View? = null
    var animWidth = 0

    constructor(context: Context, set: AttributeSet) : super(context, set)

    init {
        progressView = FrameLayout(context)
        // -1 is MATCH_PARENT, so the fill covers the whole bar until setProgress narrows it.
        progressView!!.layoutParams = ViewGroup.LayoutParams(-1, -1)
        progressView!!.setBackgroundColor(-0x32e825)
        addView(progressView)
        animView = FrameLayout(context)
        animWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, context.resources.displayMetrics).toInt()
        animView!!.layoutParams = ViewGroup.LayoutParams(animWidth, -1)
        animView!!.setBackgroundResource(R.drawable.ic_progress_roll)
        progressView!!.addView(animView)
    }

    fun stopProgressAnimation() {
        val progressAnimator = progressAnimator
        if (progressAnimator != null && progressAnimator.isRunning) {
            progressAnimator.cancel()
        }
    }

    fun beginProgressAnimation() {
        stopProgressAnimation()
        // No loop is started once progress has reached 1.
        if (progressRate < 1) {
            val beginX = 0
            val beginY = 1
            progressAnimator = ValueAnimator.ofFloat(beginX.toFloat(), beginY.toFloat())
            progressAnimator!!.duration = 1500
            progressAnimator!!.interpolator = LinearInterpolator()
            progressAnimator!!.addUpdateListener { animator ->
                // Slides the image from just before the filled part to its end.
                val filled = progressView?.width ?: 0
                // For example, a fill of 300 px and an image of 96 px give -96 at the start, 102
                // at the midpoint and 300 at the end, so the image enters from off the left edge.
                animView?.translationX = (animator.animatedValue as Float) * (filled + animWidth) - animWidth
            }
            progressAnimator!!.repeatMode = ValueAnimator.RESTART
            progressAnimator!!.repeatCount = ValueAnimator.INFINITE
            progressAnimator!!.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        beginProgressAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    private fun setProgress(f: Float) {
        progressRate = f
        val view = progressView
        if (view != null) {
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                // Uses the bar's current width, so 0.45 of 400 px gives 180 px. Before layout the
                // width is 0.
                layoutParams.width = (f * width).toInt()
                progressView!!.layoutParams = layoutParams
            }
        }
    }

    fun setProgress(i: Int) {
        setProgress(i * 1.0f / 100)
        val isFinished = i >= 100
        // A bar hidden after completion comes back and restarts its loop when a value below 100
        // arrives.
        if (!isFinished && visibility == View.GONE) {
            visibility = View.VISIBLE
            beginProgressAnimation()
        }
        if (isFinished) {
            // At 100 or more, the bar hides after 600 ms unless a lower value arrived meanwhile.
            this.postDelayed({
                if (progressRate >= 1f) {
                    visibility = View.GONE
                    stopProgressAnimation()
                }
            }, 600L)
        }
    }
}
