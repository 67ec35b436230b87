/*
 * Runs when an okdownload DownloadContext finishes for one DownloadTask2 on a DownloadWorker,
 * turning the per-item end causes into a single result for the task. It stores that result through
 * MediaInfoDatabase2, posts the task to the DownloadRepository LiveData, and on success shows a
 * toast, calls scanDownloadedFiles and records local paths and sizes in DownloadedFileRegistry. It
 * then sends analytics events to both FirebaseAnalytics and AppLogger, with separate paths for
 * retries, the first completion ever, ordinary completions and failures. The DownloadRepository
 * link sets are read to pick event names and "from" labels, and some of them are pruned along the
 * way.
 */
package app.download

import android.content.Context
import android.app.Activity
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.storage2.PermissionUtils
import app.instagram.MediaCache
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.analytics.FirebaseAnalytics
import com.synerix.android.downloads.service.DownloadWorker
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.core.cause.EndCause
import event.DownloadEventReporter
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import urls.UrlMatcher
import task.DownloadTask2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/**
 * Holds the task and worker so that this object can serve as a callback that takes only the
 * DownloadContext; the DownloadContext argument itself is never read.
 */
class DownloadCompleteAction(
    val task: DownloadTask2,
    val hostContext: DownloadWorker
) : (DownloadContext) -> Unit {
    override fun invoke(it: DownloadContext) {
        AppLogger.debug { "Download:: executeCallback:Complete" }
        // The task counts as completed as soon as one of its items completed
        var finishCause = -1
        for (linkInfo in task.items) {
            val endCause = linkInfo.endCause
            if (endCause != null && endCause == EndCause.COMPLETED.ordinal) {
                finishCause = EndCause.COMPLETED.ordinal
                break
            }
        }
        task.mediaInfo.endCause = finishCause
        // The computed cause is saved before observers are notified, so the database and
        // taskUpdates carry the same result.
        MediaInfoDatabase2.getInstance(hostContext.context).mediaInfoDao().update(task.mediaInfo)
        // postValue delivers the value on the main thread, so it can be called from the worker's
        // thread.
        DownloadRepository.taskUpdates.postValue(task)
        if (finishCause == EndCause.COMPLETED.ordinal) {
            // Links in postLinks get no toast unless fromType is 1; the failure toast below checks
            // the same condition.
            if (!DownloadRepository.postLinks.contains(task.mediaInfo.sourceUrl) || task.mediaInfo.fromType == 1) {
                hostContext.context?.let { c ->
                    if (c !is Activity || !c.isFinishing) {
                        Toast.makeText(c, R.string.download_completed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            DownloadRepository.downloadFinished.postValue(true)
            DownloadEventReporter.report(2, task)
            // Posting the same list instance again makes taskList observers run again; nothing is
            // posted while the list is null.
            val taskList: MutableLiveData<CopyOnWriteArrayList<DownloadTask2>> = DownloadRepository.taskList
            val list: CopyOnWriteArrayList<DownloadTask2>? = taskList.value
            if (list != null) {
                taskList.postValue(list)
            }
            // scanDownloadedFiles returns at once on API 29 and above, so media scanning only
            // happens on older versions.
            scanDownloadedFiles(hostContext.context, task.items)
            val context = hostContext.context
            // Locking on the registry keeps concurrent callbacks from interleaving updates to the
            // count and to the parallel lists paths and fileSizes, where each index in one matches
            // the same index in the other.
            synchronized(DownloadedFileRegistry) {
                // Only the first callback sets the application context, and later callbacks keep
                // the stored one.
                if (DownloadedFileRegistry.appContext == null) {
                    DownloadedFileRegistry.appContext = context.applicationContext
                }
                // Counts tasks, not files: a task with three items adds 1 here and adds up to
                // three entries below, fewer if some localUri values are null.
                DownloadedFileRegistry.completedCount += 1
                for (linkInfo in task.items) {
                    val url = linkInfo.localUri
                    if (url != null) {
                        DownloadedFileRegistry.paths.add(url)
                        DownloadedFileRegistry.fileSizes.add(PermissionUtils.getFileSize(context, url))
                    }
                }
            }
        } else if (task.showToast && (!DownloadRepository.postLinks.contains(task.mediaInfo.sourceUrl) || task.mediaInfo.fromType == 1)) {
            hostContext.context?.let { c ->
                if (c !is Activity || !c.isFinishing) {
                    Toast.makeText(c, R.string.download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Retries send only the resucc or refail event and skip every first-complete, complete and
        // fail event in the branches below.
        if (task.isRetry) {
            if (finishCause == EndCause.COMPLETED.ordinal) {
                hostContext.context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("ins_download_resucc", null)
                    AppLogger.logEvent("ins_download_resucc", null)
                }
            } else {
                hostContext.context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("ins_download_refail", null)
                    AppLogger.logEvent("ins_download_refail", null)
                }
            }
        } else if (finishCause == EndCause.COMPLETED.ordinal) {
            val context = hostContext.context
            // This common_sp flag records whether the first-complete event has been sent; it is
            // set right after sending, so the event fires only once until app data is cleared.
            val firstCompleted = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("ins_download_first_complete", false)
            val msg = "video"

            if (!firstCompleted) {
                val firstBundle = Bundle().apply {
                    // The site parameter is left out for fromType 1 sources.
                    if (task.mediaInfo.fromType != 1) {
                        putString("site", task.mediaInfo.sourceUrl)
                    }
                    // Any type other than "video" is reported as picture, for example null or
                    // "image".
                    putString("type", if (task.mediaInfo.type == msg) msg else "picture")
                    // sharedLinks is checked first, so a shared link with fromType 1 is reported
                    // as share.
                    val from = when {
                        DownloadRepository.sharedLinks.contains(task.mediaInfo.sourceUrl) -> "share"
                        task.mediaInfo.fromType == 1 -> "web"
                        else -> "link"
                    }
                    putString("from", from)
                }
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("ins_download_first_complete", firstBundle)
                    AppLogger.logEvent("ins_download_first_complete", firstBundle)
                }
                context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("ins_download_first_complete", true).apply()
            }

            // At most one of these branches sends an event: a link in skipEventLinks is removed
            // and sends nothing, a cached story link sends storyDown_complete, and a post link
            // sends postDown_complete and is then removed from postLinks.
            if (DownloadRepository.skipEventLinks.contains(task.mediaInfo.sourceUrl)) {
                DownloadRepository.skipEventLinks.remove(task.mediaInfo.sourceUrl)
            } else if (MediaCache.isCached(task.mediaInfo.sourceUrl)) {
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("storyDown_complete", null)
                    AppLogger.logEvent("storyDown_complete", null)
                }
            } else if (DownloadRepository.postLinks.contains(task.mediaInfo.sourceUrl)) {
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("postDown_complete", null)
                    AppLogger.logEvent("postDown_complete", null)
                }
                // This removal comes after the toast check above, which has already read postLinks
                // for this task.
                DownloadRepository.postLinks.remove(task.mediaInfo.sourceUrl)
            } else {
                task.mediaInfo.sourceUrl.contains("from=tag")
            }

            // A link leaves downloadingLinks only on a first-try success; retries and failures
            // leave it in the set.
            DownloadRepository.downloadingLinks.remove(task.mediaInfo.sourceUrl)
            val completeBundle = Bundle()
            completeBundle.putString("type", if (task.mediaInfo.type != msg) "picture" else msg)
            completeBundle.putString(
                "from", when {
                    DownloadRepository.sharedLinks.contains(task.mediaInfo.sourceUrl) -> "share"
                    task.mediaInfo.fromType == 1 -> "web"
                    else -> "link"
                }
            )
            completeBundle.putString("species", UrlMatcher.getSpecies(task.mediaInfo.sourceUrl))
            context?.let { c ->
                FirebaseAnalytics.getInstance(c).logEvent("ins_download_complete", completeBundle)
                AppLogger.logEvent("ins_download_complete", completeBundle)
            }
            // A non-empty Instagram session cookie means the user is logged in
            var loggedIn = false
            // An exception from CookieManager becomes an empty string, which counts as not logged
            // in.
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            if (!cookie.isNullOrEmpty()) {
                // The greedy prefix matches the last "sessionid=", and the group runs to the next ";"
                // or the end. For example, "a=1; sessionid=abc" gives "abc" and counts as logged in.
                val matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                if (matcher.matches()) {
                    val sessionId = matcher.group(1)
                    if (!sessionId.isNullOrEmpty()) {
                        loggedIn = true
                    }
                }
            }
            // The nologin event is sent in addition to ins_download_complete, not in place of it.
            if (!loggedIn) {
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("nologin_ins_download_complete", null)
                    AppLogger.logEvent("nologin_ins_download_complete", null)
                }
            }
            // Only the explore and trending sources send their own event, passing task.extras
            // unchanged as its parameters.
            val type = task.source
            if (type == "explore") {
                val extras = task.extras
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("explore_download_complete", extras)
                    AppLogger.logEvent("explore_download_complete", extras)
                }
            } else if (type == "trending") {
                val extras = task.extras
                context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("trending_download_complete", extras)
                    AppLogger.logEvent("trending_download_complete", extras)
                }
            }
            if (task.items.size > 1) {
                var completedCount = 0
                task.items.forEach { linkInfo ->
                    if (linkInfo.endCause == EndCause.COMPLETED.ordinal) {
                        completedCount += 1
                    }
                }
            }
        } else {
            // Reached only for first-try failures; since finishCause is only ever COMPLETED or -1,
            // the cause put here is always -1.
            val failBundle = Bundle()
            failBundle.putInt("cause", finishCause)
            failBundle.putString("site", task.mediaInfo.sourceUrl)
            failBundle.putString(
                "from", when {
                    DownloadRepository.sharedLinks.contains(task.mediaInfo.sourceUrl) -> "share"
                    task.mediaInfo.fromType == 1 -> "web"
                    else -> "link"
                }
            )
            hostContext.context?.let { c ->
                FirebaseAnalytics.getInstance(c).logEvent("ins_download_fail", failBundle)
                AppLogger.logEvent("ins_download_fail", failBundle)
            }
            // Cached story links also send storyDown_fail on top of ins_download_fail.
            if (MediaCache.isCached(task.mediaInfo.sourceUrl)) {
                hostContext.context?.let { c ->
                    FirebaseAnalytics.getInstance(c).logEvent("storyDown_fail", null)
                    AppLogger.logEvent("storyDown_fail", null)
                }
            }
        }
    }
}
