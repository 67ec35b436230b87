package app.soldedex

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import logging.AppLogger

/**
 * Logs the outcome of one parser-error report.
 */
internal class ReportCompleteListener(private val error: String) : OnCompleteListener<HttpsCallableResult> {
    override fun onComplete(task: Task<HttpsCallableResult>) {
        if (task.isSuccessful) {
            AppLogger.d(ReportTaskLog(task))
        } else {
            AppLogger.d { "reportParserError: $error failed: ${task.exception?.message}" }
        }
    }
}
