/*
 * Builds a log message from the string currently held in the shared reference, read at the time of
 * invocation.
 */
package app.browser2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SourceDisplayLogger(private val sourceDisplay: Ref.ObjectRef<String>) :
        Lambda<String>(0), Function0<String> {
    override fun invoke() = "Browser:: toDownload: sourceDisplay: ${sourceDisplay.element}"
}
