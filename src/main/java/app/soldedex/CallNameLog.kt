/*
 * Message supplier naming the callable function used for parsing.
 */
package app.soldedex


internal class CallNameLog(private val callName: String) : Function0<Any> {
override fun invoke(): Any = "SoldeDex:: handleParseWork: callName: $callName"
}
