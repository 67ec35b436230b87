/*
 * Applies one task event to DownloadListFragment when run. A completion event logs the task and
 * refreshes its row. An add event logs the task, reports the session's first download once, and
 * puts the task at the top of the list unless it is already there. It then updates ad visibility
 * and scrolls to the top.
 */
package app.download.list

import analytics.AnalyticsEvent
import android.os.SystemClock
import task.DownloadTask2 as TaskVO
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App
import logging.AppLogger

class TaskEventRunnable(
    val task: Any?,
    val views: DownloadListFragment,
    val eventType: Int
) : Runnable {

    override fun run() {
        // 0: the task completed; any other value: the task was added
        when (eventType) {
            0 -> {
                val taskVO = task as TaskVO
                AppLogger.log(DownloadListFragment.CompleteTaskLogger(taskVO))
                views.refreshTask(taskVO)
            }
            else -> {
                val taskVO = task as TaskVO
                AppLogger.log(DownloadListFragment.AddTaskLogger(taskVO))
                // The flag is cleared first, so only the first add event reports. The time is in
                // whole seconds since App.startElapsedTime, for example 12 500 ms gives 12.
                if (views.defaultFirst) {
                    views.defaultFirst = false
                    val time = (SystemClock.elapsedRealtime() - App.startElapsedTime) / 1000
                    val context = views.context
                    val bundle = android.os.Bundle()
                    bundle.putLong("time", time)

                    // Without a context nothing is sent, though the flag stays cleared.
                    context?.run {
                        FirebaseAnalytics.getInstance(this).logEvent("first_download", bundle)
                        AppLogger.send(AnalyticsEvent("first_download", bundle))
                    }
                }
                with(views.adapter) {
                    // A task already in the list is not inserted again, but ad visibility and
                    // scrolling still run.
                    if (taskList.contains(taskVO).not()) {
                        taskList.add(0, taskVO)
                        notifyItemInserted(0)
                    }
                }
                views.updateAdVisibility(views.adapter.itemCount)
                // Scrolls to position 0 so the newest task is visible.
                if (views.adapter.itemCount > 0 && views.binding?.rvList != null) {
                    views.binding?.rvList?.smoothScrollToPosition(0)
                }
            }
        }
    }
}
