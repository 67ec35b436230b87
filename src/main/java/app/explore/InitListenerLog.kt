/*
 * Function object that builds AppLogger's message for a download task update.
 */
package app.explore

import task.DownloadTask2

class InitListenerLog(val task : DownloadTask2?) : Function0<String> {
    override fun invoke(): String {
        return "initListener: taskVO: ${task}"
    }
}
