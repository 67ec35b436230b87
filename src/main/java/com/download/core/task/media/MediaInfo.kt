package com.download.core.task.media

/** A tracked post: its URL, type and total size. */
class MediaInfo(val url: String) {
    var type: String? = null
    var mSize: Long = 0
}
