package selnevia.instagram.video.downloader.photo.data

import lanrovan.model.InsPostEdge
import task.DownloadTask2

/**
 * One row of a batch-download grid: the timeline post, its download task once one exists, and
 * the row's selection state. isCollect marks rows of the saved-media (collection) screen.
 */
class BatchBean(
    val timelineDataNode: InsPostEdge,
    var taskVO: DownloadTask2?,
    val isCollect: Boolean = false
) {
    var isChecked: Boolean = false
    var isShowCheckBox: Boolean = false
    var isLoading: Boolean = false
}
