package app.instagram

import kotlin.jvm.internal.Lambda

/**
 * Every call yields the same message whatever the cookie holds.
 */
internal class CookieLogger(
    private val cookie: String
) : Lambda<String>(0), () -> String {
    // The cookie value is a session secret and is kept out of the message
    override fun invoke(): String = "parse: cookie: <redacted>"
}
