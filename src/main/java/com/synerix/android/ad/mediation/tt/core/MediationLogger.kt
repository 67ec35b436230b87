package com.synerix.android.ad.mediation.tt.core

import analytics.LogLevelChecker
import android.util.Log

/** Whether the mediation adapters write their debug log; follows the app's log switch. */
object MediationLogger {
    fun isLoggable(): Boolean = LogLevelChecker.isLoggable(Log.DEBUG)
}
