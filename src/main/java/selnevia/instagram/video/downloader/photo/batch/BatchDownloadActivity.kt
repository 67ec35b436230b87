/*
 * Loads one page's posts on a background coroutine, wraps each in a BatchBean in batchItems, and
 * shows them in a three-column grid through a lazily built BatchAdapter. refreshContent decides
 * which panel is visible: network error, login prompt, error state or the loaded grid. Taps on the
 * grid's checkboxes go through selectionListener, which keeps the selected count and the download
 * button in step and caps selections for non-premium users at the remaining reward count. Download
 * progress arrives through the observers registered in onCreate and reaches rows through
 * updateTask and refreshItem. Subclasses supply loadTimelineResource and may override the open
 * hooks.
 */
package selnevia.instagram.video.downloader.photo.batch

import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.k_2
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import app.download.list.AccountHelper
import analytics.AnalyticsEvent as LoggerEvent
import app.ui.BaseActivity
import app.click2.ActivityObserver
import app.click2.BatchAdapter
import app.click2.BatchClickListener
import app.click2.BatchTaskObserver
import app.click2.BatchTaskUpdateObserver
import app.click2.BatchViewHolder
import app.click2.ClickHandler
import app.click2.DownloadFinishObserver
import app.click2.PageViewModel
import app.click2.PrivacyPolicySpan
import app.binding.ActivityBatchDownloadBinding
import app.util.GridSpacingDecoration
import app.browser2.MessageProgressDialog
import app.download.DownloadRepository
import downloads.DownloadTaskHelper
import task.DownloadTask2
import event.DownloadEventReporter
import app.ads.DismissRunnable
import logging.AppLogger
import lanrovan.model.InsPageData
import app.config.AppConfig
import pager.PagerListener
import app.soldedex.SoldeDex
import network.ParseResult
import app.reward.RewardCounter
import app.reward.RewardDialog
import callback.ItemListener as BatchCheckListener
import com.bumptech.glide.load.resource.bitmap.CircleCrop as AvatarTransformation
import app.util.CapacityUtils

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BatchBean
import selnevia.instagram.video.downloader.photo.view.activity.HighlightDetailActivity
import selnevia.instagram.video.downloader.photo.view.activity.MySavedMediaActivity
import selnevia.instagram.video.downloader.photo.view.activity.TagDetailActivity
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Observer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Shows a user's posts in a grid from which several can be selected and downloaded at once.
 */
abstract class BatchDownloadActivity : BaseActivity(), WebContainerLayout.LoginListener {

    var pageData: InsPageData? = null
    @JvmField
    var binding: ActivityBatchDownloadBinding? = null
    /** Flipped by the select-all button; true while every row is selected. */
    @JvmField
    var isAllSelected: Boolean = false
    var loadedOnce: Boolean = false
    /**
     * Created on the first load that needs it and reused by later refreshes; dismissed on the main
     * thread once loading ends.
     */
    var loadingDialog: MessageProgressDialog? = null
    /**
     * Read from the "username" extra; when null or empty, refreshContent stops with
     * showErrorState(3000). It is also the header text whenever nothing is selected.
     */
    var username: String? = null
    /**
     * Read from the "profilePicUrl" extra and used only for the avatar on the login panel.
     */
    var profilePicUrl: String? = null
    /**
     * Filled from an IO coroutine in refreshContent while main-thread code iterates it;
     * copy-on-write iteration reads a snapshot, so these loops do not hit
     * ConcurrentModificationException.
     */
    val batchItems: CopyOnWriteArrayList<BatchBean> = CopyOnWriteArrayList<BatchBean>()
    /**
     * Built on first access, which happens in onCreate, so getSourceType is evaluated against the
     * concrete subclass.
     */
    private val adapterLazy = lazy {
        return@lazy BatchAdapter(this.getSourceType())
    }
    val adapter: BatchAdapter
        get() {
            return adapterLazy.value
        }
    val selectionListener: BatchCheckListener // Selection listener for batch items
            = object : BatchCheckListener {
        // Recounts checked beans across the whole list on every toggle rather than keeping a
        // running total.
        override fun onItemChecked(btn: CompoundButton, isChecked: Boolean, item: BatchBean?) {
            var itemSelected = 0
            for (bean in batchItems) {
                if (bean.isChecked) itemSelected++
            }

            // Non-premium users may not select more items than they have downloads left; offer the upgrade dialog instead.
            if (btn.isPressed() && !AccountHelper.isPremium() && itemSelected > RewardCounter.getInstance().remaining) {
                btn.setChecked(false)
                item?.isChecked = false
                // When the dialog reports back, the remaining-downloads text is refreshed.
                CapacityUtils.showSafely(RewardDialog(
                    this@BatchDownloadActivity,
                    "multiselect", this@BatchDownloadActivity.getSourceType()
                ) { this@BatchDownloadActivity.updateRemainText() })
                return
            }
            // For example, two checked beans show "2 selected"; at zero the header goes back to
            // the username.
            if (itemSelected > 0) binding?.tvSelectedCount?.setText("" + itemSelected + " " + getString(R.string.selected))
            else this@BatchDownloadActivity.showUsername()
            // The download button is enabled only while at least one bean is checked.
            binding?.btnDownloadAll?.isEnabled = (itemSelected > 0)
        }
    }
    /**
     * The same instance must be passed to register in onCreate and to unregister in onDestroy,
     * both under key 2.
     */
    val downloadObserver: Observer = ActivityObserver(this)

