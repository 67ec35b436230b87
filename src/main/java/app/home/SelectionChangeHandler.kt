/*
 * Callback for a selected download task: it sets isTaskCompleteReady to whether the value is
 * non-null, requires two ad placement keys to be non-null, then updates the task view visibility.
 */
package app.home

import app.ads.AdPlacementKey
import task.DownloadTask2
import java.util.Objects
import kotlin.jvm.internal.Lambda

class SelectionChangeHandler(private val controller: HomeViewModel) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val task = value as DownloadTask2?
        controller.isTaskCompleteReady = task != null
        Objects.requireNonNull(AdPlacementKey.HOME_DOWNLOAD)
        Objects.requireNonNull(AdPlacementKey.DOWNLOAD_HISTORY)
        controller.updateTaskViewVisibility()
        return Unit
    }
}
