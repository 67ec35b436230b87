package app.soldedex

import app.util.RemoteConfigListener
import app.util.RemoteConfigManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.remoteconfig.ConfigUpdate
import logging.AppLogger

/**
 * Logs how a task ended, together with what started it: a parser error report or a config
 * update. A config update is reported to RemoteConfigManager.flagCache once its values are active.
 */
class ReportCompleteListener<T>(private val source: Any?) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            if (source is ConfigUpdate) {
                AppLogger.info(RemoteConfigListener.RemoteConfigUpdateLog(source))
                RemoteConfigManager.flagCache.postValue(true)
            } else {
                @Suppress("UNCHECKED_CAST")
                AppLogger.d(ReportTaskLog(task as Task<HttpsCallableResult>))
            }
        } else {
            AppLogger.d { "reportParserError: $source failed: ${task.exception?.message}" }
        }
    }
}
