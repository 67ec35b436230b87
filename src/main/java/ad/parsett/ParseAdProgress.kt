/*
 * Holds progress and step, formatting log text only when invoked.
 */
package ad.parsett

class ParseAdProgress(val progress: Float, val step: Int) : () -> Any {
    override fun invoke(): Any {
        return "ParseAdTT:: InsParseAdInterpolator: process: $progress, step: $step"
    }
}
