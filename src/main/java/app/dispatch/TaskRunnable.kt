/*
 * Runs one of several deferred UI, download, analytics, Firebase and logging actions as a plain
 * Runnable, so the action can be handed to an executor or a view's message queue. Each secondary
 * constructor stores a numeric kind with two operands, and run() switches on that kind to cast the
 * operands back and perform the matching action. Some kinds only re-post work: kind 4 queues a
 * kind 5 runnable on the transport executor, and kind 16 queues a kind 17 runnable on the file
 * logger's executor. The operands are used as they stand, with no copying, so shared objects are
 * read when run() executes, not when the runnable is built.
 */
package app.dispatch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.storage.TaskListenerImpl
import com.google.firebase.messaging.BlockingRequest
import com.liulishuo.okdownload.StatusUtil

import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

import analytics.AnalyticsEvent
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import app.download.list.AccountHelper
import app.download2.DownloadEnqueuer
import app.filelog.FileLogger
import app.filelog.LogManager
import logging.AppLogger
import app.logout.PushActionHandler
import app.parse.ParseFailureHandler
import app.perfconfig.PerfPreferences
import app.perfproto.ApplicationProcessState
import app.perfproto.TraceMetric
import app.perftransport.MetricDispatcher
import app.perftransport.PendingMetric
import app.valdenor.ValdeNorFragment
import settings.SettingsStore
import app.storagelisteners.ListenerRegistry
import task.DownloadTask2
import app.ui.dialog.EditDialog

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.Date

/**
 * The primary constructor is private, so kind is always set by one of the typed constructors below
 * and always matches the operand types that run() casts to.
 */
