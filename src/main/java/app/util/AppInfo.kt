package app.util

/** App-wide text settings. */
object AppInfo {
    /** Suffix of the string variants a TranslateTextView shows instead; empty shows the plain strings. */
    var PENDING_TEXT = ""
}
