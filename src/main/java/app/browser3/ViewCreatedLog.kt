/*
 * A deferred log line giving a parse result's code, prefixed with the fragment's log tag; both
 * values are read only when it is invoked.
 */
package app.browser3

import network.ParseResult
import lanrovan.model.InsPostData

internal class ViewCreatedLog(
    private val host: InsHomeFragment,
    private val parseResponse: ParseResult<InsPostData>
) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: onViewCreated: parseResponse.code: ${parseResponse.code}"
}
