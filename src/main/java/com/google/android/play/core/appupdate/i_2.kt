package com.google.android.play.core.appupdate

import android.content.Context
import share.ShareCallback
import share.ShareIntent
import share.ShareUtils

/**
 * Builder of a share request (the project's own class; the Play app-update library has no such
 * class). [c] is the request being built.
 */
class i_2(@JvmField val c: ShareIntent) {

    /** Marks the shared content as video. */
    fun i(): i_2 {
        c.mimeType = "video/*"
        return this
    }

    /** Shares the request from [context]. */
    fun p(context: Context, callback: ShareCallback?) {
        ShareUtils.share(context, c, callback)
    }
}
