package app.browser3

/**
 * Log text supplier for a tree picker that returned no uri.
 */
internal class DocumentResultEmptyLog(private val host: InsHomeFragment) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: initSystemDocumentLauncher: 1, no uri"
}
