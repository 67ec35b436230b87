/*
 * Thin progress bar that fills a share of its width from the start edge, mirrored for
 * right-to-left locales. Callers drive it through setProgress. That call shows the view, sets a
 * floor of 33, starts an endlessly repeating animator whose frames move an offset and redraw, and
 * hides the bar 600 ms after it reaches 100. The animator is stopped on detach and resumed on
 * attach if the bar is still unfinished.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import selnevia.instagram.video.downloader.photo.R

import java.util.Locale

import kotlin.math.max

class AnimProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs), ValueAnimator.AnimatorUpdateListener {

    /**
     * Each animator frame moves this by 10 px, or by -10 in RTL.
     */
    private var offset = 0f
    private var color = 0
    private var rtl: Boolean = false
    private val bounds = Rect()
    private val paint = Paint()
    private var progress = 0

    private var animator: ValueAnimator? = null

    init {
        init(attrs, 0)
    }

    fun init(attrs: AttributeSet?, defStyle: Int) {
        // Direction is read once, from the default locale when the view is built.
        rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        color = resources.getColor(R.color.colorAccent)
        val mTransform = Matrix()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val extend = if (rtl) width * 0.9f else width * 0.1f
        // Once the offset runs past the far edge, it wraps to 10% of the width, or 90% in RTL. For
        // example, with width 1000 in LTR, an offset of 1005 becomes 100.
        val from = if (rtl) offset < 0 else offset > width
        val speed = if (rtl) -10f else 10f
        offset = if (from) {
            extend
        } else {
            offset + speed
        }
        invalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.save()

        // For width 1000 and progress 40, LTR fills 0 to 400 and RTL fills 600 to 1000.
        val start: Float = if (rtl) (1 * width * (1 - progress * 1.0f / 100)) else (1 * width * (0).toFloat())
        val end: Float = if (rtl) (1 * width * (1.0f)) else (1 * width * (progress * 1.0f / 100))
        bounds.set(start.toInt(), 0, end.toInt(), height)
        canvas?.clipRect(bounds)
        canvas?.drawColor(color)

        canvas?.restore()
    }

    fun setProgress(progress: Int) {
        // Values under 33 are raised to 33, so setProgress(10) draws a third-full bar.
        this.progress = max(progress, 33)
        if (this.progress < 100) {
            visibility = View.VISIBLE
        }
        invalidate()

        // A new animator is built only when none exists or the old one has stopped, so repeated
        // calls share one running animation.
        if (animator == null || !animator!!.isRunning) {
            if (animator != null) animator!!.cancel()
            animator = ValueAnimator.ofFloat(0f, 100f)
            animator!!.addUpdateListener(this)
            animator!!.repeatMode = ValueAnimator.RESTART
            animator!!.repeatCount = ValueAnimator.INFINITE
            animator!!.duration = 1500
            animator!!.interpolator = LinearInterpolator()
            animator!!.start()
        }

        if (this.progress >= 100) {
            postDelayed({
                // The check is repeated because a call within the 600 ms delay may have set a
                // lower value.
                if (this.progress >= 100) {
                    this.visibility = View.GONE
                    animator?.cancel()
                }
            }, 600)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animator != null && !animator!!.isRunning && this.progress < 100) {
            animator!!.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops frame callbacks from invalidating a view that is no longer
        // attached.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
