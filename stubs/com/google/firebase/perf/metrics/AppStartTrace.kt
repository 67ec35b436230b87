// Stand-in for Firebase Performance's app start trace (com.google.firebase:firebase-perf), which no
// registry here serves: the trace's metrics go to the app's metric dispatcher.
package com.google.firebase.perf.metrics

import app.perftransport.MetricDispatcher

class AppStartTrace(val transportManager: MetricDispatcher)
