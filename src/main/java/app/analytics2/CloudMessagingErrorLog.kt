/*
 * Log message builder that formats the failed task's exception only when invoked.
 */
package app.analytics2

import com.google.android.gms.tasks.Task

class CloudMessagingErrorLog(val task: Task<String>) : Function0<Any> by({
    "Firebase:: initCloudMessaging: getInstanceId failed ${task.exception}"
})
