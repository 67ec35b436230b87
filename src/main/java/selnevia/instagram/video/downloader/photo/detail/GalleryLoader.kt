package selnevia.instagram.video.downloader.photo.detail

import app.dispatch.TaskRunnable
import kotlinx.coroutines.CoroutineScope
import selnevia.instagram.video.downloader.photo.App

/**
 * The collect-detail fetch of the gallery page: a post saved to a collection is loaded by its
 * collect id. Its success step is TaskRunnable kind 13 (binds the task) and its failure step kind
 * 14 (logs collect_detail_parse_failed and hands the id to the failure handler).
 * No collect-detail source exists in this app (nothing in it fetches a post by collect id), so
 * there is nothing to fetch: every load reports failure through kind 14 on the main thread.
 */
internal class GalleryLoader(
    private val collectId: String,
    private val activity: PostGalleryDetailActivity,
    private val sourceUrl: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        App.instance?.mainHandler?.post(TaskRunnable(collectId, sourceUrl ?: ""))
    }
}
