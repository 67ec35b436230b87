/*
 * Runs the home page where a user pastes or copies an Instagram link, checks it against existing
 * downloads, starts a parse and reacts to the parse outcome with progress, login, browser or error
 * flows. Input arrives through onClick, autoDownload and the text watcher, and all of it funnels
 * into checkAndDownload. That method reports a finished download, re-enqueues an unfinished one,
 * or hands the URL to InsParseManager. Results come back through SoldeDex.stateLiveData, keyed by
 * URL; the observer built in onViewCreated reads SoldeDex.cache, drives parsingDialog through
 * progressCallback, and falls back to parseFailure or the login dialogs. A second observer on the
 * success-download count shows at most one prompt per change. binding is assigned in onCreateView
 * and the result launcher in onCreate, so view work must wait for those calls.
 */
package app.browser3

import app.download.ToastUtils
import app.browser2.BottomDialog
import app.browser2.ChooseFolderDialog
import app.browser2.LinkDetectedDialog
import app.browser2.LoginDialog
import app.browser2.LoginInvalidationDialog
import app.browser2.NeedVpnDialog
import app.browser2.NetworkErrorDialog
import app.browser2.ParseProgressDialog
import app.browser2.VipLoginDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager

import lanrovan.model.InsPostData

import com.synerix.android.downloads.db.MediaInfoDatabase2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.liulishuo.okdownload.core.cause.EndCause

import app.soldedex.SoldeDex

import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.ui.login.LoginActivity
import selnevia.instagram.video.downloader.photo.upgrade.AppUpgradeConfig
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity

import app.nps2.DownloadPromptConfigs

import java.util.Date
import java.util.regex.Pattern

import network.ParseResult

import app.binding.HomeBindingBase
import task.DownloadTask2

/**
 * Listens to its own buttons and URL field, and is the result listener of the login bottom dialogs
 * and the home task view's login click listener; onSelected and onConfirm both route to
 * LoginActivity with the share URL.
 */
