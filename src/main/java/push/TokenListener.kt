/*
 * Handles the outcome of a registration-token fetch: a failure is only logged and leaves any
 * stored token unchanged, while a success stores the token and logs it.
 */
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLogger

/**
 * Receives the FCM registration token and keeps it in MessagingHelper.
 */
object TokenListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            AppLogger.info { "Fetching FCM registration token failed: ${task.exception}" }
            return
        }
        MessagingHelper.token = task.result
        AppLogger.info { "FCM registration token: ${task.result}" }
    }
}
