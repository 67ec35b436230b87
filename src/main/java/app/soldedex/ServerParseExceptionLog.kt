/*
 * Message supplier that embeds the exception's message; a null exception prints "null".
 */
package app.soldedex


internal class ServerParseExceptionLog(private val exception: Exception?) : Function0<Any> {
override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse failed ! 【${exception?.message}】"
}
