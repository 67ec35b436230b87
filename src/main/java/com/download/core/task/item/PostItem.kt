package com.download.core.task.item

import com.download.core.task.media.MediaInfo

/** A tracked post with its media and the bytes downloaded so far. */
class PostItem(val data: MediaInfo) {
    class Media(var status: Int)

    val list = ArrayList<Media>()
    var mCurrSize: Long = 0
    var isFirstText = false

    override fun equals(other: Any?) = other is PostItem && other.data.url == data.url

    override fun hashCode() = data.url.hashCode()
}
