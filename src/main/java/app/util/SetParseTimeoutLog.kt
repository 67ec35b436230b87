/*
 * Builds, when invoked, a log line reporting a parse timeout value.
 */
package app.util

import kotlin.jvm.internal.Lambda

class SetParseTimeoutLog(private val timeoutMs: Long) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "Firebase:: setParseTimeout: [RemoteConfigManager]setParseTimeout=$timeoutMs" }
