/*
 * Supplies a fixed log message when invoked as a zero-argument function.
 */
package app.browser2

import kotlin.jvm.internal.Lambda

object NotAccessibleLogger : Lambda<String>(0), Function0<String> {
    override fun invoke() = "Browser:: toDownload: not canAccessExternalMediaStore "
}
