package app.perftransport

import app.perfproto.ApplicationProcessState
import app.perfproto.TraceMetric

/** A metric waiting on the dispatcher's executor, with the process state it was taken in. */
class PendingMetric(val metric: TraceMetric, val appState: ApplicationProcessState)
