/*
 * Text span that switches the paint between fill and stroke drawing from a DrawingStyle. For a
 * stroke it copies width and miter, maps the integer join and cap codes to Paint values and clears
 * any path effect. A null paint, or any other style, leaves the paint unchanged.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawing.DrawingStyle
import drawing.FillStyle
import drawing.StrokeStyle

internal class StrokeSpan(val style: DrawingStyle) : CharacterStyle(),
  UpdateAppearance {
  override fun updateDrawState(paint: TextPaint?) {
    if (paint == null) return
    if(style == FillStyle){
      paint.style = Paint.Style.FILL
    } else if (style is StrokeStyle){
      val lstyle = style as StrokeStyle
      paint.style = Paint.Style.STROKE
      paint.strokeWidth = lstyle.width
      paint.strokeMiter = lstyle.miter
      // Codes 1 and 2 pick round and bevel; 0 and any unknown code fall back to miter.
      paint.strokeJoin = when(lstyle.join){
        1 -> Paint.Join.ROUND
        2 -> Paint.Join.BEVEL
        0 -> Paint.Join.MITER
       else ->  Paint.Join.MITER
      }
      // Caps follow the same scheme: 1 is round, 2 is square, and every other code gives butt.
      paint.strokeCap = when(lstyle.cap){
        1 -> Paint.Cap.ROUND
        2 -> Paint.Cap.SQUARE
        0 -> Paint.Cap.BUTT
        else ->  Paint.Cap.BUTT
      }
      paint.pathEffect = null
    }
  }
}
