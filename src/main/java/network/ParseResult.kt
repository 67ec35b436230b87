package network

/**
 * The outcome of one parse: the url it concerns, a code (2000 is success, an HTTP status or one of
 * the ErrorCodes otherwise), a message and the parsed data (null when the parse failed).
 */
data class ParseResult<T>(
    val url: String,
    val code: Int,
    val message: String,
    val data: T?
)
