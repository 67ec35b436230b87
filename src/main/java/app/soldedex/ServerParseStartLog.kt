/*
 * Message supplier that records the URL when a server parse starts.
 */
package app.soldedex


internal class ServerParseStartLog(private val url: String) : Function0<Any> {
    override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse start : url = $url"
}
