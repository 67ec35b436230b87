/*
 * Fetches the next timeline page and appends one bean per returned node to the activity's
 * batchItems. Each bean carries any download task already found for its caption. The list is then
 * pushed to the adapter and the load-more indicator is closed. UI work runs on the main
 * dispatcher.
 */
package app.click2

import downloads.DownloadTaskHelper
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import selnevia.instagram.video.downloader.photo.data.BatchBean
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BatchDownloadActivity.loadMore() {
    val parseResult = loadTimelineResource()
    withContext(Dispatchers.Main) {
        // Only a result with code 2000 and a non-null node list adds beans; any other outcome adds
        // nothing but still reaches the adapter update below.
        if (parseResult != null && parseResult.code == 2000) {
            if (parseResult.data?.nodes != null) {
                for (node in parseResult.data!!.nodes!!) {
                    val task = DownloadTaskHelper.findTask(this@loadMore, node.caption)
                    val bean = BatchBean(
                        node,
                        task,
                        this@loadMore is MySavedMediaActivity
                    )
                    // New beans follow the selection mode currently shown, so appended rows match
                    // the existing ones.
                    bean.isShowCheckBox = binding?.pageViewModel?.checkBoxVisible?.value == true
                    batchItems.add(bean)
                }
            }
        }
        // Runs on every outcome, so the load-more indicator always finishes.
        adapter.setItems(batchItems)
        binding?.refreshLayout?.finishLoadMore()
    }
}
