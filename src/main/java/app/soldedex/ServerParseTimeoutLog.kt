/*
 * Fixed message supplier for a server parse that timed out.
 */
package app.soldedex


internal object ServerParseTimeoutLog : Function0<Any> {
    override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse time out !"
}
