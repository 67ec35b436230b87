/*
 * Compose modifier node that passes rotary events to two replaceable handler lambdas. A null
 * handler reports the event as not consumed.
 */
package rotary

internal class RotaryInputModifierNodeImpl(
    var preRotaryHandler: ((RotaryScrollEvent) -> Boolean)?,
    rotaryHandler: ((RotaryScrollEvent) -> Boolean)?
) : androidx.compose.ui.Modifier.Node(), RotaryInputModifierNode {

    // Starts with the second constructor argument.
    var rotaryHandler: ((RotaryScrollEvent) -> Boolean)? = rotaryHandler

    /**
     * Returning false lets the event go on to other nodes.
     */
    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean =
        rotaryHandler?.invoke(event) ?: false

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean =
        preRotaryHandler?.invoke(event) ?: false
}
