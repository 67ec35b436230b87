package app.download

import android.content.Context

/**
 * Running totals of this session's downloads: speed samples and the files of completed tasks.
 * Callers update and read the fields while holding a lock on this object.
 */
object DownloadedFileRegistry {
    /** Sum of the speed samples, in bytes per second. */
    @JvmField var speedSum: Long = 0

    @JvmField var speedCount: Int = 0

    @JvmField var appContext: Context? = null

    /** Completed tasks, not files. */
    @JvmField var completedCount: Int = 0

    /** Local uris of the completed files; [fileSizes] holds their sizes at the same index. */
    @JvmField val paths = ArrayList<String>()

    @JvmField val fileSizes = ArrayList<Long>()
}
