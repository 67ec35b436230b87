package app.preview

/** Deferred log message for [app.logging.AppLogger]; built only when invoked. */
class PhotoUrlLogMessage(val url: String?) : () -> String {
    /**
     * A null url appears as the text "null".
     */
    override fun invoke(): String = "onBindViewHolder: photoView url: $url"
}
