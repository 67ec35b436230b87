package share

import android.content.Context

/** Builder of a share request. [shareIntent] is the request being built. */
class ShareRequest(@JvmField val shareIntent: ShareIntent) {

    /** Marks the shared content as video. */
    fun asVideo(): ShareRequest {
        shareIntent.mimeType = "video/*"
        return this
    }

    /** Shares the request from [context]. */
    fun share(context: Context, callback: ShareCallback?) {
        ShareUtils.share(context, shareIntent, callback)
    }
}
