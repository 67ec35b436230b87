package app.saver.main.ui.common.post

import androidx.lifecycle.Observer
import com.download.core.task.item.PostItem
import selnevia.instagram.video.downloader.photo.push.PostListActivity

/** Redraws a tracked post's row when it changes. */
class ItemObserver(val activity: PostListActivity) : Observer<PostItem> {
    override fun onChanged(value: PostItem) = PostListActivity.updateItemProgress(activity, value)
}
