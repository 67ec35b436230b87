/*
 * For each removed download task, finds the adapter item whose post id equals the task's source
 * URL. It clears that item's cached task and refreshes the row, so ExploreItemClick builds a new
 * task next time.
 */
package app.explore

import task.DownloadTask2

class OnTaskListUpdated(val fragment: ExploreFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val taskVOList = value as List<DownloadTask2>
        taskVOList.forEach { taskVO ->
            fragment.adapter?.currentList?.find { it -> it.postId() == taskVO.mediaInfo.sourceUrl }
                ?.also {
                    it.task = null
                    fragment.adapter?.refreshItem(it)
                }
        }
    }
}
