package app.soldedex

import network.ParseResult

/**
 * Mutable holder for a parse response and message; both start null.
 */
class ParseState<R> {
    var response: ParseResult<R>? = null
    var message: String? = null
}
