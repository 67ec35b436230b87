package app.perfproto

/**
 * One finished performance trace, built by its [Builder] and handed to the metric dispatcher.
 */
class TraceMetric private constructor(val name: String?) {
    class Builder {
        var name: String? = null

        fun build(): TraceMetric = TraceMetric(name)
    }
}
