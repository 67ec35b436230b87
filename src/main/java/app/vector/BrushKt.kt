package app.vector

import attrs.ComplexColor
import graphics.BrushBase
import graphics.ShaderFill
import graphics.SolidFill
import graphics.colorOf

/**
 * Creates a [BrushBase] for this [ComplexColor], or null if it isn't valid.
 */
internal fun ComplexColor.toBrush(): BrushBase? {
  // An invalid color yields no brush at all, not a default fill. A gradient takes precedence over
  // the plain color.
  if (!isValid) return null

  return if (gradient != null) {
    ShaderFill(gradient)
  } else {
    SolidFill(colorOf(color))
  }
}
