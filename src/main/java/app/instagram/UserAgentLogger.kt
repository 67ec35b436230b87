/*
 * Builds a log message that includes the given user agent string.
 */
package app.instagram

import kotlin.jvm.internal.Lambda

internal class UserAgentLogger(
    private val userAgent: String
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "parse: userAgent: $userAgent"
}