class InsHomeFragment : Fragment(),
    View.OnClickListener,
    TextWatcher, BottomDialog.ResultListener, LoginInvalidationDialog.InvalidationListener {
    val logTag = "MainT"

    /**
     * Assigned in onCreateView; setInputText, updateClearButton, autoDownload and the error
     * colouring in checkAndDownload all read it, so calling them before the view exists throws.
     */
    lateinit var binding: HomeBindingBase

    /**
     * Time of the last accepted Download tap, in epoch milliseconds; a tap less than 500 ms after
     * it is ignored, so taps at 1000 and 1300 run the check once.
     */
    private var lastClickTime: Long = 0

    /**
     * Created in onViewCreated only when a context is present. onResume, the logged-out state and
     * the no-records check resume it, and the logged-in state pauses it. It is null before the
     * view exists, so every caller uses a safe call.
     */
    var pageParams: ParseParams? = null
    /**
     * Set in onViewCreated; hideBannerAd and showBannerAd do nothing while it is null.
     */
    private var resultController: HomeTabsController? = null

    /**
     * Registered in onCreate, since result launchers must be registered before the fragment is
     * started, and unregistered in onDestroy; results go to SdCardResultHandler.
     */
    internal lateinit var systemDocumentResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Clipboard text last taken by autoDownload; a call that is not forced skips when the
     * clipboard still holds this same text, so an unchanged clipboard is not handled twice.
     */
    private var lastParseLink: String? = null

    /**
     * The login bottom dialog last built by parseFailure; each new failure dismisses the one that
     * is showing and replaces it.
     */
    var linkDialog: BottomDialog? = null
    /**
     * Built once by the parse-state observer for code 1101 and reused afterwards; only its
     * secondary text changes to the new URL.
     */
    private var loginDialog: LoginDialog? = null

    /**
     * Created on demand when the cache holds a loading entry, and set back to null by
     * dismissParseDialog, so the next loading state builds a fresh dialog.
     */
    private var parsingDialog: ParseProgressDialog? = null
    /**
     * Confirmation dialog for the first parse; checkAndDownload dismisses it before each new parse
     * and onDestroy dismisses it for good.
     */
    internal var lazyParseDialog: LinkDetectedDialog? = null

    /**
     * Installed as InsParseManager.progressListener while any parse is loading, and it writes into
     * parsingDialog only while that dialog is showing. progress is a fraction: 0.375 at step 2
     * shows the speed-up message, bar value 37 and the text 37%. Any step other than 1 and 2 shows
     * the finalizing message.
     */
    private val progressCallback: (Float, Int) -> Unit = { progress: Float, step: Int ->
        context?.let { ctx ->
            val stepMsg = when (step) {
                1 -> ctx.getString(R.string.parsing_in_progress)
                2 -> ctx.getString(R.string.speed_up_link)

                // 完成
                else -> ctx.getString(R.string.finalizing_process)
            }
            parsingDialog?.let { dialog ->
                if (dialog.isShowing) {
                    val progressVal = (progress * 100).toInt()
                    dialog.binding.tvProcessText.text = stepMsg
                    dialog.binding.progressBar.progress = progressVal
                    dialog.binding.tvProcess.text = String.format("%d%%", progressVal)
                }
            }
        }
    }

    /**
     * Handed to ParseCallbacks.onParseComplete in onCreate; its Boolean argument is ignored and it
     * only pushes the final progress update.
     */
    private val parseCompleteCallback: (Boolean) -> Unit = ParseCompleteAction

    /**
     * This is created on first use. chooseFolderDialog calls requireContext, so it must first be read
     * while the fragment is attached.
     */
    private val lazyParseLoader = lazy { FolderChooseListener(this) }

    /**
     * Kept for the fragment's lifetime once built, so every later read returns the same dialog
     * with the same FolderChooseListener and the before_download tag.
     */
    val chooseFolderDialog by lazy {
        ChooseFolderDialog(
            requireContext(),
            true,
            lazyParseLoader.value,
            "before_download"
        )
    }

    /**
     * Shared login state from AppConfig: parseFailure reads its current value to choose the VIP
     * login dialog, and onViewCreated observes it to switch the banner and pageParams.
     */
    private val loggedInLiveData: LiveData<Boolean> = app.config.AppConfig.getInstance().loginStatus
    /**
     * True until the first parse starts. That first parse waits for the LinkDetectedDialog, and
     * autoDownload skips its already-in-download-list check for it; checkAndDownload sets this to
     * false once a parse is begun.
     */
    var isFirstInput: Boolean = true

    /** Cleared by the main screen on each window focus once this page exists. */
    var needCheckOnFocus: Boolean = true

    /**
     * Runs on each change of the success-download count and walks a fixed order, so at most one
     * prompt appears per change. The order is: the first-download log when the count equals the
     * target, then the purchase prompt, then the rating dialog, then the low-storage alert, then
     * the feedback dialog. Nothing runs once the activity is gone, finishing or destroyed.
     */
    private val downloadCountObserver = Observer<Int> { count ->
        val act = activity
        if (act == null || act.isFinishing || act.isDestroyed) {
            return@Observer
        }

        // Reaching the target count only writes the log; none of the prompts below are tried for
        // that count.
        if (count == downloadstats.DownloadStatsManager.getStats().targetCount) {
            logging.AppLogger.log(app.nps2.FirstDownloadLog)
        } else {
            // Download count stored when a prompt cycle started, 0 if never stored. The rating and
            // feedback checks use count minus it, so count 7 with 3 stored passes 4.
            val last =
                downloadstats.DownloadStatsManager.getStats().context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .getInt(
                        "download_success_start_times",
                        DEFAULT_FLAG
                    )
            val purchase = DownloadPromptConfigs.purchaseConfig.value
            // When the purchase prompt is due, non-VIP users get the VIP page, and the prompt is
            // marked shown either way. If this count also equals the rating config's
            // downloadCount, that trigger moves up by one.
            if (purchase.shouldShow(act, count)) {
                if (!purchaseagent.PurchaseAgent.isVip()) {
                    VipActivity.openVipPage(act, "home")
                }
                purchase.onShown(act)
                val npsParser = DownloadPromptConfigs.getNpsConfig()
                if (count == npsParser.downloadCount) {
                    npsParser.downloadCount = npsParser.downloadCount + 1
                }
            } else {
                val npsParser = DownloadPromptConfigs.getNpsConfig()
                if (npsParser.shouldShow(act, count - last)) {
                    // Remote style 0 selects the layout-based rating dialog; any other value
                    // selects the animated one, with its flag true only for 2.
                    val styleIndex = app.util.RemoteConfigManager.getLong("rate_dialog_style")
                    val dialog = if (styleIndex == 0L) {
                        rating.RatingDialog(act, R.layout.dialog_score)
                    } else {
                        rating.AnimatedRatingDialog(
                            act,
                            styleIndex == 2L
                        )
                    }
                    app.util.CapacityUtils.showSafely(dialog)
                    DownloadPromptConfigs.getNpsConfig().onShown(act)
                    downloadstats.DownloadStatsManager.getStats()
                        .markPromptShown()
                } else {
                    // The storage check runs only until the alert has been shown once.
                    // Counters.count holds the count last examined and every path sets it to the
                    // current count, so free space is measured only when the count has grown past
                    // it.
                    var storageIssue = false
                    val hasShownStorageAlert = act.getSharedPreferences(
                        "common_sp",
                        Context.MODE_PRIVATE
                    ).getBoolean("is_storage_show", false)
                    if (!hasShownStorageAlert) {
                        if (count - app.util.Counters.count > 0) {
                            val path = Environment.getDataDirectory()
                            val stat = StatFs(
                                path.path
                            )
                            // Free bytes on the data partition in MiB. For example, 4096-byte
                            // blocks times 40,000 free blocks is 163,840,000 bytes, which is 156
                            // after the two divisions; that is below 200, so the alert is raised.
                            val length = stat.blockSizeLong * stat.availableBlocksLong / 1024 / 1024
                            if (length < 200) {
                                app.util.Counters.count = count
                                storageIssue = true
                            } else {
                                app.util.Counters.count = count
                            }
                        } else {
                            app.util.Counters.count = count
                        }
                    }
                    // The alert is flagged in common_sp so it never appears again, and it counts
                    // as a shown prompt in the download stats.
                    if (storageIssue) {
                        val dialog = AlertDialog.Builder(act)
                        dialog.setMessage(R.string.storage_not_enough)
                            .setPositiveButton(R.string.ok, null)
                        app.util.CapacityUtils.showSafely(dialog.create())
                        act.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                            .edit().putBoolean("is_storage_show", true).apply()
                        downloadstats.DownloadStatsManager.getStats().markPromptShown()
                    } else {
                        val hasSubmittedNps = act.getSharedPreferences(
                            "common_sp",
                            Context.MODE_PRIVATE
                        ).getBoolean("is_submit_nps", false)
                        // Feedback is offered only while no NPS answer is stored as submitted.
                        if (!hasSubmittedNps) {
                            val scoreParser = DownloadPromptConfigs.scoreConfig.value
                            // Once the feedback config says the prompt is due, the observer
                            // returns whether or not the remote show_nps_dialog flag lets the
                            // dialog show, so nothing later in the chain runs for this count.
                            if (scoreParser.shouldShow(act, count - last)) {
                                if (app.util.RemoteConfigManager.getLong("show_nps_dialog") == 1L) {
                                    val dialog =
                                        app.nps.NpsDialog(act) { score, text, email ->
                                            app.util.FeedbackSubmitter(act)(score, text ?: "", email ?: "")
                                        }
                                    app.util.CapacityUtils.showSafely(dialog)
                                    scoreParser.onShown(act)
                                    downloadstats.DownloadStatsManager.getStats().markPromptShown()
                                }
                                return@Observer
                            }
                        }

                        val dialog = if (0L < 0L && act.getSharedPreferences(
                                "sp_AppUpgradeClient",
                                Context.MODE_PRIVATE
                            ).getLong("acknowledged_versioncode", 0L) < 0L
                        ) {
                            act.getSharedPreferences(
                                "sp_AppUpgradeClient",
                                Context.MODE_PRIVATE
                            ).edit().putLong(
                                "acknowledged_versioncode", 0L
                            ).apply()
                            AlertDialog.Builder(act).setMessage(R.string.detected_new_version)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(
                                    R.string.update, app.upgrade.UpgradeClickListener(act)
                                )
                                .create()
                        } else {
                            null
                        }
                        dialog?.apply { app.util.CapacityUtils.showSafely(this) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Fallback read for download_success_start_times when that value was never stored.
         */
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Stateless callback: whatever the parse result, it posts a (1, 3) update to the current
     * progress listener. A showing parsingDialog therefore ends at 100% with the finalizing text,
     * and nothing happens when no listener is set.
     */
    object ParseCompleteAction : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            // On the main thread the progress listener is told the parse is done: full progress
            // at the finalizing step.
            ad.parsett.InsParseManager.mainHandler.post { ad.parsett.InsParseManager.progressListener?.invoke(1f, 3) }
        }
    }

    fun parseFailure(
        result: ParseResult<InsPostData>
    ) {
        // Returns without effect when the fragment is detached.
        val ctx = context ?: return
        val shareUrl = result.url
        val type = if (shareUrl != null && Pattern.matches(
                "https?://(www\\.)?instagram\\.com/(stories|s)/.*",
                shareUrl
            )
        ) {
            "story"
        } else {
            "other"
        }
        val current = linkDialog
        if (current != null && current.isShowing) {
            linkDialog?.let { app.util.CapacityUtils.dismissSafely(it) }
        }
        val dialog: BottomDialog =
            if (app.download.list.DownloadLinkHelper.vipLoginEnabled && loggedInLiveData.value != true) {
                // The VIP variant's action opens the VIP page with the login source.
                VipLoginDialog(ctx) { VipActivity.openVipPage(ctx, "login") }
            } else {
                LoginDialog(ctx)
            }
        linkDialog = dialog
        // Setting the listener routes the dialog's choices to onSelected or onConfirm, which both
        // open LoginActivity.
        dialog.listener = this
        val userName = result.data?.userProfile?.userName ?: ""
        if (linkDialog != null) {
            val userId = result.data?.userProfile?.ownerId ?: ""
        }
        // The dialog shows the failing URL and the story or other label.
        linkDialog?.secondaryText = result.url
        linkDialog?.primaryText = type
        val shown = linkDialog
        // The dialog was just built, so it is normally not showing yet; the analytics event is
        // sent only in the branch where it gets shown.
        if (shown == null || !shown.isShowing) {
            linkDialog?.let { app.util.CapacityUtils.showSafely(it) }
            val bundle = Bundle().apply { putString("type", type) }
            // Any exception while reading the cookie store is printed and treated as an empty
            // cookie, which counts as not logged in.
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // The group captures up to the next ';' or the end of the cookie string, so a sessionid
            // that is the final cookie also counts as logged in.
            val matcher = if (cookie.isNullOrEmpty()) null else Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
            // Logged in means a non-empty sessionid value. For example, 'a=1; sessionid=xyz; b=2'
            // gives xyz and true, while 'sessionid=; b=2' gives an empty group and false.
            val sessionId = if (matcher != null && matcher.matches()) matcher.group(1) else null
            bundle.putBoolean("login", !sessionId.isNullOrEmpty())
            FirebaseAnalytics.getInstance(ctx).logEvent("ins_login_show", bundle)
            logging.AppLogger.log(analytics.AnalyticsEvent("ins_login_show", bundle))
        }
    }

    /**
     * Removal is posted to the ad container's message queue rather than run inline. Nothing
     * happens before resultController exists or while its container is null.
     */
    fun hideBannerAd() {
        val launcher = resultController
        if (launcher != null) {
            val controller = launcher.bannerController
            controller.adContainer?.post { controller.removeBottomAd() }
        }
    }

    /**
     * Posts the show call the same way hideBannerAd posts removal, with the same null cases.
     */
    fun showBannerAd() {
        val launcher = resultController
        if (launcher != null) {
            val controller = launcher.bannerController
            controller.adContainer?.post { controller.showBannerAd() }
        }
    }

    /**
     * Called by the bottom dialogs through their listener; the type is not used, and only the
     * share URL goes to LoginActivity.
     */
    override fun onSelected(type: String, shareUrl: String) {
        activity?.let { act -> LoginActivity.startLogin(act, shareUrl) }
    }

    /**
     * Any edit clears the error colour that checkAndDownload sets for a rejected link, and it
     * refreshes the clear button.
     */
    override fun afterTextChanged(s: Editable?) {
        context?.let { ctx ->
            binding.etInsUrl.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.colorTextSecondary
                )
            )
        }
        updateClearButton()
    }

    override fun onConfirm(shareUrl: String) {
        activity?.let { act -> LoginActivity.startLogin(act, shareUrl) }
    }

    /**
     * Takes the clipboard text and, if it is a new Instagram link or isForce is set, puts it in
     * the field and checks it for download; an empty clipboard does nothing. The text is stored in
     * lastParseLink before it is validated, so non-Instagram text is offered to the download
     * prompt only once unless forced.
     */
    fun autoDownload(isForce: Boolean) {
        logging.AppLogger.log { "$logTag:: autoDownload: " }
        val ctx = context ?: return
        val clipboardText = app.util.ClipboardUtils.getClipboardText(ctx)?.toString()
            ?: ""
        val input = binding.etInsUrl
        logging.AppLogger.log {
            "$logTag:: isForce: $isForce, autoDownload: copied: $clipboardText, etInsUrl.text: " +
                "${input.text?.toString()}, lastParseLink: $lastParseLink"
        }
        // A clipboard equal to lastParseLink with isForce false is skipped; the same text with
        // isForce true runs again.
        if ((isForce || (lastParseLink != clipboardText)) && !clipboardText.isEmpty()) {
            lastParseLink = clipboardText
            if (Pattern.matches(
                    "https?://.*instagram\\.com/.*",
                    clipboardText
                )
            ) {
                setInputText(clipboardText)
                // The first input is always checked; later links already in the download list only
                // get a toast.
                if (isFirstInput || !app.download.list.DownloadLinkHelper.isInDownloadList(
                        clipboardText
                    )
                ) {
                    // Places the cursor after the pasted link.
                    input.setSelection(input.text.length)
                    if (!TextUtils.isEmpty(clipboardText)) {
                        checkAndDownload(
                            clipboardText, false
                        )
                    }
                } else {
                    val toastContext = context
                    if (toastContext != null && (toastContext !is Activity || !toastContext.isFinishing)) {
                        ToastUtils.showSafely(
                            Toast.makeText(
                                toastContext,
                                R.string.already_in_the_download_list, Toast.LENGTH_SHORT
                            )
                        )
                    }
                }
            } else {
                logging.AppLogger.log { "$logTag:: autoDownload: not instagram url" }
                // For other links the text goes into the field only when the generic download
                // prompt agreed to handle it.
                if (app.link.detect.DownloadPromptDialog.showDownloadPrompt(ctx, clipboardText)) {
                    setInputText(clipboardText)
                }
            }
        }
    }

    /** The settings' quick-download switch (on unless turned off): parse results download at once. */
    private fun isQuickDownload() = requireContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        .getBoolean("quick_download", true)

    /**
     * Decides what a URL needs. A finished download gives 4097, an unfinished one is re-enqueued
     * and gives 4098, and 4099 leads on to validation and parsing. showTip controls only the
     * toasts for the first two outcomes, and the method returns at once when the fragment is
     * detached.
     */
    fun checkAndDownload(url: String, showTip: Boolean) {
        if (context == null) {
            return
        }

        val task = app.download.list.DownloadLinkHelper.findTask(url)

        // 4097: already downloaded, 4098: unfinished download restarted, 4099: no matching download
        val status: Int
        if (task == null) {
            // While any download is in the repository's task list the database is not searched, so
            // the URL is treated as having no match.
            val downloading = app.download.DownloadRepository.taskList.value
            if (downloading != null && !downloading.isEmpty()) {
                status = 4099
            } else {
                status = try {
                    // App.instance must be set here. The first stored record whose link matches
                    // decides the status; a record that did not complete is restarted with the
                    // link-info rows stored for its source URL.
                    val record = MediaInfoDatabase2.getInstance(App.instance!!).mediaInfoDao().getAll()
                        .firstOrNull { app.download.list.DownloadLinkHelper.isSameLink(url, it) }
                    if (record == null) {
                        4099
                    } else if (record.endCause != EndCause.COMPLETED.ordinal) {
                        app.download2.DownloadEnqueuer.enqueueDownload(
                            DownloadTask2(record, MediaInfoDatabase2.getInstance(App.instance!!).linkInfoDao().findBySourceUrl(record.sourceUrl).toMutableList()),
                            record.username ?: ""
                        )
                        4098
                    } else {
                        4097
                    }
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    4099
                }
            }
        } else if (task.mediaInfo.endCause != EndCause.COMPLETED.ordinal) {
            app.download2.DownloadEnqueuer.enqueueDownload(task, task.mediaInfo.username ?: "")
            status = 4098
        } else {
            status = 4097
        }

        // The finished and restarted outcomes stop here, with a toast only when showTip is set and
        // the activity is not finishing.
        if (status == 4097 || status == 4098) {
            if (showTip) {
                val ctx = context
                val message = if (status == 4097) {
                    R.string.already_downloaded
                } else {
                    R.string.downloading
                }
                if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                    ToastUtils.showSafely(Toast.makeText(ctx, message, Toast.LENGTH_SHORT))
                }
            }
        } else {
            // A 4099 URL that is not an Instagram link is offered to the generic download prompt.
            // If the prompt declines, a toast asks for an Instagram link and the field turns the
            // error colour until the next edit.
            if (!Pattern.matches(
                    "https?://.*instagram\\.com/.*", url
                )
            ) {
                val ctx = context
                if (ctx != null && !app.link.detect.DownloadPromptDialog.showDownloadPrompt(ctx, url)) {
                    if (ctx !is Activity || !ctx.isFinishing) {
                        ToastUtils.showSafely(
                            Toast.makeText(
                                ctx,
                                R.string.please_provide_an_instagram_url_new, Toast.LENGTH_SHORT
                            )
                        )
                    }
                    binding.etInsUrl.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.error_color
                        )
                    )
                }
            } else {
                // Requires the host activity to be MainActivity. A home-page URL goes to the
                // browser page when that page can open, and no parse starts.
                if ((activity as MainActivity).canOpenBrowserPage() && urls.UrlMatcher.isHomePageUrl(url)) {
                    sendToMainActivity(url)
                    return
                }
                // Any earlier confirmation dialog is closed, so only the latest link can start a
                // parse.
                lazyParseDialog?.dismiss()
                logging.AppLogger.log(StartToParseLog(this, url))
                // On the first input the parse waits for the user to accept the
                // LinkDetectedDialog; later inputs parse at once. In both cases the quick-download
                // setting is read when the parse actually starts.
                if (isFirstInput) {
                    activity?.let { act ->
                        val dialog =
                            LinkDetectedDialog(act) { ad.parsett.InsParseManager.parse(url, autoDownload = isQuickDownload()) }
                        lazyParseDialog = dialog
                        dialog.also {
                            app.util.CapacityUtils.showSafely(it)
                        }
                    }
                } else {
                    ad.parsett.InsParseManager.parse(url, autoDownload = isQuickDownload())
                }
                logging.AppLogger.log(ParseStartLog(this))
                // Cleared even when no activity was present to show the dialog.
                isFirstInput = false
            }
        }
    }

    /**
     * Dismiss errors are printed and recorded rather than thrown, and the field is cleared in
     * every case so the next loading state builds a new dialog.
     */
    fun dismissParseDialog() {
        try {
            if (!isDetached) {
                parsingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        parsingDialog = null
    }

    /**
     * Returns true only when MainActivity could open the browser page with the URL; the
     * parse-state observer uses a false result to fall back to the login dialog.
     */
    fun sendToMainActivity(url: String): Boolean {
        if ((this.activity as MainActivity).canOpenBrowserPage()) {
            (this.activity as MainActivity).openBrowserPage(url)
            return true
        }
        return false
    }

    /**
     * Setting the text fires afterTextChanged, which resets the colour and the clear button; the
     * value is also cached in common_sp under cache_input_key.
     */
    fun setInputText(url: CharSequence) {
        binding.etInsUrl.setText(url)
        context?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.edit()
            ?.putString("cache_input_key", url.toString())?.apply()
    }

    /**
     * INVISIBLE, unlike GONE, keeps the hidden button's space in the layout.
     */
    fun updateClearButton() {
        val input = binding.etInsUrl
        val visibility =
            if (input.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.ivClearText.visibility = visibility
    }


    /**
     * A null view or an id not listed below does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvDownload -> {
                val ts = System.currentTimeMillis()
                // Only taps 500 ms or more apart run the check, but the click analytics event
                // below is logged for every tap.
                if (ts - lastClickTime >= 500L) {
                    lastClickTime = ts

                    var url = binding.etInsUrl.text?.toString()

                    var trimmed = url?.replace("\n", "")?.replace(" ", "")
                    if (!trimmed.isNullOrEmpty()) {
                        val http = trimmed.indexOf("http")
                        if (http >= 0) {
                            trimmed = trimmed.substring(http)
                        }
                    }
                    // When cleaning changed the text, the field is rewritten with the cleaned URL,
                    // which also runs afterTextChanged.
                    if (url != trimmed) {
                        // 输入框内容被修改
                        binding.etInsUrl.setText(trimmed)
                        url = trimmed
                    }
                    // A null or non-Instagram URL is only reported to analytics here; it still
                    // goes on to checkAndDownload, which decides how to handle it.
                    if (url == null || !Pattern.matches(
                            "https?://.*instagram\\.com/.*",
                            url
                        )
                    ) {
                        val ctx = context
                        val bundle = Bundle().apply { putString("site", url) }
                        if (ctx != null) {
                            FirebaseAnalytics.getInstance(ctx).logEvent("non_inslink", bundle)
                            logging.AppLogger.log(analytics.AnalyticsEvent("non_inslink", bundle))
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Only an explicit false from networkAvailable blocks the check; a null
                        // value lets it through.
                        if (app.config.AppConfig.getInstance().networkAvailable.value == false) {
                            val ctx = context
                            if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                                ToastUtils.showSafely(
                                    Toast.makeText(ctx, R.string.please_check_your_network, Toast.LENGTH_SHORT)
                                )
                            }
                        } else {
                            checkAndDownload(url.toString(), true)
                        }
                    } else if (getContext() != null) {
                        val ctx = context
                        if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                            ToastUtils.showSafely(
                                Toast.makeText(
                                    ctx,
                                    R.string.no_url_detected,
                                    Toast.LENGTH_SHORT
                                )
                            )
                        }
                    }
                }
                activity?.let { act ->
                    FirebaseAnalytics.getInstance(
                        act
                    ).logEvent("ins_checkURL_click", null)
                    logging.AppLogger.log(analytics.AnalyticsEvent("ins_checkURL_click", null))
                }
            }

            // Fills an empty field from the clipboard and then checks the link. A non-Instagram
            // result gets a toast and an analytics event and stops here, so an empty clipboard
            // also ends with that toast.
            R.id.tvPaste -> {
                activity?.let { act ->
                    FirebaseAnalytics.getInstance(act).logEvent("ins_checkURL_click", null)
                    logging.AppLogger.log(analytics.AnalyticsEvent("ins_checkURL_click", null))
                }

                var url = binding.etInsUrl.text?.toString() ?: ""

                if (url.isEmpty()) {
                    var clipboardText = ""
                    context?.let { ctx ->
                        clipboardText =
                            app.util.ClipboardUtils.getClipboardText(ctx)?.toString() ?: ""
                    }
                    if (clipboardText.isNotEmpty()) {
                        setInputText(clipboardText)
                    }
                    url = clipboardText
                }
                if (!Pattern.matches("https?://.*instagram\\.com/.*", url)) {
                    activity?.let {
                        if (!it.isFinishing) {
                            val toast = Toast.makeText(
                                it,
                                R.string.please_provide_an_instagram_url_new,
                                Toast.LENGTH_SHORT
                            )
                            ToastUtils.showSafely(toast)
                        }
                    }
                    val ctx = context
                    val bundle = Bundle().apply { putString("site", url) }
                    if (ctx != null) {
                        FirebaseAnalytics.getInstance(ctx).logEvent("non_inslink", bundle)
                        logging.AppLogger.log(analytics.AnalyticsEvent("non_inslink", bundle))
                    }
                    return
                }

                if (!TextUtils.isEmpty(url)) {
                    checkAndDownload(url, true)
                }
            }

            // Ignored while the parse progress dialog is showing. It copies the clipboard into the
            // field without starting a check; an empty clipboard gives the no-URL toast, and any
            // non-Instagram text is reported to analytics.
            R.id.tvPasteLink -> {
                val dialog = parsingDialog
                if (dialog == null || !dialog.isShowing) {
                    val inputText =
                        app.util.ClipboardUtils.getClipboardText(
                            view!!.context
                        )?.toString() ?: ""
                    if (!TextUtils.isEmpty(inputText)) {
                        setInputText(inputText)
                    } else {
                        val ctx = context
                        if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                            ToastUtils.showSafely(
                                Toast.makeText(ctx, R.string.no_url_detected, Toast.LENGTH_SHORT)
                            )
                        }
                    }
                    if (!Pattern.matches(
                            "https?://.*instagram\\.com/.*",
                            inputText
                        )
                    ) {
                        val ctx = context
                        val bundle = Bundle().apply { putString("site", inputText) }
                        if (ctx != null) {
                            FirebaseAnalytics.getInstance(ctx).logEvent("non_inslink", bundle)
                            logging.AppLogger.log(analytics.AnalyticsEvent("non_inslink", bundle))
                        }
                    }
                }
            }

            // Clearing through setInputText also stores the empty value under cache_input_key.
            R.id.ivClearText -> {
                setInputText("")
            }
        }
    }

    /**
     * Enables the options menu, registers the result launcher and points the global parse-complete
     * hook at ParseCompleteAction, all before the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        systemDocumentResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                SdCardResultHandler(this)
            )

        ads.admob.ParseCallbacks.onParseComplete = parseCompleteCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home_ins,
            container,
            false
        )
        return binding.root
    }

    /**
     * Closes both parse dialogs, releases the launcher and detaches progressCallback from
     * InsParseManager. The listener is cleared only while it is still this fragment's own lambda,
     * compared by identity, so a listener installed by another instance stays in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissParseDialog()
        lazyParseDialog?.let { app.util.CapacityUtils.dismissSafely(it) }
        systemDocumentResultLauncher.unregister()
        if (ad.parsett.InsParseManager.progressListener === progressCallback) {
            ad.parsett.InsParseManager.progressListener = null
        }
    }

    override fun onDestroyView() {
        binding.root.removeCallbacks(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        logging.AppLogger.log { "$logTag:: onPause: " }
    }

    override fun onResume() {
        super.onResume()
        logging.AppLogger.log { "$logTag:: onResume: " }
        // Resumes pageParams each time the page comes back; it is null before onViewCreated.
        pageParams?.resume()
            }


    /**
     * Wires the page in order: the view model and binding, the controllers, analytics, the
     * download-count and parse-state observers, the login and banner observers, the update
     * snackbar and upgrade check, and a one-time secondary-storage event.
     */
    @SuppressLint("ShowToast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(app.home.HomeViewModel::class.java)

        val b = binding
        b.apply {
            setHomeViewModel(viewModel)
            setLifecycleOwner(viewLifecycleOwner)
        }


        context?.let { ctx ->
            pageParams = ParseParams(b.homeContent, this)
            resultController = HomeTabsController(viewModel, b, viewModel, ctx, this)
            WorkManager.getInstance(ctx).cancelAllWorkByTag("InsParseWork")
        }

        activity?.let { act ->
            FirebaseAnalytics.getInstance(act).logEvent("page_ins_show", null)
            logging.AppLogger.log(analytics.AnalyticsEvent("page_ins_show", null))
        }

        // Tied to the view lifecycle, so the prompt chain stops with the view, and a new view gets
        // the current count again when it starts observing.
        downloadstats.DownloadStatsManager.getStats().successTimes.observe(
            viewLifecycleOwner,
            downloadCountObserver
        )

        b.apply {
            ivClearText.setOnClickListener(this@InsHomeFragment)
            tvPasteLink.setOnClickListener(this@InsHomeFragment)
            tvDownload.setOnClickListener(this@InsHomeFragment)
            etInsUrl.addTextChangedListener(this@InsHomeFragment)
            // The home task view's login click goes to this fragment's listener methods.
            homeTaskView.onLoginClickListener = this@InsHomeFragment
        }
        // Each emission names a URL key whose result sits in SoldeDex.cache. Codes 1101 and 2201
        // with no session cookie count as needing login and go to the branch at the end. Otherwise
        // the entry is handled in this order: 1101 login dialog, already downloading, any entry
        // still loading with code 1000, success with code 2000, then failure handling.
        SoldeDex.stateLiveData.observe(viewLifecycleOwner) { key ->
            val cache = SoldeDex.cache
            val insDataOrError = cache[key]
            var needLogin = false
            // Code 1101 needs login only when the cookie store holds no sessionid value.
            if (insDataOrError != null && insDataOrError.code == 1101) {
                val cookie = try {
                    CookieManager.getInstance()
                        .getCookie(
                            "https://www.instagram.com/"
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val matcher = if (cookie.isNullOrEmpty()) null else Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                val sessionId = if (matcher != null && matcher.matches()) matcher.group(1) else null
                if (sessionId.isNullOrEmpty()) {
                    needLogin = true
                }
            }

            // Code 2201 is checked the same way, only when 1101 did not already set needLogin.
            if (!needLogin && insDataOrError != null && insDataOrError.code == 2201) {
                val cookie = try {
                    CookieManager.getInstance()
                        .getCookie("https://www.instagram.com/")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val matcher = if (cookie.isNullOrEmpty()) null else Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                val sessionId = if (matcher != null && matcher.matches()) matcher.group(1) else null
                if (sessionId.isNullOrEmpty()) {
                    needLogin = true
                }
            }

            if (!needLogin || insDataOrError == null) {
                // Here 1101 arrives with a session cookie present. The entry is dropped from the
                // cache, and the single reusable login dialog shows the URL unless it is already
                // showing.
                if (insDataOrError != null && insDataOrError.code == 1101) {
                    dismissParseDialog()
                    updateClearButton()
                    cache.remove(key)
                    context?.let { ctx ->
                        if (loginDialog == null) {
                            loginDialog =
                                LoginDialog(
                                    ctx
                                )
                                    .also { dialog ->
                                        dialog.listener = this
                                    }
                        }
                        loginDialog?.secondaryText = insDataOrError.url
                        val dialog = loginDialog
                        if (dialog == null || !dialog.isShowing) {
                            loginDialog?.let { app.util.CapacityUtils.showSafely(it) }
                        }
                    }
                    return@observe
                }

                // A URL already downloading needs no more here than the parse dialog closed.
                if (app.download.DownloadRepository.downloadingLinks.contains(key)) {
                    dismissParseDialog()
                    return@observe
                }
                // Any loading entry in the whole cache, not just this key, keeps the progress
                // dialog up. With two URLs parsing and one finished, the dialog stays until the
                // other entry leaves code 1000.
                val loadingTasks = cache.filterValues { v ->
                    v.code == 1000
                }
                if (loadingTasks.isNotEmpty()) {
                    // The global listener is set to this fragment's callback, so parser updates
                    // and ParseCompleteAction reach this dialog.
                    ad.parsett.InsParseManager.progressListener = progressCallback
                    if (parsingDialog == null) {
                        parsingDialog = ParseProgressDialog(requireContext())
                    }
                    val dialog = parsingDialog
                    if (dialog == null || !dialog.isShowing) {
                        parsingDialog?.let { app.util.CapacityUtils.showSafely(it) }
                    }
                    return@observe
                }
                dismissParseDialog()
                updateClearButton()
                // Code 2000 ends here with the dialog closed and the cache entry kept. Every other
                // code, including a missing entry, is removed from the cache.
                if (insDataOrError?.code != 2000) {
                    SoldeDex.cache.remove(key)
                    // Only a network state known to be true gets the detailed handling; false or
                    // null falls through to the network error dialog.
                    if (app.config.AppConfig.getInstance().networkAvailable.value == true) {
                        // Code 400 gets only a toast.
                        if (insDataOrError != null && insDataOrError.code == 400) {
                            val ctx = context
                            if (ctx != null && (ctx !is Activity || !ctx.isFinishing)) {
                                ToastUtils.showSafely(
                                    Toast.makeText(ctx, R.string.post_not_exist, Toast.LENGTH_SHORT)
                                )
                            }
                            return@observe
                        }
                        // When the remote flag is 1, every remaining failure shows the VPN dialog
                        // instead of the login flow.
                        if (app.util.RemoteConfigManager.getLong("alert_need_vpn_when_parse_fail") == 1L) {
                            context?.let { ctx ->
                                app.util.CapacityUtils.showSafely(NeedVpnDialog(ctx))
                            }
                            return@observe
                        }
                        // A missing entry skips the message, jump and report steps and ends with
                        // only the progress dialog closed.
                        if (null != insDataOrError) {
                            logging.AppLogger.log(ViewCreatedLog(this, insDataOrError))
                            // Maps the failure code to a message string; any code not listed gives
                            // an empty string.
                            val message = when (insDataOrError.code) {
                                404 -> getString(R.string.content_delete)
                                429 -> getString(R.string.request_frequent)
                                500, 502, 560 -> getString(R.string.server_unstable_try_later)
                                1102 -> getString(R.string.login_expired)
                                2201 -> getString(R.string.private_account)
                                3306 -> getString(R.string.no_user_data)
                                5553 -> getString(R.string.detect_network_error)
                                3301 -> getString(R.string.no_share_data)
                                3302 -> getString(R.string.no_media_data)
                                7701, 7702, 7704 -> getString(R.string.not_ins_link)
                                7703 -> getString(R.string.home_page_tips)
                                9901, 9902, 9903 -> getString(R.string.connect_timeout)
                                else -> ""
                            }
                            val errorMsg =
                                "errorCode:" + insDataOrError.code + " , msg:" + insDataOrError.message
                            val jumpCookie = try {
                                CookieManager.getInstance()
                                    .getCookie("https://www.instagram.com/")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val jumpMatcher = if (jumpCookie.isNullOrEmpty()) null
                            else Pattern.compile(".*sessionid=([^;]*).*").matcher(jumpCookie)
                            val jumpSessionId = if (jumpMatcher != null && jumpMatcher.matches()) jumpMatcher.group(1) else null
                            // With a session cookie present, the failed URL is opened in the
                            // browser page when MainActivity allows it; isJumped is true only if
                            // that happened.
                            val isJumped = if (!jumpSessionId.isNullOrEmpty()) {
                                val app = App.instance!!
                                FirebaseAnalytics.getInstance(app).logEvent("failed_jump_browser", null)
                                logging.AppLogger.log(analytics.AnalyticsEvent("failed_jump_browser", null))
                                sendToMainActivity(key)
                            } else {
                                false
                            }
                            // flag is true when no jump happened. It picks the report label and
                            // decides whether parseFailure shows the login dialog.
                            val flag = !isJumped
                            val reportCookie = try {
                                CookieManager.getInstance()
                                    .getCookie("https://www.instagram.com/")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val reportMatcher = if (reportCookie.isNullOrEmpty()) null
                            else Pattern.compile(".*sessionid=([^;]*).*").matcher(reportCookie)
                            val reportSessionId =
                                if (reportMatcher != null && reportMatcher.matches()) reportMatcher.group(1) else null
                            // Failures are reported automatically only for sessions with a
                            // sessionid cookie, and only while the remote
                            // is_auto_report_parse_error switch is on. The report carries the URL
                            // key, the code and message text, and the label.
                            if (!reportSessionId.isNullOrEmpty()) {
                                val requireContext = requireContext()
                                val format = if (flag) {
                                    "自动上传"
                                } else {
                                    "自动跳转"
                                }
                                if (app.util.RemoteConfigManager.getBoolean("is_auto_report_parse_error")) {
                                    logging.AppLogger.log(
                                        app.util.ErrorReportLog(
                                            key,
                                            errorMsg,
                                            format
                                        )
                                    )
                                    feedback.FeedbackSender.sendReport(
                                        requireContext,
                                        key,
                                        errorMsg,
                                        format,
                                        app.util.ReportCallback()
                                    )
                                }
                            }

                            // Without a jump the login dialog is shown for the failure; a URL that
                            // opened in the browser page gets no dialog.
                            if (flag) {
                                parseFailure(
                                    insDataOrError
                                )
                            }
                        }
                        return@observe
                    }
                    // When the network is not known to be available, a network error dialog shows
                    // and closes itself 1500 ms later through the dismiss posted on its root view.
                    val ctx = requireContext()
                    val message = getString(R.string.network_error)
                    val dialog = NetworkErrorDialog(ctx, message, NetworkErrorDismissListener(b))
                    app.util.CapacityUtils.showSafely(dialog)
                    dialog.binding.root.postDelayed({ app.util.CapacityUtils.dismissSafely(dialog) }, 1500L)
                }
                return@observe
            }

            // Needs-login branch: the entry is cleared from the cache. If the cookie now holds a
            // session and login_first_flag is set, the flag is cleared and a LoginWebFragment is
            // added to webContainer, committed while allowing state loss. Otherwise parseFailure
            // shows the login dialog.
            dismissParseDialog()
            updateClearButton()
            cache.remove(key)
            val ctx = context
            if (ctx != null) {
                val cookie = try {
                    CookieManager.getInstance()
                        .getCookie("https://www.instagram.com/")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val matcher = if (cookie.isNullOrEmpty()) null else Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie)
                val sessionId = if (matcher != null && matcher.matches()) matcher.group(1) else null
                if (!sessionId.isNullOrEmpty() &&
                    ctx.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("login_first_flag", false)
                ) {
                    ctx.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                        .putBoolean("login_first_flag", false).apply()
                    val webFragment = ui.LoginWebFragment()
                    webFragment.onFinish = LoginWebCallback(this)
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.webContainer, webFragment)
                        ?.commitAllowingStateLoss()
                    return@observe
                }
            }
            parseFailure(insDataOrError)
        }
        // Logged in, the banner is hidden and pageParams paused. Logged out, the banner is shown
        // only when banner data exists, and pageParams is resumed.
        loggedInLiveData.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn) {
                hideBannerAd()
                pageParams?.pause()
            } else {
                if (app.ads.MenuAdStore.bannerData.value != null) {
                    showBannerAd()
                }
                pageParams?.resume()
            }
        }
        // Non-null banner data shows the banner unless the user is logged in; null data hides it.
        app.ads.MenuAdStore.bannerData.observe(viewLifecycleOwner) { list ->
            list?.let {
                if (loggedInLiveData.value == true) {
                    hideBannerAd()
                } else {
                    showBannerAd()
                }
            } ?: hideBannerAd()
        }
        app.ads.MenuAdStore.fetch()
        // With no download records, the page content is resumed at once, without waiting for the
        // login state.
        if (!app.download.list.DownloadLinkHelper.hasRecords()) {
            pageParams?.resume()
        }
        // An update that has finished downloading gets an indefinite snackbar whose Restart action
        // completes the install.
        app.upgrade.UpgradeManager.updateAvailable.observe(viewLifecycleOwner) { downloaded ->
            if (downloaded) {
                Snackbar.make(
                    b.homeContent,
                    getString(R.string.update_has_downloaded),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(R.string.restart) { app.upgrade.UpgradeManager.appUpdateManager.completeUpdate() }
                    .setActionTextColor(resources.getColor(R.color.colorGreen))
                    .show()
            }
        }
        // The upgrade flow starts only when today's formatted date differs from last_check_day in
        // common_sp and the config says an upgrade is needed; the inputs and the decision are
        // logged along the way.
        activity?.let { act ->
            logging.AppLogger.log(app.upgrade.UpgradeCheckLog)
            val config: AppUpgradeConfig = app.upgrade.UpgradeManager.upgradeConfig
            logging.AppLogger.log(app.upgrade.UpgradeConfigLog(config))
            val today = app.upgrade.UpgradeManager.DATE_FORMAT.format(Date())
            val applicationContext = act.applicationContext
            val isNewDay = applicationContext.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .getString("last_check_day", "") != today
            val needUpgrade: Boolean
            // A negative updateType turns upgrading off. A null minVersion with updateType 0 or
            // more always asks for it.
            if (config.updateType >= 0) {
                val minVersion = config.minVersion
                needUpgrade = if (minVersion != null) {
                    // compare the configured minimum version with the installed one, part by part
                    val remoteParts = minVersion.split(".")
                    val localParts = "1.41.1".split(".")
                    val min = Math.min(remoteParts.size, localParts.size)
                    var result = 0
                    for (index in 0 until min) {
                        val remote = remoteParts[index].toIntOrNull() ?: Int.MAX_VALUE
                        val local = localParts[index].toIntOrNull() ?: Int.MAX_VALUE
                        if (remote < local) {
                            result = -1
                            break
                        }
                        if (remote > local) {
                            result = 1
                            break
                        }
                    }
                    if (result == 0 && remoteParts.size != localParts.size) {
                        result = if (remoteParts.size > localParts.size) 1 else -1
                    }
                    result > 0
                } else {
                    true
                }
            } else {
                needUpgrade = false
            }
            logging.AppLogger.log(app.upgrade.UpgradeDecisionLog(isNewDay, needUpgrade))
            if (isNewDay && needUpgrade) {
                logging.AppLogger.log(app.upgrade.UpgradeStartLog)
                // Fetches the update info, hands success to UpdateFlowAction, logs failure, and
                // registers for install-state changes.
                val infoTask = app.upgrade.UpgradeManager.appUpdateManager.appUpdateInfo
                val flowAction = app.upgrade.UpdateFlowAction(act)
                infoTask.addOnSuccessListener { flowAction(it) }
                infoTask.addOnFailureListener { e -> logging.AppLogger.log(app.upgrade.UpdateFailureLog(e)) }
                app.upgrade.UpgradeManager.appUpdateManager.registerListener(app.upgrade.InstallStateListener(act))
            }
        }
        val requireContext2 = requireContext()
        val sharedPreferences =
            requireContext2.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        // Logged at most once, because the flag is stored before the check. A device with more
        // than one external files directory, such as one with a removable card, reports
        // detection_sd only the first time.
        if (!sharedPreferences.getBoolean("have_upload_user_sd", false)) {
            requireContext2.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("have_upload_user_sd", true).apply()
            if (ContextCompat.getExternalFilesDirs(requireContext2, null).size > 1) {
                FirebaseAnalytics.getInstance(requireContext2).logEvent("detection_sd", null)
                logging.AppLogger.log(analytics.AnalyticsEvent("detection_sd", null))
            }
        }
    }

    /**
     * Required by TextWatcher; the work happens in afterTextChanged.
     */
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        i3: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i2: Int,
        i3: Int
    ) {
    }

}
