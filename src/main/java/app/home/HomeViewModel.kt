/*
 * Backs the home screen: it merges download-repository LiveData into task-view visibility and a
 * list of at most eight user profiles, and builds the trending list from a remote-config JSON
 * string. The constructor wires MediatorLiveData sources and two forever observers on
 * RemoteConfigManager caches, which onCleared must remove, then calls loadTrendingData once.
 * loadTrendingData runs on the IO dispatcher: it parses the JSON, checks each item's first media
 * URL with at most five requests at a time, and drops items that fail. It hides the section when
 * fewer than ten items remain; otherwise it marks each item complete, from the task list or the
 * local database, and posts the list.
 */
package app.home

import analytics.EventAgent
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.liulishuo.okdownload.StatusUtil
import app.ads.AdStateHolder
import app.config.AppConfig
import app.download.DownloadRepository
import app.download.DownloadStatusHelper
import feedback.FeedbackSender
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.data.InsTrendingMediaItem
import selnevia.instagram.video.downloader.photo.data.InsTrendingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import logging.AppLogger
import lanrovan.model.InsUserProfile
import org.json.JSONArray
import org.json.JSONException
import app.util.RemoteConfigManager
import settings.SettingsStore
import app.storage2.PermissionUtils
import task.DownloadTask2
import taskview.TaskViewManager
import visit.VisitHelper
import java.util.ArrayList
import java.util.Vector
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 首页 ViewModel：
 *  - 聚合下载相关数据（任务列表、任务入口显示）
 *  - 管理趋势列表的拉取与校验
 */
class HomeViewModel : ViewModel() {
    /**
     * Its value is set by handlers outside this class; updateTaskViewVisibility only checks
     * whether that value is non-null.
     */
    val downloadTasks: MediatorLiveData<DownloadTask2>
    val taskViewVisible: MediatorLiveData<Boolean>
    private val taskViewEnabled: MutableLiveData<Boolean>
    var isTaskCompleteReady: Boolean

    /**
     * 趋势列表与可见性控制
     */
    val trendingList = MutableLiveData<List<InsTrendingModel>>(ArrayList())
    val trendingVisible = MutableLiveData(false)
    /**
     * 任务项列表：从 DownloadRepository 的任务流映射得到
     */
    val taskItems: LiveData<ArrayList<InsUserProfile>>
    /**
     * Mirrors the last value posted to trendingVisible, but it is written on the IO thread.
     */
    var isTrendingShown: Boolean = false
    val trendingStatus = SettingsStore.savedPageCache
    val headerHidden = AdStateHolder.downloadStartLiveData
    val moreDotHidden = VisitHelper.visitState.moreVisited
    val showTaskView: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()
    val trendingConfigFlag: MutableLiveData<Boolean>
    /**
     * Holds the last raw recommend_links string that was processed. It starts as null, so the
     * first non-null string always gets through the equality check in loadTrendingData.
     */
    private var lastRecommendLinks: String? = null
    private val remoteCompleteObserver = RemoteCompleteObserver(this)
    private val remoteUpdateObserver = RemoteUpdateObserver(this)

    init {
        taskViewEnabled = TaskViewManager.state.mutableEnabled
        // Starts from the task last enqueued; SelectionChangeHandler keeps it up to date.
        isTaskCompleteReady = DownloadRepository.taskLiveData.value != null
        downloadTasks = MediatorLiveData()
        taskViewVisible = MediatorLiveData()
        taskItems = DownloadRepository.taskList.map(TaskItemMapper)
        trendingConfigFlag = AppConfig.getInstance().enabled
        // MediatorLiveData observes its sources only while the mediator itself has active
        // observers, so these handlers run only while the UI observes downloadTasks or
        // taskViewVisible.
        downloadTasks.addSource(DownloadRepository.taskList, Observer<Any?>(TrendingSyncHandler(this)::invoke))
        downloadTasks.addSource(DownloadRepository.taskUpdates, Observer<Any?>(TrendingStatusUpdater(this)::invoke))
        downloadTasks.addSource(DownloadRepository.progressData, Observer<Any?>(TrendingStatusUpdater(this)::invoke))
        taskViewVisible.addSource(DownloadRepository.taskLiveData, Observer<Any?>(SelectionChangeHandler(this)::invoke))
        // taskViewVisible observes downloadTasks, so downloadTasks must be built and given its
        // sources before this line.
        taskViewVisible.addSource(downloadTasks, Observer<Any?>(ReloadOnChangeHandler(this)::invoke))
        showTaskView.addSource(trendingStatus, Observer<Any?>(ResultHandler(this)::invoke))
        showTaskView.addSource(SettingsStore.trendingConfigData, Observer<Any?>(BooleanChangeHandler(this)::invoke))
        // observeForever holds these observers with no lifecycle owner. They would keep this
        // ViewModel reachable until the removals in onCleared.
        RemoteConfigManager.booleanCache.observeForever(remoteCompleteObserver)
        RemoteConfigManager.flagCache.observeForever(remoteUpdateObserver)
        // If RemoteConfigManager is not ready yet, this call logs and returns without fetching
        // anything.
        loadTrendingData()
    }

