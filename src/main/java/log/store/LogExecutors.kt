/*
 * Holds three separate named executors for saving, zipping and sending logs, each created only on
 * first use.
 */
package log.store

import executors.ThreadExecutors

object LogExecutors {
    val saveLogExecutor by lazy { ThreadExecutors.newNamedExecutor("thread-save-log") }
    val zipLogExecutor by lazy { ThreadExecutors.newNamedExecutor("thread-zip-log") }
    val sendLogExecutor by lazy { ThreadExecutors.newNamedExecutor("thread-send-log") }
}
