package rotary

/**
 * Node that handles [RotaryScrollEvent]s, with a pre-handler and a handler.
 */
interface RotaryInputModifierNode : androidx.compose.ui.node.DelegatableNode {
    /**
     * The implementation returns false whenever the matching handler is unset.
     */
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
