/*
 * Extracts the audio of a video task's first item into an .mp3 and tracks the job in two places: a
 * derived download task in DownloadRepository, and an entry in the in-memory tasks map keyed by
 * that task's sourceUrl. startExtraction builds the audio task from the video task, enqueues it
 * and marks it extracting. It then transcodes on an IO coroutine through AudioFileCache while
 * holding a lock. It writes the outcome to the map, the database and taskUpdates, and finally
 * posts the key through publishLink. isAudioReady reads the map first and falls back to the
 * repository's task list.
 */
package app.audio

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.download.ToastUtils
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.liulishuo.okdownload.core.cause.EndCause
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import app.extract.AudioFileCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.download.DownloadRepository
import app.storage2.MediaStoreUtils
import app.storage2.StorageUtils
import task.DownloadTask2
import media.MediaInfo
import media.MediaItem

object AudioExtract {
    /**
     * Prepended to the video's sourceUrl to form the audio task's key; isAudioReady rebuilds the
     * key the same way, so it only matches keys created without the timestamp suffix.
     */
    const val AUDIO_PREFIX = "audio_prefix_"

    // Result codes: 4097 extracting, 4098 failed, 4099 complete
    val tasks = ConcurrentHashMap<String, ExtractResult>()
    /**
     * Carries task keys to observers; values are posted, so any thread, the IO coroutine included,
     * may publish.
     */
    public val linkEvents = MutableLiveData<String>()

