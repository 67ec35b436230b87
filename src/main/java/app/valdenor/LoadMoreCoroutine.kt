/*
 * Appends the next page of timeline posts to the fragment's batch list and refreshes its adapter.
 * The timeline is loaded on the caller's dispatcher. Only the list, adapter and refresh-layout
 * updates are switched to the main thread.
 */
package app.valdenor

import selnevia.instagram.video.downloader.photo.data.BatchBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import qh.PostDataLogMessage
import qh.PostTaskBuilder
import app.download.list.AccountHelper

suspend fun loadMore(fragment: ValdeNorFragment) {
    val instagramResult = fragment.loadTimeline()
    withContext(Dispatchers.Main) {
        // Only a result with code 2000 adds items. A null or failed result still resets the
        // adapter and ends the load-more spinner below.
        if (instagramResult != null && instagramResult.code == 2000) {
            val allEdges = instagramResult.data?.nodes
            if (allEdges != null) {
                for (timeLineDataNode in allEdges) {
                    // An existing download task matched by caption is reused. Otherwise a new task
                    // is built from the post data, and with no post data or no caption the batch
                    // gets a null task.
                    val downloadTask = AccountHelper.findTask(fragment.context, timeLineDataNode.caption)
                        ?: run {
                            val postData = timeLineDataNode.postData
                            if (postData != null) {
                                AppLogger.log(PostDataLogMessage(postData))
                                timeLineDataNode.caption?.let { PostTaskBuilder.build(it, postData) }
                            } else {
                                null
                            }
                        }
                    val batch = BatchBean(
                        timeLineDataNode,
                        downloadTask
                    )
                    // Each appended item copies the current check-box mode, so new rows match the
                    // rows already shown.
                    val checkBoxVisible =
                        fragment.binding?.viewModel?.checkBoxVisible?.value == true
                    batch.isShowCheckBox = checkBoxVisible
                    fragment.batchList.add(batch)
                }
            }
        }
        // Runs even when nothing was added, so the load-more state always finishes.
        fragment.adapter.setItems(fragment.batchList)
        fragment.refreshLayout?.finishLoadMore()
    }
}
