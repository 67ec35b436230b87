/*
 * Builds, when invoked, a log line naming a translate source.
 */
package app.util

import kotlin.jvm.internal.Lambda

class SetTranslateSourceLog(private val source: String) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "Firebase:: setTranslateSource: setTranslateSource->$source" }