    /**
     * A null task, or one without mediaInfo, builds nothing and returns without enqueuing or
     * publishing.
     */
    fun startExtraction(task: DownloadTask2?, downloadLink: String?) {
        var pre = AUDIO_PREFIX
        val link: String? = downloadLink
        val mediaItemType = "audio"
        // With a link, the prefix gains the current millis, as in
        // "audio_prefix_<millis><sourceUrl>", so each such call gets a fresh key that never hits
        // the duplicate checks below.
        if (!link.isNullOrEmpty()) {
            pre += System.currentTimeMillis()
        }
        if (task?.mediaInfo?.sourceUrl != null) {
            val taskId = pre + task.mediaInfo.sourceUrl
            // 4099 and 4097 only show a toast and republish the existing key; a failed (4098) or
            // absent entry falls through and starts a new extraction.
            val tResult = tasks[taskId]
            if (tResult != null && tResult.code == 4099) {
                (App.instance!! as Context).let {
                    // The toast is skipped only when the context is an Activity that is finishing.
                    if (it !is Activity || !it.isFinishing) {
                        ToastUtils.showSafely(Toast.makeText(it, R.string.complete_extract, Toast.LENGTH_SHORT))
                    }
                }
                publishLink(taskId)
                return
            } else if (tResult != null && tResult.code == 4097) {
                (App.instance!! as Context).let {
                    if (it !is Activity || !it.isFinishing) {
                        ToastUtils.showSafely(Toast.makeText(it, R.string.extracting, Toast.LENGTH_SHORT))
                    }
                }
                publishLink(taskId)
                return
            }
            (App.instance!! as Context).let {
                if (it !is Activity || !it.isFinishing) {
                    ToastUtils.showSafely(Toast.makeText(it, R.string.start_extract, Toast.LENGTH_SHORT))
                }
            }
        }

        val mediaItemTasks = arrayListOf<MediaItem>()
        // Copies the video's metadata under the audio key, with type "audio" and a fresh
        // timestamp.
        val mediaInfoTask: MediaInfo? = task?.mediaInfo?.let { mi ->
            val infoTask = MediaInfo("$pre${mi.sourceUrl}").apply {
                type = mediaItemType
                caption = mi.caption
                thumbnail = mi.thumbnail
                username = mi.username
                fullName = mi.fullName
                userId = mi.userId
                profilePicUrl = mi.profilePicUrl
                totalLength = mi.totalLength
                takenAtTimestampInSeconds = mi.takenAtTimestampInSeconds
                fromType = mi.fromType
                timestamp = System.currentTimeMillis()
            }
            infoTask
        }

        // Only the first item of the video task is used as the audio source.
        val mediaIt: MediaItem? = task?.items?.getOrNull(0)
        // Without a link the item's downloaded file (else its url) is read; with one it replaces
        // it, but the item must still have a non-empty url. The url is the row's key, so reading
        // the file keeps the audio row from replacing the video's own row.
        if (link.isNullOrEmpty()) {
            mediaIt?.let {
                if (!it.url.isNullOrEmpty()) {
                    // An empty localUri counts as absent, so the item's url is used instead.
                    val it2 = MediaItem(it.localUri?.takeIf { uri -> uri.isNotEmpty() } ?: it.url, "$pre${it.sourceUrl}", mediaItemType)
                    mediaItemTasks.add(it2)
                }
            }
        } else {
            mediaIt?.let {
                if (!it.url.isNullOrEmpty()) {
                    val it2 = MediaItem(link, "$pre${it.sourceUrl}", mediaItemType)
                    mediaItemTasks.add(it2)
                }
            }
        }

        // Without mediaInfo or a usable first item nothing is enqueued, no map entry is made and
        // nothing is published.
        if (mediaInfoTask != null && mediaItemTasks.isNotEmpty()) {
            val downloadTask = DownloadTask2(mediaInfoTask, mediaItemTasks)
            DownloadRepository.enqueue(App.instance!!, downloadTask)

            // The audio item's url is the transcode source that is later passed to fileFromUri.
            val videoUrl = downloadTask.items.getOrNull(0)?.url
            if( !videoUrl.isNullOrEmpty()){
                val taskId = downloadTask.mediaInfo.sourceUrl
                // Marks the key as extracting, so repeat calls take the 4097 branch instead of
                // starting a second job.
                tasks[taskId] = ExtractResult(taskId, 4097, "", "")
                // A username "user" at millis 12345 gives the name "user12345" and the file
                // "user12345.mp3".
                val name = downloadTask.mediaInfo.username + System.currentTimeMillis()
                // On API 29+ the target is a MediaStore uri, or, if that is null, a file in the
                // external cache directory named by name alone; older versions write name.mp3 in
                // the storage directory.
                val soundUri = if (Build.VERSION.SDK_INT >= 29) {
                    val path =
                        App.instance?.externalCacheDir?.absolutePath + File.separator + name
                    MediaStoreUtils.createUri(App.instance!!, "$name.mp3", mediaItemType)
                        ?: Uri.fromFile(File(path))
                } else {
                    Uri.fromFile(File(StorageUtils.getStorageDir(App.instance!!), "$name.mp3"))
                }
                // isAudioReady looks for a non-empty audioUri in the repository's task list.
                downloadTask.items[0].audioUri = soundUri.toString()
                // GlobalScope ties the job to no lifecycle, so it keeps running after the caller
                // is gone.
                GlobalScope.launch(Dispatchers.IO) {
                    // The cache directory is wiped and recreated at the start of every job, so the
                    // lock on AudioFileCache keeps one job from deleting another job's working
                    // files.
                    val result = synchronized(AudioFileCache) {
                        AudioFileCache.cacheDir(App.instance!!)?.let {
                            it.deleteRecursively()
                        }
                        AudioFileCache.cacheDir(App.instance!!)?.mkdirs()
                        var result: Uri? = null
                        if (!videoUrl.isNullOrEmpty()) {
                            val videoUri = Uri.parse(videoUrl)
                            AudioFileCache.fileFromUri(App.instance!!, videoUri)?.let {
                                // A transcode failure is reported to Crashlytics and treated like
                                // a missing source file: result stays null and the failure branch
                                // runs.
                                val out: File? = try {
                                    AudioFileCache.transcode(App.instance!!, it.absolutePath)
                                } catch (e: Throwable) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    null
                                }
                                if (out != null) {
                                    // A non-null return from saveTo into soundUri is what counts
                                    // as success.
                                    result = AudioFileCache.saveTo(App.instance!!, out, soundUri)
                                }
                            }
                        }
                        result
                    }
                    if (result != null) {
                        FirebaseAnalytics.getInstance(App.instance!!).logEvent("extraction_success", null)
                        AppLogger.logEvent("extraction_success", null)
                        // The database rows and taskUpdates are only written while the map entry
                        // still exists; without an entry both branches skip them.
                        tasks[downloadTask.mediaInfo.sourceUrl]?.let {
                            it.code = 4099
                            it.uri = result.toString()
                            downloadTask.mediaInfo.endCause = EndCause.COMPLETED.ordinal
                            downloadTask.items.getOrNull(0)?.let { mItem ->
                                mItem.endCause = EndCause.COMPLETED.ordinal
                                // The item row is updated through the link DAO, then the media
                                // info row is inserted, then taskUpdates is posted so that
                                // observers refresh.
                                MediaInfoDatabase2.getInstance(App.instance!!).linkInfoDao().update(mItem)
                                MediaInfoDatabase2.getInstance(App.instance!!).mediaInfoDao().insert(downloadTask.mediaInfo)
                                DownloadRepository.taskUpdates.postValue(downloadTask)
                            }
                            // The toast is posted to the main dispatcher because this block runs
                            // on an IO thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                (App.instance!! as Context).let {
                                    if (it !is Activity || !it.isFinishing) {
                                        ToastUtils.showSafely(Toast.makeText(it, R.string.complete_extract, Toast.LENGTH_SHORT))
                                    }
                                }
                            }
                        }
                    } else {
                        FirebaseAnalytics.getInstance(App.instance!!).logEvent("extraction_fail", null)
                        AppLogger.logEvent("extraction_fail", null)
                        tasks[downloadTask.mediaInfo.sourceUrl]?.let {
                            // The cleared uri and code 4098 let a later call for the same key pass
                            // the duplicate checks and retry.
                            it.code = 4098
                            it.uri = ""
                            downloadTask.mediaInfo.endCause = EndCause.ERROR.ordinal
                            downloadTask.items.getOrNull(0)?.let { mItem ->
                                mItem.endCause = EndCause.ERROR.ordinal
                                MediaInfoDatabase2.getInstance(App.instance!!).linkInfoDao().update(mItem)
                                MediaInfoDatabase2.getInstance(App.instance!!).mediaInfoDao().insert(downloadTask.mediaInfo)
                                DownloadRepository.taskUpdates.postValue(downloadTask)
                            }

                            GlobalScope.launch(Dispatchers.Main) {
                                (App.instance!! as Context).let {
                                    if (it !is Activity || !it.isFinishing) {
                                        ToastUtils.showSafely(Toast.makeText(it, R.string.extract_fail, Toast.LENGTH_SHORT))
                                    }
                                }
                            }
                        }
                    }
                    // The key is published in both branches, after its final code is set, so
                    // observers that read the map see the outcome.
                    publishLink(downloadTask.mediaInfo.sourceUrl)
                }
            }
        }
    }

    /**
     * Returns true as soon as the map holds a completed entry for the prefixed key.
     */
    fun isAudioReady(videoTask: DownloadTask2?): Boolean {
        val videoId = AUDIO_PREFIX + videoTask?.mediaInfo?.sourceUrl
        val result = tasks[videoId]
        if (result != null && result.code == 4099) {
            return true
        }
        videoTask?.let {
            // A task without a sourceUrl cannot match any audio key.
            if (videoTask.mediaInfo.sourceUrl == null) {
                return false
            }
            // Falls back to the repository's task list when the in-memory map has no finished
            // entry; no list means not ready. The audioUri is set when the extraction starts, so
            // only a task that ended complete counts.
            val taskList = DownloadRepository.taskList.value ?: return false
            // All three conditions must hold: the same key, a non-empty audioUri on the first
            // item, and a COMPLETED end cause.
            val ret = taskList.firstOrNull {
                it.mediaInfo.sourceUrl == videoId &&
                    it.items.getOrNull(0)?.audioUri.isNullOrEmpty().not() &&
                    it.mediaInfo.endCause == EndCause.COMPLETED.ordinal
            }
            return ret != null
        }
        return false
    }

    /**
     * LiveData keeps only the latest pending posted value, so keys posted in quick succession
     * before the main thread runs can collapse into the last one.
     */
    fun publishLink(link: String) {
        linkEvents.postValue(link)
    }

}
