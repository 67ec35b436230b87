package app.ads.config

/** Holds an optional callback set at runtime. */
object AdInitCallbackHolder {
    /**
     * Null means no callback is set, so callers must check before invoking it.
     */
    var initCallback: (() -> Unit)? = null
}
