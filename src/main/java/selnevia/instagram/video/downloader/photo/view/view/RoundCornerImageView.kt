/*
 * Image view that clips its drawing to a rectangle whose corners are rounded by the card_radius
 * dimension.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import selnevia.instagram.video.downloader.photo.R

class RoundCornerImageView : AppCompatImageView {

    val clipPath = Path()

    val bounds = RectF()

    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects; the bottom pairs stay 0.
     */
    val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val padding = resources.getDimension(R.dimen.card_radius)
        // Only the top-left and top-right corners are rounded.
        radii[0] = padding
        radii[1] = padding
        radii[2] = padding
        radii[3] = padding
    }

    /**
     * The clip path is rebuilt on every draw from the current width and height, so a resize is
     * picked up; e.g. a 300x200 view clips to (0,0)-(300,200) with its top corners rounded.
     * Clipping before super.onDraw confines the image itself to that shape.
     */
    override fun onDraw(canvas: Canvas?) {
        bounds.left = 0f
        bounds.top = 0f
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()
        clipPath.reset()
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        canvas?.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
