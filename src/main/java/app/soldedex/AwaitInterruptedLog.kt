/*
 * Message supplier for a server-parse wait that was interrupted.
 */
package app.soldedex


internal object AwaitInterruptedLog : Function0<Any> {
    override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse  await interruption !"
}
