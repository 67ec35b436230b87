package app.soldedex

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLogger

/**
 * Logs how a task ended, together with what started it (a parser error report or a config
 * update).
 */
class ReportCompleteListener<T>(private val source: Any?) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            AppLogger.info { "onComplete: success, source: $source" }
        } else {
            AppLogger.info { "onComplete: failed, source: $source, exception: ${task.exception}" }
        }
    }
}