    fun updateTask(task: DownloadTask2) {
        // Beans are matched to tasks by post link (caption), so when two posts share a link only the first
        // is updated.
        val item = batchItems.firstOrNull { it.timelineDataNode.caption == task.mediaInfo.sourceUrl }
        item?.isLoading = false
        item?.taskVO = task
        // When the bean is not in the adapter, the position is negative and no row is redrawn,
        // though the bean's fields were already updated above.
        val position = adapter.indexOfBean(item)
        AppLogger.log { "Personal:: updateItem: =============>download position: $position" }
        if (position < 0) return
        // Only a row that currently has a view holder is redrawn here; off-screen rows get no
        // call.
        val holder: RecyclerView.ViewHolder? = binding?.recyclerView?.findViewHolderForLayoutPosition(position)
        if (holder != null) {
            if (holder is BatchViewHolder) {
                // A BatchViewHolder is updated in place; any other holder type falls back to a
                // full notifyItemChanged.
                holder.bindTask(task)
            } else adapter.notifyItemChanged(position)
        }
    }

    /** Refreshes the remaining-downloads text when a reward dialog reports back. */
    class RemainTextRefreshCallback(private val activity: BatchDownloadActivity) : () -> Unit {
        override fun invoke() = activity.updateRemainText()
    }

    /**
     * Shows how many downloads are left.
     */
    fun updateRemainText() {
        AppLogger.log { "Personal:: updateRemainText: =========>updateRemainText" }
        val remainPrint = RewardCounter.getInstance().remaining.toString()
        binding?.tvRemainCount?.setText(getString(R.string.remain_downloads, remainPrint))
    }

    /**
     * Reloads the content once the user has logged in.
     */
    override fun onLoginSuccess() {
        AppLogger.log { "Personal:: onLoginSuccess: ==========>onLoginSuccess" }
        binding?.rlHeader?.setVisibility(View.GONE)
        binding?.loginLayout?.root?.setVisibility(View.GONE)
        this.refreshContent()
    }

    /**
     * Leaves select mode: the view model flag is cleared, checkboxes are hidden and unchecked on
     * every bean, and the adapter is handed the list again.
     */
    fun clearSelection() {
        binding?.pageViewModel?.setSelectMode(false)
        binding?.btnDownloadAll?.isEnabled = (false)
        for (item in batchItems) {
            item.isShowCheckBox = false
            item.isChecked = false
        }
        adapter.setItems(batchItems)
    }

    // Label of the page this batch list belongs to
    fun getSourceType(): String {
        // Subclass checks run in this order; any subclass that is neither of the first two reports
        // "saved_media".
        return if (this is TagDetailActivity) "tag"
        else if (this is HighlightDetailActivity) "story_tab"
        else "saved_media"
    }

