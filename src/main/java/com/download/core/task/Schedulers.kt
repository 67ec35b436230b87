package com.download.core.task

import androidx.lifecycle.MutableLiveData
import com.download.core.task.item.PostItem

/** Posts whose download is loading, completed or failed. */
object Schedulers {
    val instoryLoadingLD = MutableLiveData<PostItem>()
    val instoryCompletedLD = MutableLiveData<PostItem>()
    val instoryErrorLD = MutableLiveData<PostItem>()
}