    override fun onCleared() {
        RemoteConfigManager.booleanCache.removeObserver(remoteCompleteObserver)
        RemoteConfigManager.flagCache.removeObserver(remoteUpdateObserver)
        super.onCleared()
    }

    @Throws(JSONException::class)
    private fun parseTrendingJson(raw: String): MutableList<InsTrendingModel>? {
        // An empty string returns null, and the caller turns that into an empty list. Malformed
        // JSON throws JSONException, which runCatching in loadTrendingData also turns into an
        // empty list.
        if (raw.isEmpty()) return null
        val arr = JSONArray(raw)
        val tmp: MutableList<InsTrendingModel> = ArrayList()
        for (i in 0 until arr.length()) {
            // Skips entries that are not objects, have no rawLink, or have no mediaList array.
            // optString returns an empty string for a missing key.
            val obj = arr.optJSONObject(i) ?: continue
            val rawLink = obj.optString("rawLink")
            if (rawLink.isEmpty()) continue
            val list = obj.optJSONArray("mediaList") ?: continue
            val profileUrl = obj.optString("profileUrl")
            val userName = obj.optString("userName")
            val caption = obj.optString("caption")
            val starCount = obj.optInt("starCount")
            val mediaList = mutableListOf<InsTrendingMediaItem>()
            for (j in 0 until list.length()) {
                val mediaObj = list.optJSONObject(j)
                // A null media entry is still added, as a "video" with an empty content URL, and
                // it triggers the content-error event below.
                val mediaType = mediaObj?.optString("mediaType", "video") ?: "video"
                val contentUrl = mediaObj?.optString("contentUrl", "") ?: ""
                if (contentUrl.isEmpty()) {
                    EventAgent.onEvent(App.instance, "trending_content_error", bundleOf("site" to rawLink))
                }
                val thumbnailUrl = mediaObj?.optString("thumbnailUrl")
                mediaList.add(InsTrendingMediaItem(mediaType, contentUrl, thumbnailUrl))
            }
            // Drops trending entries whose mediaList array was empty. isAllComplete starts false
            // and is set later in loadTrendingData.
            if (mediaList.isNotEmpty()) {
                tmp.add(InsTrendingModel(rawLink, profileUrl, userName, caption, starCount, mediaList, false))
            }
        }
        return tmp
    }

    /**
     * 任务列表入口显示逻辑：
     *  - 配置就绪且存在下载任务时显示
     *  - 显示时打点 home_show_task_view
     */
    fun updateTaskViewVisibility() {
        // Visibility needs both an enqueued task and a non-audio task published into downloadTasks.
        val show = isTaskCompleteReady && (downloadTasks.value != null)
        // The event is logged on every call that resolves to visible, including repeated calls.
        if (show) {
            EventAgent.onEvent(App.instance, "home_show_task_view", null)
        }
        // postValue lets this run from any thread, and the update reaches observers on the main
        // thread.
        taskViewVisible.postValue(show)
    }

    /**
     * 根据 trendingConfigData 刷新 showTaskView
     */
    fun refreshTaskView() {
        // A null trendingConfigData value counts as false.
        showTaskView.postValue(SettingsStore.trendingConfigData.value == true)
    }

