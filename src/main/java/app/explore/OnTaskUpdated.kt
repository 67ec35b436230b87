/*
 * Refreshes the one grid row whose post id matches the updated task's source URL. For a null task,
 * the lookup compares post ids against null.
 */
package app.explore

import task.DownloadTask2
import logging.AppLogger

class OnTaskUpdated(val fragment : ExploreFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val taskVO = value as DownloadTask2?
        AppLogger.log(InitListenerLog(taskVO))
        fragment.adapter?.currentList?.find { it -> it.postId() == taskVO?.mediaInfo?.sourceUrl }?.also {
            AppLogger.log(UpdateTaskLog(it))
            fragment.adapter?.refreshItem(it)
        }
    }

}
