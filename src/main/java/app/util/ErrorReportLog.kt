/*
 * Builds, when invoked, a log line from a URL, an error detail and a description.
 */
package app.util

import kotlin.jvm.internal.Lambda

class ErrorReportLog(
    private val url: String,
    private val errDetail: String,
    private val desc: String
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = "autoReportError: url: $url, errDetail: $errDetail, desc: $desc"
}
