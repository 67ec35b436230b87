package app.saver.main.ui.common.service

import androidx.lifecycle.MutableLiveData
import com.download.core.task.item.PostItem

/** Tells when a tracked post changes. */
object SessionStore {
    val itemUpdateEvent = MutableLiveData<PostItem>()
}
