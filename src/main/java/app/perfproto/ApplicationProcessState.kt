package app.perfproto

/** The app's process state recorded with a metric. */
enum class ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
