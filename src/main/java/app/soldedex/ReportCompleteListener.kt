package app.soldedex

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.util.RemoteConfigListener
import app.util.RemoteConfigManager
import com.google.firebase.remoteconfig.ConfigUpdate
import logging.AppLogger

/**
 * Logs how a task ended, together with what started it (a parser error report or a config
 * update); a config update is reported to RemoteConfigManager.flagCache.
 */
class ReportCompleteListener<T>(private val source: Any?) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            AppLogger.info { "onComplete: success, source: $source" }
            // A config update counts once its values are active: log the keys and tell observers.
            if (source is ConfigUpdate) {
                AppLogger.info(RemoteConfigListener.RemoteConfigUpdateLog(source))
                RemoteConfigManager.flagCache.postValue(true)
            }
        } else {
            AppLogger.info { "onComplete: failed, source: $source, exception: ${task.exception}" }
        }
    }
}
