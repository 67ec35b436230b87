/*
 * Text span that applies a shader brush and an optional alpha to the paint when text is drawn. The
 * shader needs the text size held in color, and it is cached with that size, so it is rebuilt only
 * when the size changes. Until the size is set, only the alpha is applied.
 */
package app.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size as PackedSize
import androidx.compose.ui.graphics.ShaderBrush as ShaderSource
import kotlin.math.roundToInt

internal class BrushSpan(
  val brush: ShaderSource,
  val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
  // The text's size, set by whoever lays the text out; the shader is made for it.
  var color: PackedSize = PackedSize.Unspecified


  internal var shaderCache: Pair<PackedSize, Shader>? = null
  override fun updateDrawState(textPaint: TextPaint) {
    if (!alpha.isNaN()) {
      // Alpha is clamped to 0..1 and scaled to 0..255; 0.5 gives 127.5, which rounds to 128. A NaN
      // alpha leaves the paint's alpha unchanged.
      textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }

    if (color == PackedSize.Unspecified) {
      return
    }



    val shader: Shader = shaderCache?.let { cache ->
      val (cachedColor: PackedSize, cachedShader: Shader) = cache
      when {
        cachedColor == color -> cachedShader
        else -> null
      }
    } ?: brush.createShader(color)


    textPaint.shader = shader
    shaderCache = color to shader
  }
}
