package app.perftransport

import app.perfproto.ApplicationProcessState
import app.perfproto.TraceMetric
import logging.AppLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends finished performance metrics on its own thread. Performance monitoring has no backend in
 * this build, so a metric goes to the app log.
 */
class MetricDispatcher {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun dispatch(metric: TraceMetric, appState: ApplicationProcessState) {
        AppLogger.d { "perf metric ${metric.name} ($appState)" }
    }
}