class TaskRunnable private constructor(
    val kind: Int,
    val target: Any,
    val arg: Any?,
) : Runnable {

    constructor(messaging: FirebaseMessaging, source: TaskCompletionSource<*>) : this(1, messaging, source)

    constructor(
        rpc: BlockingRequest,
        result: TaskCompletionSource<*>,
    ) : this(2, rpc, result)

    constructor(client: PerfPreferences, context: Context?) : this(3, client, context)

    constructor(webView: WebView, script: String) : this(19, webView, script)

    constructor(trace: AppStartTrace, state: TraceMetric.Builder) : this(4, trace, state)

    constructor(task: TaskListenerImpl, uri: Any?) : this(6, task, uri)

    constructor(listeners: ListenerGroup, value: Any?) : this(7, listeners, value)

    /**
     * Overload choice follows the static argument types: a first argument typed as DownloadTask2
     * selects kind 9 below, and this kind 8 form is chosen only when it is typed more loosely.
     * run() still casts it to DownloadTask2.
     */
    constructor(task: Any, activity: BatchDownloadActivity) : this(8, task, activity)

    constructor(task: DownloadTask2, activity: BatchDownloadActivity) : this(9, task, activity)

    /**
     * Kind 10 is the fragment counterpart of kind 8, and its target is cast to DownloadTask2 in
     * run() as well.
     */
    constructor(task: Any, fragment: ValdeNorFragment) : this(10, task, fragment)

    constructor(textView: AppCompatTextView, activity: PostGalleryDetailActivity) : this(11, textView, activity)

    /**
     * Kinds 12 and 13 take the same two types and differ only in argument order: the task first
     * gives kind 12 and the activity first gives kind 13.
     */
    constructor(task: Any, activity: PostGalleryDetailActivity) : this(12, task, activity)

    constructor(activity: PostGalleryDetailActivity, task: DownloadTask2) : this(13, activity, task)

    constructor(collectId: String, url: String) : this(14, collectId, url)

    constructor(dispatcher: MetricDispatcher, event: PendingMetric) : this(5, dispatcher, event)

    constructor(dialog: EditDialog, editText: EditText) : this(15, dialog, editText)

    constructor(activity: MainActivity, intent: Intent) : this(0, activity, intent)

    constructor(scan: LogManager, str: String) : this(16, scan, str)

    constructor(log: FileLogger, str: String) : this(17, log, str)

    /**
     * Kind 19 from the WebView constructor has no branch of its own and reaches the else branch of
     * run().
     */
    constructor(pushMessage: Bundle, pushHandler: PushActionHandler) : this(18, pushMessage, pushHandler)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind without its own branch, which includes 19, falls to else and needs a WebView
        // target, or the cast throws.
        when (kind) {
            0 -> (target as MainActivity).handleIntent(arg as Intent)
            // The blocking token fetch runs on whatever thread executes this runnable. Its value
            // or its exception is always passed on through the completion source, so callers get a
            // result either way.
            1 -> {
                val messaging = target as FirebaseMessaging
                val source = arg as TaskCompletionSource<Any?>

                try {
                    source.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            // Works the same way as kind 1, but for a blocking request: the result or the thrown
            // exception completes the source, and the error never reaches the executor.
            2 -> {
                val rpc = target as BlockingRequest
                val result = arg as TaskCompletionSource<Any?>

                try {
                    result.setResult(rpc.blockingGet())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            // The preferences are created lazily, once. If they are already set, or no context was
            // given, the field is left as it is.
            3 -> {
                val networkClient = target as PerfPreferences
                val credentials = arg as Context?

                if (networkClient.sharedPreferences == null && credentials != null) {
                    networkClient.sharedPreferences =
                        credentials.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }
            // The trace metric is built here, on the calling thread, and sending it is deferred to
            // the dispatcher's own executor as a kind 5 runnable.
            4 -> {
                val startTrace = target as AppStartTrace
                val builder = arg as TraceMetric.Builder
                val dispatcher = startTrace.transportManager

                dispatcher.executor.execute(
                    TaskRunnable(
                        dispatcher,
                        PendingMetric(builder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND)
                    )
                )
            }
            5 -> {
                val performance = target as MetricDispatcher
                val state = arg as PendingMetric

                // The metric and the process state travel together in PendingMetric and are
                // unpacked only at dispatch time.
                performance.dispatch(state.metric, state.appState)
            }
            6 -> {
                val task1 = target as TaskListenerImpl
                val info = arg

                // A null key fails here, before the lock is taken, so nothing is removed.
                Preconditions.checkNotNull(info)

                // The three removals happen under the task's lock, so other code that holds the
                // same lock never sees the key in one collection but not in another.
                synchronized(task1.syncObject) {
                    task1.handlerMap.remove(info)
                    task1.listenerQueue.remove(info)

                    ListenerRegistry.instance.remove(info)
                }
            }
            7 -> {
                val group = target as ListenerGroup

                // Each listener is called in list order with the same argument. If a listener
                // throws, the ones after it are not called.
                for (listener in group.listeners) {
                    listener(arg)
                }
            }
            8 -> {
                target as DownloadTask2

                val context = arg as BatchDownloadActivity

                // Only the first item with the task's link (an item's post link is its caption) is updated. With no match, no item
                // changes, but the status check below still runs.
                val bean = context.batchItems.find {
                    it.timelineDataNode.caption == target.mediaInfo.sourceUrl
                }
                bean?.let {
                    it.taskVO = target
                    context.updateTask(target)
                }

                // Only the IDLE and UNKNOWN statuses turn the download-all button on. Other
                // statuses leave its visibility unchanged.
                val status = DownloadStatusHelper.getStatus(target)
                if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
                    context.binding?.btnDownloadAll?.visibility = View.VISIBLE
                }
            }
            // Reports a successful collection parse with type "select", then queues the download.
            // Analytics is skipped when no App instance exists, but the download is still queued.
            9 -> {
                target as DownloadTask2

                val activity = arg as BatchDownloadActivity

                val app = App.instance
                val bundle = Bundle()
                bundle.putString("type", "select")
                if (app != null) {
                    FirebaseAnalytics.getInstance(app).logEvent("collect_detail_parse_success", bundle)
                    AppLogger.log(AnalyticsEvent("collect_detail_parse_success", bundle))
                }

                // A task with no username is queued under an empty string rather than null.
                DownloadEnqueuer.enqueueDownload(target, target.mediaInfo.username ?: "")
                DownloadRepository.enqueue(activity, target)
            }
            // Mirrors kind 8 for the fragment: the first item whose caption equals the task's
            // source URL gets the task and is refreshed.
            10 -> {
                target as DownloadTask2

                val mActivity = arg as ValdeNorFragment

                val bean = mActivity.batchList.find {
                    it.timelineDataNode.caption == target.mediaInfo.sourceUrl
                }
                if (bean != null) {
                    bean.taskVO = target
                    mActivity.updateItem(target)
                }

                // A fragment that is not attached has no context, so the status check and the
                // button update are skipped then.
                if (mActivity.context != null) {
                    val status = DownloadStatusHelper.getStatus(target)

                    if (status == StatusUtil.Status.IDLE || status == StatusUtil.Status.UNKNOWN) {
                        mActivity.updateDownloadAllVisibility(true)
                    }
                }
            }
            11 -> {
                target as AppCompatTextView
                val activity = arg as PostGalleryDetailActivity

                try {
                    val layout = target.getLayout()
                    // Reads the ellipsis count of the last line. With no layout yet the value is
                    // -1, which hides the fold control. For example, a three-line description cut
                    // off by 12 characters gives 12 and shows the control.
                    val ellipsisCount =
                        layout?.getEllipsisCount(target.getLineCount() - 1) ?: -1

                    // Show the expand control only when the description is cut off
                    if (ellipsisCount > 0) {
                        activity.binding?.tvFold?.visibility = View.VISIBLE
                    } else {
                        activity.binding?.tvFold?.visibility = View.INVISIBLE
                    }
                } catch (ex: Exception) {
                    // Only the exception's cause is sent to Crashlytics. An exception without a
                    // cause is swallowed with no record.
                    ex.cause?.run {
                        FirebaseCrashlytics.getInstance().recordException(ex.cause!!)
                    }
                }
            }
            12 -> {
                val vo = target as DownloadTask2
                val mainActivity = arg as PostGalleryDetailActivity

                // The result belongs to a different post than the one on screen, so it is only
                // logged and the page is left untouched.
                if (vo.mediaInfo.sourceUrl != mainActivity.sourceUrl) {
                    AppLogger.log(PostGalleryDetailActivity.CompleteUrlLogMessage(mainActivity, vo))
                    return
                }
                // The first matching task is kept as the gallery data. Later results for the same
                // URL still refresh the views but do not replace it.
                if (mainActivity.galleryData == null) {
                    mainActivity.galleryData = vo
                }
                mainActivity.showDownloadButton(true)
                mainActivity.binding?.pbLoading?.visibility = View.GONE
                mainActivity.binding?.vMask?.visibility = View.GONE

                // A finished download shows the top bar, the profile and the icon, and hides the
                // download button that was shown just above.
                if (DownloadStatusHelper.getStatus(vo) == StatusUtil.Status.COMPLETED) {
                    mainActivity.binding?.previewTopBar?.binding?.root?.visibility = View.VISIBLE
                    mainActivity.binding?.clProfile?.visibility = View.VISIBLE
                    mainActivity.binding?.previewTopBar?.binding?.iconView?.visibility = View.VISIBLE
                    mainActivity.showDownloadButton(false)
                }
            }
            // Reports a successful detail parse with type "detail", then binds the task to the
            // gallery. Binding happens even when analytics is skipped.
            13 -> {
                target as PostGalleryDetailActivity
                val task2 = arg as DownloadTask2

                val app = App.instance
                val bundle = Bundle()
                bundle.putString("type", "detail")
                if (app != null) {
                    FirebaseAnalytics.getInstance(app).logEvent("collect_detail_parse_success", bundle)
                    AppLogger.log(AnalyticsEvent("collect_detail_parse_success", bundle))
                }

                target.bindGallery(task2)
            }
            14 -> {
                val collectId = target as String
                val url = arg as String

                val app = App.instance
                val bundle = Bundle()
                bundle.putString("type", "detail")
                // Only the URL length is sent, not the URL itself. A 42-character URL gives
                // "collectId: 42".
                bundle.putString("site", "collectId: " + url.length)
                if (app != null) {
                    FirebaseAnalytics.getInstance(app).logEvent("collect_detail_parse_failed", bundle)
                    AppLogger.log(AnalyticsEvent("collect_detail_parse_failed", bundle))
                }

                // The failure is reported for the collection id with retry off.
                ParseFailureHandler.onFailed(collectId, retry = false)
            }
            15 -> {
                val editDialog = target as EditDialog
                val edit = arg as EditText

                // The keyboard is requested first, then all of the existing text is selected, so
                // typing replaces it.
                editDialog.showKeyboard(edit.context)
                edit.selectAll()
            }
            16 -> {
                val scan = target as LogManager
                val msg = arg as String

                // Without a file logger the message is dropped. Otherwise the write is moved to
                // the logger's own executor as a kind 17 runnable.
                val logger = scan.fileLogger
                if (logger != null) {
                    logger.executor.execute(TaskRunnable(logger, msg))
                }
            }
            17 -> {
                val log = target as FileLogger
                val msg = arg as String

                // Each line is the formatted current time, then the message, then a newline.
                var `val` = StringBuilder()
                `val`.append(log.dateFormat?.format(Date()))
                `val`.append(msg)
                `val`.append("\n")

                // Rotate the log file once it grows past the size limit
                if (File(log.filePath).length() > log.maxSize) {
                    // The old backup is deleted first, so the rename below can put the current
                    // file in its place.
                    File(log.backupPath).delete()

                    val sourceFilePath = log.filePath
                    val destFilePath = log.backupPath
                    // Rotation requires both paths. An empty path throws and ends the write of
                    // this message.
                    if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
                        throw RuntimeException("Both sourceFilePath and destFilePath cannot be null.")
                    }
                    val src = File(sourceFilePath)
                    val dest = File(destFilePath)

                    // When the rename fails, the file is copied in 1 KiB chunks and the source is
                    // deleted afterwards. The backup's parent directories are created first if
                    // they are missing.
                    if (!src.renameTo(dest)) {
                        val is_: FileInputStream? =
                            try {
                                FileInputStream(src.absolutePath)
                            } catch (e2: FileNotFoundException) {
                                e2.printStackTrace()
                                null
                            }

                        if (is_ != null) {
                            var os: FileOutputStream? = null

                            try {
                                val destFile = File(dest.absolutePath)
                                val parentFilePath = destFile.parent
                                if (!TextUtils.isEmpty(parentFilePath)) {
                                    val parent = File(parentFilePath)
                                    if (!parent.exists() || !parent.isDirectory) {
                                        parent.mkdirs()
                                    }
                                }

                                os = FileOutputStream(destFile, false)

                                val buffer = ByteArray(1024)
                                var byteCount: Int
                                while (is_.read(buffer).also { byteCount = it } != -1) {
                                    os.write(buffer, 0, byteCount)
                                }

                                os.flush()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                if (os != null) {
                                    try {
                                        os.close()
                                    } catch (e3: IOException) {
                                        e3.printStackTrace()
                                    }
                                }
                                try {
                                    is_.close()
                                } catch (e3: IOException) {
                                    e3.printStackTrace()
                                }
                            }
                        }

                        // The source is deleted even when opening or copying it failed, so that
                        // content can be lost. A fresh empty log file is created below in either
                        // case.
                        File(src.absolutePath).delete()
                    }

                    File(log.filePath).createNewFile()
                }

                // The writer is opened in append mode and closed again after every line, so no
                // file handle stays open between messages.
                try {
                    if (log.writer == null) {
                        log.writer = FileWriter(log.filePath, true)
                    }

                    log.writer?.write(`val`.toString())
                } catch (e4: IOException) {
                    e4.printStackTrace()
                } finally {
                    try {
                        log.writer?.close()
                        log.writer = null
                    } catch (e5: IOException) {
                        e5.printStackTrace()
                    }
                }
            }
            // A share without EXTRA_TEXT does nothing. A shared link is recorded, copied to the
            // clipboard, and then offered to the home fragment for download.
            18 -> {
                val message = target as Bundle
                val handler = arg as PushActionHandler

                message.getString(Intent.EXTRA_TEXT)?.let {
                    DownloadRepository.sharedLinks.add(it)

                    val context: Context = handler.activity
                    try {
                        val manager = context.getSystemService("clipboard") as ClipboardManager
                        val data = ClipData.newPlainText("InSaver", it)
                        manager.setPrimaryClip(data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // When no home fragment is found, the link stays recorded and copied but no
                    // download starts.
                    handler.activity.findHomeFragment()?.checkAndDownload(it, true)
                }
            }
            else -> (target as WebView).evaluateJavascript(arg as String, null)
        }
    }
}
