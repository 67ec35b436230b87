package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import selnevia.instagram.video.downloader.photo.R

/**
 * Ring whose arc eases toward progress one step at a time, with the percentage drawn in the
 * centre.
 */
class RingProgressBar (context: Context, attrs: AttributeSet):View (context, attrs) {
    private var ringColor = ContextCompat.getColor(context, android.R.color.white)
    private var progressColor = ContextCompat.getColor(context, R.color.colorAccent)

    private var ringWidth: Int
    private var textSize: Int
    private var textColor = ContextCompat.getColor(context, android.R.color.white)
    private var backgroundColor = Color.argb(102,0,0,0)
    private val textBounds = Rect()
    private var arcBounds = RectF()
    private var paint = Paint()
    private var displayedProgress = 0
    /**
     * Setting progress moves displayedProgress at most one step toward it. onDraw then keeps
     * stepping by one every 10 ms until the two match.
     */
    var progress: Int = 0
        set(value) {
            field = value
            when {
                // The first non-zero value jumps straight there, so the ring does not climb up
                // from zero.
                value > 0 && displayedProgress == 0 -> displayedProgress = value
                // A larger value advances one step per set. A smaller or zero value jumps there at
                // once.
                value > displayedProgress -> displayedProgress++
                else -> displayedProgress = value
            }
            postInvalidate()
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar)
        ringColor = attributes.getColor(0, ringColor)
        progressColor = attributes.getColor(1, progressColor)
        // The default ring width is 10 dp rounded to whole pixels, e.g. 30.5 truncates to 30 px at
        // density 3.
        ringWidth = attributes.getDimension(3, (context.resources.displayMetrics.density * 10 + 0.5f).toInt().toFloat()).toInt()
        textSize = attributes.getDimension(5, (context.resources.displayMetrics.density * 20 + 0.5f).toInt().toFloat()).toInt()
        textColor = attributes.getColor(4, textColor)
        backgroundColor = attributes.getColor(2, backgroundColor)

        attributes.recycle()

        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //draw background circle
        val x = (width/2).toFloat()
        val y = (width/2).toFloat()
        // The radius is measured to the middle of the stroke, so the ring's outer edge touches the
        // view's edge.
        var radius = ((width / 2) - (ringWidth / 2)).toFloat()
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        paint.strokeWidth = 0f
        // The fill stops at the ring's inner edge.
        canvas.drawCircle(x, y, radius-((ringWidth).toFloat()/2f), paint)
        //draw ring
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth.toFloat()
        paint.color = ringColor
        canvas.drawCircle(x, y, radius, paint)
        //draw arc
        arcBounds[(ringWidth /2).toFloat(), (ringWidth /2).toFloat(), (width - (ringWidth /2)).toFloat()] = (width - (ringWidth /2)).toFloat()
        paint.color = progressColor
        // Maps 0–100 to a sweep angle, e.g. 25 gives 90 degrees. Drawing starts at 270, the top.
        val result = displayedProgress * 360 /100
            canvas.drawArc(arcBounds, 270f, result.toFloat(), false, paint)
        //draw text
        val text = "${(displayedProgress *100) /100}%"
        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.textSize = textSize.toFloat()
        paint.strokeWidth = 0f
        textBounds[0, 0, 0] = 0
        paint.getTextBounds(text, 0, text.length, textBounds)
        canvas.drawText(text,
            (width /2 - textBounds.width() /2).toFloat(),
            height/2 - (paint.descent() + paint.ascent()) /2, paint)

        when {
            // Steps one unit toward progress and redraws after 10 ms.
            displayedProgress != progress -> {
                displayedProgress += if (displayedProgress < progress) {
                    1
                } else {
                    -1
                }
                postInvalidateDelayed(10)
            }
        }
    }
}
