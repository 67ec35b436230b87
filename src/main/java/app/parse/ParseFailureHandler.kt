package app.parse

import androidx.lifecycle.MutableLiveData
import logging.AppLogger

/**
 * Hears of a saved-collection item whose detail parse failed (TaskRunnable kind 14). Guess from
 * that one caller: the failure is logged, and a final one (no retry coming) is posted as the
 * collect id in [failedCollectId] for a page waiting on it. Little else is known of this class.
 */
object ParseFailureHandler {

    val failedCollectId = MutableLiveData<String>()

    fun onFailed(collectId: String, retry: Boolean) {
        AppLogger.log { "collect detail parse failed: collectId: $collectId, retry: $retry" }
        if (!retry) failedCollectId.postValue(collectId)
    }
}
