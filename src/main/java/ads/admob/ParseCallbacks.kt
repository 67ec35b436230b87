package ads.admob

/**
 * Holds the callback to run when a parse completes; the home page sets it when it is created.
 */
object ParseCallbacks {
    var onParseComplete: ((Boolean) -> Unit)? = null
}
