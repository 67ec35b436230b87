/*
 * Builds the log line lazily, prefixed with the fragment's log tag, after the storage-access
 * setup.
 */
package app.browser3

internal class InitDocumentLauncherLog(private val host: InsHomeFragment) : Function0<Any?> {
    override fun invoke(): Any = "${host.logTag}:: initSystemDocumentLauncher: 2"
}