    /**
     * Called on the IO dispatcher from refreshContent. A null return is treated as error 3000, and
     * only code 2000 adds beans.
     */
    abstract fun loadTimelineResource(): ParseResult<InsPageData>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityBinding: ActivityBatchDownloadBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_batch_download)
        this.binding = activityBinding
        activityBinding.setLifecycleOwner(this)
        activityBinding.setPageViewModel(ViewModelProvider(this).get(PageViewModel::class.java))
        // Three columns; with the item animator set to null, notifyItemChanged redraws rows
        // without change animations.
        activityBinding.recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        activityBinding.recyclerView.setItemAnimator(null)
        activityBinding.recyclerView.addItemDecoration(GridSpacingDecoration())
        // The listener is set before the adapter is attached to the list.
        this.adapter.itemListener = this.selectionListener
        activityBinding.recyclerView.setAdapter(this.adapter)

        // Extras must be read before showUsername and refreshContent, which use username and
        // profilePicUrl.
        this.readIntentExtras()
        if (!AccountHelper.isPremium()) {
            // OR-ing the flag keeps the paint's existing flags and adds underlining.
            binding?.tvLogin?.getPaint()?.let { it.setFlags(it.getFlags() or Paint.UNDERLINE_TEXT_FLAG) }
            this.updateRemainText()
        }
        this.showUsername()
        this.setDownloadAllText()
        this.refreshContent()

        // These LiveData observers are bound to this lifecycle owner. The DownloadEventReporter
        // registration on the next line is undone by hand in onDestroy.
        DownloadRepository.taskLiveData.observe(this, DownloadRepository.taskLiveData.let({
                return@let BatchTaskObserver(
                    this
                )
            })
        )
        DownloadEventReporter.register(2, this.downloadObserver)

        DownloadRepository.taskUpdateLiveData.observe(this, BatchTaskUpdateObserver(this))

        SoldeDex.stateLiveData.observe(this, DownloadFinishObserver(this))

        AccountHelper.registerHost(this)

        // The integer passed to each BatchClickListener selects which action it runs for that
        // view.
        binding?.ivBack?.setOnClickListener(BatchClickListener(this, 2))
        binding?.ivMore?.setOnClickListener(BatchClickListener(this, 3))
        binding?.tvSelectAll?.setOnClickListener(BatchClickListener(this, 4))
        binding?.ivSearch?.setOnClickListener(BatchClickListener(this, 5))
        binding?.btnDownloadAll?.setOnClickListener(BatchClickListener(this, 6))
        activityBinding.errorPage.tvJumpBrowser.setOnClickListener(ClickHandler(activityBinding, this))
        activityBinding.loginLayout.rlLogin.setOnClickListener(BatchClickListener(this, 0))
        activityBinding.tvLogin.setOnClickListener(BatchClickListener(this, 1))
        activityBinding.viewPager.addOnPageChangeListener(PagerListener(this, activityBinding))
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadEventReporter.unregister(2, this.downloadObserver)
    }

    override fun onResume() {
        super.onResume()

        // Hands the loaded list to the adapter again on each return to the screen; before the
        // first load the list is empty and this is skipped.
        if (batchItems.isNotEmpty()) {
            AppLogger.log { "Personal:: ============>onResume: " }
            adapter.setItems(batchItems)
        }
        // The remaining count is refreshed on every resume, whether or not items are loaded.
        updateRemainText()
    }

    open fun readIntentExtras() {
        this.username = intent?.getStringExtra("username")
        this.profilePicUrl = intent?.getStringExtra("profilePicUrl")
    }

    open fun hasUsername(): Boolean {
        return !this.username.isNullOrEmpty()
    }

    /**
     * Generic failure panel; select-all is hidden because there is nothing to select.
     */
    fun showLoadFailedState() {
        binding?.errorPage?.root?.setVisibility(View.VISIBLE)
        binding?.tvSelectAll?.setVisibility(View.GONE)
        binding?.errorPage?.ivTopPic?.setImageResource(R.mipmap.ic_empty)
        binding?.errorPage?.tvRefresh?.setText(R.string.failed_to_get_files)
    }

    open fun logPostDownloadShow() {
        FirebaseAnalytics.getInstance(this).logEvent("postDown_show", null)
        AppLogger.logEvent("postDown_show", null)
    }

    /**
     * 2201 gives the private-account panel, 3001 logs a fetch error, and any other code, including
     * 3000 from a missing username or null result, logs the empty event. Both of those paths show
     * the failure panel.
     */
    open fun showErrorState(code: Int) {
        if (code == 2201) {
            FirebaseAnalytics.getInstance(this).logEvent("storyDown_private", null)
            AppLogger.logEvent("storyDown_private", null)
            binding?.errorPage?.root?.setVisibility(View.VISIBLE)
            binding?.tvSelectAll?.setVisibility(View.GONE)
            binding?.errorPage?.tvJumpBrowser?.setVisibility(View.GONE)
            binding?.errorPage?.tvErrorTitle?.setVisibility(View.VISIBLE)
            binding?.errorPage?.tvErrorTitle?.setText(R.string.this_account_is_private)
            binding?.errorPage?.ivTopPic?.setImageResource(R.mipmap.ins_login_pic)
            binding?.errorPage?.tvRefresh?.setText(R.string.need_follow_this_account)
            binding?.errorPage?.ivTopPic?.let { pic ->
                val params: ViewGroup.LayoutParams? = binding?.errorPage?.ivTopPic?.getLayoutParams()
                // The params are changed and then set back on the view so the new top margin takes
                // effect.
                if (params != null) (params as ViewGroup.MarginLayoutParams).topMargin = getResources().getDimension(R.dimen.private_pic_top_margin).toInt()
                pic.layoutParams = params
            }
        } else if (code == 3001) {
            FirebaseAnalytics.getInstance(this).logEvent("postDown_getError", null)
            AppLogger.log(LoggerEvent("postDown_getError", null))
            this.showLoadFailedState()
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("postDown_show_empty", null)
            AppLogger.log(LoggerEvent("postDown_show_empty", null))
            this.showLoadFailedState()
        }
    }

    // Event logged when there is no network; an empty name skips logging
    open fun getNetworkErrorEvent(): String {
        return "postDown_netError"
    }

    /**
     * The checks run in a fixed order: network, then login (except on tag pages), then username,
     * and only then the load. Each failing check shows its panel and returns.
     */
    fun refreshContent() {
        // Each state below shows its own panel only.
        binding?.errorPage?.root?.setVisibility(View.GONE)
        binding?.loginLayout?.root?.setVisibility(View.GONE)
        // Only an explicit false counts as offline; a null value goes on to the later checks.
        if (AppConfig.getInstance().networkAvailable.value == false) {
            val networkErrorEvent: String = this.getNetworkErrorEvent()
            if (networkErrorEvent.length > 0) {
                FirebaseAnalytics.getInstance(this).logEvent(networkErrorEvent, null)
                AppLogger.logEvent(networkErrorEvent, null)
            }
            binding?.errorPage?.root?.setVisibility(View.VISIBLE)
            binding?.errorPage?.ivTopPic?.setImageResource(R.mipmap.ic_network_error)
            binding?.errorPage?.tvRefresh?.setText(R.string.please_check_your_network)
            return
        }
        // Tag pages load without a login; all others need an Instagram session
        if (this !is TagDetailActivity) {
            // Any exception while reading cookies is treated like having no cookie, which leads to
            // the login panel.
            var userCredential: String? = ""
            try {
                userCredential = CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                userCredential = ""
            }
            var matcher: Matcher? = null
            // The group runs from "sessionid=" to the next ';' or the end of the string.
            // For "a=1; sessionid=x; b=2" the group is "x". Only a non-empty group is
            // checked; the value itself is never used.
            if (!userCredential.isNullOrEmpty()) matcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(userCredential)
            // matches() must cover the whole cookie string. A cookie with no sessionid, or with
            // "sessionid=;", fails the check and shows the login panel.
            val validStatus = (matcher != null && matcher.matches() && matcher.group(1) != null && matcher.group(1).length > 0)
            if (!validStatus) {
                binding?.loginLayout?.root?.setVisibility(View.VISIBLE)
                binding?.tvSelectAll?.setVisibility(View.GONE)
                val profilePicUrl = this.profilePicUrl
                // The avatar is loaded only when a picture URL was passed in.
                if (!profilePicUrl.isNullOrEmpty()) binding?.loginLayout?.ivAvatar?.let { target ->
                    Glide.with(this).load(profilePicUrl)
                        .transform(AvatarTransformation()).into(target)
                }
                binding?.loginLayout?.tvUserName?.setText(username)
                val m: String = this.getString(R.string.privacy_policy)
                val stringBuilder = SpannableStringBuilder(m)
                // The builder holds only m, so the span runs from length minus length to length;
                // for a 14-character string that is 0 to 14, the whole text.
                stringBuilder.setSpan(PrivacyPolicySpan(this), (stringBuilder.toString().length - m.length), stringBuilder.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding?.loginLayout?.tvPrivacyPolicy?.setText(stringBuilder)
                // LinkMovementMethod lets the clickable span receive taps.
                binding?.loginLayout?.tvPrivacyPolicy?.setMovementMethod(LinkMovementMethod.getInstance())
                return
            }
        }
        // Code 3000 falls through to the empty-state branch of showErrorState.
        if (!this.hasUsername()) {
            this.showErrorState(3000)
            return
        }
        if (loadingDialog == null) this.loadingDialog = MessageProgressDialog(
            this,
            this.getString(R.string.loading),
            true
        )
        // The dialog is shown only if it is not already showing, so repeated refreshes do not
        // stack it.
        if (this.loadingDialog?.isShowing() == false) CapacityUtils.showSafely(loadingDialog!!)
        // The list is cleared before loading; the coroutine then appends new beans to the same
        // list.
        batchItems.clear()
        GlobalScope.launch(Dispatchers.IO) {
            // Load the timeline off the main thread
            val result: ParseResult<InsPageData>? = this@BatchDownloadActivity.loadTimelineResource()
            result?.let { resultVal ->
                if (resultVal.code == 2000) {
                    resultVal.data?.nodes?.let { nodes ->
                        for (node in nodes) {
                            this@BatchDownloadActivity.batchItems.add(
                                BatchBean(
                                    node,
                                    DownloadTaskHelper.findTask(this@BatchDownloadActivity, node.caption),
                                    this@BatchDownloadActivity is MySavedMediaActivity
                                )
                            )
                        }
                    }
                }
            }
            // All view changes after loading run on the main dispatcher.
            withContext(Dispatchers.Main) {
                // Back on the main thread: hide the loading dialog and show the result
                if (!this@BatchDownloadActivity.isFinishing) {
                    if (this@BatchDownloadActivity.loadingDialog?.isShowing == true && !k_2.j(
                            this@BatchDownloadActivity
                        )
                    ) this@BatchDownloadActivity.loadingDialog?.dismiss()
                }
                // A 2000 result with no nodes also lands here, as showErrorState(2000), which logs
                // the empty event.
                if (this@BatchDownloadActivity.batchItems.isEmpty()) {
                    if (result == null) this@BatchDownloadActivity.showErrorState(3000)
                    else {
                        this@BatchDownloadActivity.showErrorState(result.code)
                    }
                } else {
                    this@BatchDownloadActivity.logPostDownloadShow()
                    this@BatchDownloadActivity.adapter.setItems(this@BatchDownloadActivity.batchItems)
                }
                // Posted to the RecyclerView's message queue, so it runs after work already queued
                // on the main thread.
                binding?.recyclerView?.post(DismissRunnable(this@BatchDownloadActivity))
            }
        }
    }

    /**
     * Open hook; subclasses may replace the description shown on the login panel.
     */
    open fun setDownloadAllText() {
        binding?.loginLayout?.tvDescription?.setText(R.string.view_and_download_all)
    }

    /**
     * Header text while nothing is selected; subclasses may override it.
     */
    open fun showUsername() {
        binding?.tvSelectedCount?.setText(username)
    }

    /**
     * Unlike updateTask, this matches by list equality against the adapter's own items, not by
     * caption, and redraws the row even when it is off-screen.
     */
    fun refreshItem(item: BatchBean) {
        val adapterItems = adapter.items
        val position = adapterItems.indexOf(item)
        AppLogger.log { "Personal:: updateItem: =======>parse position: $position" }
        if (position < 0) return
        adapter.notifyItemChanged(position)
    }
}
