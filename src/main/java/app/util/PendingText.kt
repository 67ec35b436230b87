package app.util

/**
 * Shared across the process. It starts empty and is lost when the process ends.
 */
object PendingText { var value: String = "" }
