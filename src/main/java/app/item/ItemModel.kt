package app.item

import lanrovan.model.InsPostData
import task.DownloadTask2

/**
 * One cell of the explore grid: a parsed post, or (isLoadMore) the loading row at the end of the
 * list. [task] is the download task built for the post on its first click.
 */
class ItemModel(val postData: InsPostData?, val isLoadMore: Boolean) {
    var task: DownloadTask2? = null

    /** Key of the post, the id of its first media; null for the loading row. */
    fun postId(): String? = postData?.nodes?.firstOrNull()?.itemId

    /** A single-video post. */
    fun isVideo(): Boolean = postData?.nodes?.let { it.size == 1 && it[0].isVideo } == true

    /** The post's like count as text. */
    fun star(): String = (postData?.basicInfo?.starCount ?: 0L).toString()
}
