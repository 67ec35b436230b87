package selnevia.instagram.video.downloader.photo.data

import lanrovan.model.InsPostEdge
import task.DownloadTask2

/**
 * One row of a batch (profile/collection) list: the post, the download task found for it by
 * caption (null when none yet), and whether the list is the saved-media (collect) one.
 */
class BatchBean(
    val timelineDataNode: InsPostEdge,
    var taskVO: DownloadTask2?,
    val isCollect: Boolean = false,
) {
    var isChecked: Boolean = false
    var isLoading: Boolean = false
    var isShowCheckBox: Boolean = false
}