    /**
     * 趋势数据拉取与解析：
     *  - 仅在 RemoteConfigManager ready 后拉取；数据未变化时跳过
     *  - 校验每个趋势项的首条媒体可达性；统计无效并打点
     *  - 趋势有效数据不足阈值时隐藏 Trending 区域
     */
    fun loadTrendingData() {
        AppLogger.log {
            "loadTrendingData: RemoteConfigManager.isComplete: ${RemoteConfigManager.ready}"
        }
        // Runs synchronously on the caller's thread before any coroutine is started.
        if (!RemoteConfigManager.ready) return
        val viewModel = this
        viewModelScope.launch(Dispatchers.IO) {
            EventAgent.onEvent(App.instance, "trending_parse_start", null)
            val rawResult = RemoteConfigManager.getString("recommend_links", "")
            // An unchanged string skips all parsing and URL checks, so the list posted last stays
            // in place.
            if (rawResult == viewModel.lastRecommendLinks) {
                AppLogger.log { "loadTrendingData: data no changed" }
                return@launch
            }
            viewModel.lastRecommendLinks = rawResult
            if (rawResult.isEmpty()) {
                EventAgent.onEvent(App.instance, "trending_remote_data_empty", null)
            }
            val list = runCatching {
                viewModel.parseTrendingJson(rawResult)
            }.getOrNull() ?: ArrayList()
            // Allows at most five URL checks at a time, even though one child coroutine is
            // launched per model.
            val semaphore = Semaphore(permits = 5)
            // 使用线程安全的列表来收集无效的项目
            val invalidModels = Vector<InsTrendingModel>()
            val jobs = list.map { model ->
                launch {
                    semaphore.withPermit {
                        val first = model.mediaList?.getOrNull(0)
                        val url = first?.contentUrl
                        // Models with no first media URL are never checked, so they always count
                        // as valid.
                        if (!url.isNullOrEmpty()) {
                            // 使用 runCatching 处理URL校验，请求失败时结果为 null
                            val isAvailable = runCatching {
                                // execute() blocks the calling IO thread. An exception or a null
                                // body counts as unavailable.
                                FeedbackSender.getApiService().checkUrl(url).execute().body()
                            }.getOrNull()

                            // 如果 isAvailable 不是 true（即 false 或 null），则认为无效
                            if (isAvailable != true) {
                                invalidModels.add(model)
                            }
                        }
                    }
                }
            }
            // All checks must finish before filtering, or invalidModels would still be growing
            // during removeAll.
            jobs.forEach { it.join() }
            runCatching {
                // 记录所有被筛选掉的无效模型
                invalidModels.forEach { model ->
                    AppLogger.log { "loadTrendingData: invalid：${model?.mediaList?.getOrNull(0)?.contentUrl}" }
                    EventAgent.onEvent(App.instance, "trending_link_is_invalid", bundleOf("site" to model?.rawLink))
                }
                if (invalidModels.size > 0) {
                    EventAgent.onEvent(App.instance, "trending_have_invalid", null)
                }

                // 从原始列表中剔除无效项
                list.removeAll(invalidModels.toSet())
                AppLogger.log { "loadTrendingData: valid size: ${list.size}" }

                // 有效模型数量少于 10 时隐藏 Trending 区域
                if (list.size < 10) {
                    AppLogger.log { "loadTrendingData: hide trending" }
                    viewModel.isTrendingShown = false
                    viewModel.trendingVisible.postValue(false)
                    EventAgent.onEvent(
                        App.instance,
                        "trending_data_not_show",
                        bundleOf("site" to invalidModels.size.toString())
                    )
                    return@launch
                }
                AppLogger.log { "loadTrendingData: show trending" }
                viewModel.isTrendingShown = true
                viewModel.trendingVisible.postValue(true)
            }.onFailure {
                // 记录筛选过程中出现的异常
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            // Takes a snapshot of the task list so that later changes do not affect this pass.
            val downloads = DownloadRepository.taskList.value?.toList()
            val dao = MediaInfoDatabase2.getInstance(App.instance!!).linkInfoDao()
            val result = list.map { model ->
                val rawlink = "https://www.instagram.com" + model.rawLink
                // With no tasks in memory, completion means that every stored local file for the
                // link still exists. Otherwise it means that the matching task's status is
                // COMPLETED.
                val complete = if (downloads.isNullOrEmpty()) {
                    val assets = dao.findBySourceUrl(rawlink)
                    PermissionUtils.isAllFilesExist(App.instance!!, assets.map { it.localUri })
                } else {
                    val task = downloads.firstOrNull { it.mediaInfo.sourceUrl == rawlink }
                    DownloadStatusHelper.getStatus(task) == StatusUtil.Status.COMPLETED
                }
                model.copy(rawLink = rawlink, isAllComplete = complete)
            }.distinct()
            EventAgent.onEvent(App.instance, "trending_parse_complete", null)
            viewModel.trendingList.postValue(result)
        }
    }

    /**
     * 取最多 8 个任务，按用户名去重后生成用户项
     */
    object TaskItemMapper : (CopyOnWriteArrayList<DownloadTask2>) -> ArrayList<InsUserProfile> {
        /**
         * Example: tasks with usernames a, a, b, null, c give three profiles, a, b and c, in list
         * order.
         */
        override fun invoke(taskList: CopyOnWriteArrayList<DownloadTask2>): ArrayList<InsUserProfile> {
            val taskItems = ArrayList<InsUserProfile>()
            for (i in taskList) {
                // The check runs before each addition, so the result never holds more than eight
                // profiles.
                if (taskItems.size == 8) {
                    break
                }
                val userName = i.mediaInfo.username
                // Tasks with a null username are skipped. The duplicate lookup scans the at most
                // eight profiles already collected.
                if (userName != null && taskItems.firstOrNull { it.userName == userName } == null) {
                    val item = InsUserProfile()
                    item.profilePicUrl = i.mediaInfo.profilePicUrl
                    item.ownerId = i.mediaInfo.userId
                    item.userName = i.mediaInfo.username
                    item.fullName = i.mediaInfo.fullName
                    taskItems.add(item)
                }
            }
            return taskItems
        }
    }
}
