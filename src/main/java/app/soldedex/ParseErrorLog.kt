/*
 * Message supplier carrying the MediaParser error text it was given.
 */
package app.soldedex


internal class ParseErrorLog(private val message: String) : Function0<Any> {
override fun invoke(): Any = "SoldeDex:: parse: MediaParser parse error:$message"
}
