package com.synerix.android.direct.cache.db

/** A house-ad media file: its url, type, and the local file once downloaded (null before). */
class CacheInfo(builder: Builder) {
    val url: String = builder.url
    val type: String? = builder.type
    var filePath: String? = builder.filePath

    class Builder {
        var url: String = ""
        var type: String? = null
        var filePath: String? = null

        fun setUrl(url: String) = apply { this.url = url }
        fun setType(type: String) = apply { this.type = type }
        fun setFilePath(filePath: String?) = apply { this.filePath = filePath }
    }
}
