/*
 * Builds the log line for a subscribed parse result's code, formed each time invoke is called.
 */
package app.click2

import lanrovan.model.InsPostData
import kotlin.jvm.internal.Lambda
import network.ParseResult

class SubscribeCodeLog(val result: ParseResult<InsPostData>) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = "Personal:: subscribe: =============>code: ${result.code}"
}
