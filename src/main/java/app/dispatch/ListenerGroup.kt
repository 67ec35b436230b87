package app.dispatch

/**
 * Listeners that a kind-7 [TaskRunnable] hands one value to, in the order they were added.
 */
class ListenerGroup {
    val listeners = ArrayList<(Any?) -> Unit>()
}
