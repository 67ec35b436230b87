package task

import android.os.Bundle
import media.MediaInfo
import media.MediaItem

/**
 * One download as the app sees it: the post's [mediaInfo] row and its file rows [items], plus the
 * state of the running download that is not stored in the database.
 */
class DownloadTask2(
    @JvmField val mediaInfo: MediaInfo,
    @JvmField var items: MutableList<MediaItem>
) {
    /** Set until okdownload reports infoReady for this task. */
    @JvmField var infoPending: Boolean = true

    /** Bytes downloaded so far, written by the progress callback. */
    @JvmField var currentOffset: Long = 0

    /** The last end was caused by a missing or dropped network. */
    @JvmField var isNetworkError: Boolean = false

    /** Whether a failed end shows a toast. */
    @JvmField var showToast: Boolean = true

    /** This run is a retry of a failed download. */
    @JvmField var isRetry: Boolean = false

    /** Screen that started the download, e.g. "explore" or "trending". */
    @JvmField var source: String? = null

    /** Analytics parameters sent with the source's completion event. */
    @JvmField var extras: Bundle? = null

    /** The download list shows this task's row with a check box instead of its more button. */
    @JvmField var isSelectionMode: Boolean = false

    /** The row's check box is ticked in the download list's selection mode. */
    @JvmField var isChecked: Boolean = false

    /** The download list hides this task's more and cancel buttons. */
    @JvmField var isHidden: Boolean = false
}
