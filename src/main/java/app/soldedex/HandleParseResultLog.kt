/*
 * Message supplier that calls AppHooks.instance.addParseCode() and reads the result code from the
 * reference each time it is invoked, not when it is built.
 */
package app.soldedex

import lanrovan.model.InsPostData
import kotlin.jvm.internal.Ref
import network.ParseResult
import app.embed.AppHooks

internal class HandleParseResultLog(private val result: Ref.ObjectRef<ParseResult<InsPostData>>) : Function0<Any> {
override fun invoke(): Any =
    "SoldeDex:: handleParseWork: server codes: ${AppHooks.instance.addParseCode()} ### result code ${result.element.code}"
}
