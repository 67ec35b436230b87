package ad.parsett

import app.embed.AppHooks

/**
 * What the parse-ad progress reports go to: [callback] gets each (progress, step), and a current
 * hook that is an [AdSession] is told when progress reaches 1.
 */
object ParseAdState {
    var callback: ((Float, Int) -> Unit)? = null

    /** A hook for the time an ad is shown during parsing; [onComplete] runs when progress is full. */
    open class AdSession(val onComplete: (() -> Unit)? = null) : AppHooks()
}
