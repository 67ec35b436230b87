/*
 * Builds a log line from the reference's element, read at invocation, so later writes appear.
 */
package app.browser2

import kotlin.jvm.internal.Ref

class ToDownloadLog(val sourceVideoRef: Ref.ObjectRef<String>) : Function0<Any> {
    override fun invoke(): Any {
        return "Browser:: toDownload: sourceVideo: ${sourceVideoRef.element}"
    }

}
