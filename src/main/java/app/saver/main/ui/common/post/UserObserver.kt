package app.saver.main.ui.common.post

import androidx.lifecycle.Observer
import selnevia.instagram.video.downloader.photo.push.PostListActivity

/** Loads and tracks the posts again when the user changes. */
class UserObserver(val activity: PostListActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = PostListActivity.loadSourcesEvent(activity)
}
