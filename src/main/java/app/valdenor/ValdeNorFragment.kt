/*
 * Shows one user's timeline as a three-column grid of checkable items, with network, login, error
 * or private-account panels in its place when loading can't go ahead. refreshStatus drives a load:
 * it checks the network, then an Instagram session cookie, then the username, and only then runs
 * loadTimeline on an IO coroutine and fills batchList. loadTimeline uses the stored cookies when
 * InsCookies is initialized; otherwise it tries a profile-page scrape and falls back to the API
 * with the WebView cookie. The fetched page stays in timelineData, so loadMore continues from its
 * cursor. Download observers update single rows by matching a task's source URL to an item's
 * caption, and non-premium selection is capped by the reward counter.
 */
package app.valdenor

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.CookieManager
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lanrovan.model.InsPageData
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.StatusUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.instagram.TimelineFetcher as TimelineApi
import runner.RequestRunner
import app.scrape.ProfileParser
import app.config.AppConfig as NetworkMonitor
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity
import selnevia.instagram.video.downloader.photo.data.BatchBean
import java.util.Observer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import kb.FeedLoadMoreListener
import app.reward.RewardCounter
import app.reward.RewardDialog as UnlockDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lg.InsCookies
import app.web.UserAgentConfig as WebConfig
import logging.AppLogger
import app.util.CapacityUtils as DialogUtils
import app.download.DownloadStatusHelper as TaskManager
import app.download.DownloadStatusHelper as TaskStatusHelper
import app.ads.AdPlacementManager
import app.ads.FeedPostTask
import task.DownloadTask2 as TaskVO
import app.click2.BatchAdapter
import app.click2.BatchViewHolder
import app.click2.ActivityObserver as DownloadObserver
import app.click2.PageViewModel as FeedViewModel
import event.DownloadEventReporter as ObserverHub
import callback.ItemListener as BatchSelectionListener
import qh.PostDataLogMessage
import qh.PostTaskBuilder
import network.ParseResult
import network.HttpRequests
import com.bumptech.glide.load.resource.bitmap.CircleCrop as AvatarTransformation
import app.binding.LoginBaseBinding
import app.download.list.AccountHelper as BatchDownloader
import app.util.GridSpacingDecoration
import app.ui.BaseActivity

/**
 * Grid of one user's timeline items with checkbox selection and download actions; a
 * StoryHighlightFragment subclass changes the tab name used for analytics and the adapter.
 */
open class ValdeNorFragment : Fragment() {

    /**
     * Set in onCreateView and not cleared in this class, so it is null only before the view
     * exists; every read goes through safe calls.
     */
    var binding: LoginBaseBinding? = null

    /**
     * Null until initRecyclerView inflates the stub, and every use is a safe call, so a layout
     * without the stub leaves the grid unconfigured rather than crashing.
     */
    var recyclerView: RecyclerView? = null

    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Appended from an IO coroutine in refreshStatus and read on the main thread by the adapter,
     * the selection listener and checkAllCompleted. The copy-on-write list lets those iterations
     * run while items are being added.
     */
    @JvmField
    val batchList = CopyOnWriteArrayList<BatchBean>()

    /**
     * Last fetched page. loadTimeline sends its nextCursor with the next request, and
     * refreshStatus sets it to null so that a refresh starts again from the first page.
     */
    var timelineData: InsPageData? = null
    var username: String? = null
    var profilePicUrl: String? = null
    /**
     * Read in showErrorState together with username: the open-in-browser link shows only when both
     * allow it.
     */
    var showJumpBrowser = true


    /**
     * Evaluated on each read from the runtime type, so a StoryHighlightFragment reports
     * "story_tab" even inside base-class code.
     */
    val tabName get() = if (this is StoryHighlightFragment) "story_tab" else "post_tab"

    /**
     * Built on first access, which happens in onViewCreated, and given the tab name from then on.
     */
    val adapter by lazy {
        BatchAdapter(
            tabName
        )
    }

    /**
     * The checked count is taken from batchList each time the listener runs. Only presses by the
     * user (isPressed) are held to the cap, so checks set in code, such as a select-all, go
     * straight to the count update.
     */
    val selectionListener = object : BatchSelectionListener {
        override fun onItemChecked(
            compoundButton: CompoundButton,
            isChanged: Boolean,
            bean: BatchBean?
        ) {
            val selectionSize = batchList.filter { it.isChecked }.size
            if (compoundButton.isPressed) {
                // Example: a non-premium user with 3 remaining presses a fourth box, so
                // selectionSize is 4 > 3. The box and bean are unchecked, the unlock dialog opens,
                // and the count is left unchanged. The dialog's callback refreshes the remaining
                // text. Premium users never reach the comparison.
                if (!BatchDownloader.isPremium() && selectionSize > RewardCounter.getInstance().remaining ) {
                    compoundButton.isChecked = false
                    bean?.isChecked = false
                    context?.let {
                        val dialog = UnlockDialog(it, "multiselect", tabName){
                            updateRemainText()
                        }
                        DialogUtils.safeShow(dialog)
                    }
                    return
                }
            }
            // Reached for accepted presses and for every non-pressed change; the download button
            // is enabled from one checked item up.
            updateSelectionCount(selectionSize)
            binding?.tvDownload?.isEnabled = selectionSize > 0
        }

    }

    /**
     * Open so a subclass can inflate a different list layout. It must run before onViewCreated
     * sets up recyclerView. A ViewStub leaves the hierarchy once inflated, so a second call finds
     * no stub and does nothing.
     */
    open fun initRecyclerView() {
        view?.findViewById<ViewStub>(R.id.rvStub)?.apply {
            layoutResource = R.layout.layout_batch_list_default
            inflate().let { inflatedView ->
                recyclerView = inflatedView.findViewById(R.id.rvList)
                refreshLayout = inflatedView.findViewById(R.id.refreshLayout)
            }
        }
    }

    /**
     * When arguments exist but lack the key, Bundle.getBoolean returns false, so the elvis default
     * of true applies only when there are no arguments at all.
     */
    open fun readArguments() {
        this.username = this.arguments?.getString("username")
        this.profilePicUrl = this.arguments?.getString("profilePicUrl")
        this.showJumpBrowser = this.arguments?.getBoolean("is_show_jump_browser") ?: true
    }

    /**
     * refreshStatus checks this before starting loadTimeline, which dereferences username with !!.
     */
    open fun hasUsername() = !username.isNullOrEmpty()

    /**
     * Blocks on network I/O and is called only from IO coroutines. It logs start, success and
     * failure events, and on success it replaces timelineData and records each node's shortcode in
     * TaskManager.shortcodes. Every path returns a non-null result.
     */
    open fun loadTimeline(): ParseResult<InsPageData>? {
        // Passed only when WebConfig.useDefaultUserAgent is false; otherwise null goes to
        // fetchTimeline in both API branches.
        val ua = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"

        // With stored cookies initialized, the API is called directly and no page scrape is tried.
        val result: ParseResult<InsPageData> = if (InsCookies.isInitialized()) {
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent("timeline_parse_start", null)
                AppLogger.logEvent("timeline_parse_start", null)
            }
            TimelineApi.fetchTimeline(
                username!!,
                timelineData,
                InsCookies.getCookie(),
                if (WebConfig.useDefaultUserAgent) null else
                    ua
            )
        } else {
            // Try the picuki page first, fall back to the Instagram API below
            val picukiResult = kotlin.runCatching {
                val name = username!!
                val pageData = timelineData
                // A trailing slash is dropped before the cursor is joined to the site path.
                // Example: cursor "abc/" becomes "abc", and the request goes to the cursor path
                // instead of the profile page.
                var nextCursor = pageData?.nextCursor
                if (nextCursor?.endsWith("/") == true) {
                    nextCursor = nextCursor.substringBeforeLast("/")
                }
                // An empty or null cursor means the first page, requested by profile name.
                // hasCursor and the current page are handed to ProfileParser together.
                val hasCursor = !nextCursor.isNullOrEmpty()
                val realUrl = if (hasCursor) {
                    "https://www.picuki.com/$nextCursor"
                } else {
                    "https://www.picuki.com/profile/$name"
                }
                // Any exception here, whether from username!!, the request or parsing, becomes
                // null through getOrNull and sends control to the API fallback.
                RequestRunner(1).execute(
                    HttpRequests.get(realUrl, null),
                    ProfileParser(hasCursor, pageData)
                )
            }.getOrNull()

            // Only code 2000 counts as success; a scrape that returns any other code also falls
            // back.
            if (picukiResult != null && picukiResult.code == 2000) {
                picukiResult
            } else {
                App.instance?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("timeline_parse_start", null)
                    AppLogger.logEvent("timeline_parse_start", null)
                }
                val name = username!!
                val pageData = timelineData
                // The WebView cookie for the Instagram domain; an exception while reading it is
                // printed and turned into an empty string.
                val cookie = try {
                    CookieManager.getInstance().getCookie("https://www.instagram.com/")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                TimelineApi.fetchTimeline(
                    name,
                    pageData,
                    cookie,
                    if (WebConfig.useDefaultUserAgent) null else
                        ua
                )
            }
        }

        // On success the new page replaces timelineData and becomes the base for the next cursor.
        if (result.code == 2000) {
            val resultName = "timeline_parse_success"
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                AppLogger.logEvent(resultName, null)
            }
            timelineData = result.data
            timelineData?.nodes?.forEach { node ->
                node.shortcode?.let { shortcode ->
                    TaskManager.shortcodes.add(shortcode)
                }
            }
        } else {
            // The failure event records whether a session exists, so the cookie is read again
            // here; null and exceptions both become an empty string.
            val cookie = kotlin.runCatching {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault("") ?: ""

            // Example: "a=1; sessionid=xyz" matches with group "xyz", so the result is true.
            // "sessionid=; a=1" gives an empty group, so the result is false.
            val logined = cookie.isNotEmpty() && kotlin.runCatching {
                // matches() needs the whole string, and group(1) throws when there is no match;
                // runCatching turns that into false. The group runs to the next ";" or the end, so a
                // sessionid that is the last cookie also matches.
                Pattern.compile(".*sessionid=([^;]*).*")
                    .matcher(cookie).run {
                        matches().let { ok ->
                            group(1).let { !it.isNullOrEmpty() }.let {
                                ok and it
                            }
                        }
                    }
            }.getOrDefault(false)

            // The event's "from" value is cut to 30 characters. Example: a 45-character URL is
            // logged as its first 30.
            val param = Bundle().apply {
                putBoolean("login", logined)
                putInt("error_value", result.code)
                putString("type", result.message)
                putString("from", result.url.let {
                    if (it.length > 30) {
                        it.substring(0, 30)
                    } else
                        it
                })
            }
            val resultName = "timeline_parse_failed"
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent(resultName, param)
                AppLogger.logEvent(resultName, param)
            }
        }
        return result
    }

    /**
     * The generic failure panel. It hides download-all, and it shows the browser link only with a
     * username and showJumpBrowser set.
     */
    fun showErrorState() {
        binding?.emptyLayout?.root?.visibility = View.VISIBLE
        binding?.tvDownloadAll?.visibility = View.GONE

        binding?.emptyLayout?.ivTopPic?.setImageResource(R.mipmap.ic_empty)
        binding?.emptyLayout?.tvMessage?.setText(R.string.failed_to_get_files)

        binding?.emptyLayout?.tvJumpBrowser?.visibility = if (username == null || !showJumpBrowser) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in onViewCreated; ObserverHub is not tied to a lifecycle, so it
        // must be removed by hand.
        ObserverHub.unregister(2, downloadObserver)
    }

    /**
     * 3001 and every code other than 2201 end in the generic panel and differ only in the event
     * name. refreshStatus passes 3000 when there is no username or no result, which takes the else
     * branch. 2201 builds the private-account panel, with refresh hidden and an error title shown.
     */
    open fun showErrorState(errorCode: Int) {

        when (errorCode) {
            3001 -> {
                val resultName = "postDown_getError"
                val context = context
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                    AppLogger.logEvent(resultName, null)
                }
                showErrorState()
            }
            2201 -> {
                val resultName = "storyDown_private"
                val context = this.context
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                    AppLogger.logEvent(resultName, null)
                }

                binding?.tvDownloadAll?.visibility = View.GONE

                binding?.emptyLayout?.root?.visibility = View.VISIBLE
                binding?.emptyLayout?.tvRefresh?.visibility = View.GONE
                binding?.emptyLayout?.tvErrorTitle?.visibility = View.VISIBLE
                binding?.emptyLayout?.tvErrorTitle?.setText(R.string.this_account_is_private)
                binding?.emptyLayout?.ivTopPic?.setImageResource(R.mipmap.ins_login_pic)
                binding?.emptyLayout?.tvMessage?.setText(R.string.need_follow_this_account)
                // The params are reassigned after the top margin changes so that the view lays
                // itself out again with the private-panel spacing.
                binding?.emptyLayout?.ivTopPic?.let { imageView ->
                    val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams?
                    layoutParams?.topMargin =
                        resources.getDimension(R.dimen.private_pic_top_margin).toInt()
                    imageView.layoutParams = layoutParams
                }

            }
            else -> {
                val resultName = "postDown_show_empty"
                val context = context
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                    AppLogger.logEvent(resultName, null)
                }
                showErrorState()
            }
        }
    }

    /**
     * Open so subclasses log their own event names; refreshStatus reads both through these
     * methods.
     */
    open fun getNetErrorEventName() = "postDown_netError"

    open fun getShowEventName() = "postDown_show"

    /**
     * Checks run in order: network, then login cookie, then username, then load. Each earlier
     * branch returns with the page marked not loaded, so only the last branch starts a coroutine.
     */
    fun refreshStatus() {
        // Each state below shows its own panel only; the page is loaded once its posts are there.
        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.loginLayout?.root?.visibility = View.GONE
        setPageState(false)
        // Only an explicit false counts as offline; a null value goes on to the login check.
        if (NetworkMonitor.getInstance().networkAvailable.value == false) {
            setPageState(false, true)
            val resultName = getNetErrorEventName()
            val context = this.context
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                AppLogger.logEvent(resultName, null)
            }
            binding?.emptyLayout?.root?.visibility = View.VISIBLE
            binding?.tvDownloadAll?.visibility = View.GONE

            binding?.emptyLayout?.ivTopPic?.setImageResource(R.mipmap.ic_network_error)
            binding?.emptyLayout?.tvMessage?.setText(R.string.please_check_your_network)
            return
        }
        val cookies = kotlin.runCatching {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault("") ?: ""

        // Same sessionid test as in loadTimeline's failure branch: a non-empty value after
        // "sessionid=" counts as logged in.
        val logined = cookies.isNotEmpty() && kotlin.runCatching {
            Pattern.compile(".*sessionid=([^;]*).*").matcher(cookies).run {
                matches().let { ok ->
                    group(1).let { !it.isNullOrEmpty() }.let {
                        ok and it
                    }
                }
            }
        }.getOrDefault(false)

        if (!logined){
            binding?.loginLayout?.root?.visibility = View.VISIBLE
            binding?.tvDownloadAll?.visibility = View.GONE
            val picUrl = profilePicUrl
            // The avatar is loaded only for a non-empty value that matches the WEB_URL pattern;
            // otherwise the image view keeps its layout default.
            if (picUrl?.isNotEmpty() == true && Patterns.WEB_URL.matcher(picUrl).matches()){
                binding?.loginLayout?.ivAvatar?.let { imageView ->
                    Glide.with(this).asBitmap().load(picUrl)
                        .transform(AvatarTransformation())
                        .into(imageView)
                }
            }
            binding?.loginLayout?.tvUserName?.text = username
            val cookiesPolicy = context?.getString(R.string.cookies_policy)
            val privacyPolicy = context?.getString(R.string.privacy_policy)
            val policyText = context?.getString(R.string.login_policy, cookiesPolicy, privacyPolicy)
            val spannable = SpannableStringBuilder(policyText)
            val cookiePolicySpan = CookiePolicySpan(this)
            // The cookie span covers the first cookiesPolicy.length characters and the privacy
            // span the last privacyPolicy.length characters, so the login_policy format must put
            // the cookies name first and the privacy name last. Example: a 14-character cookies
            // name spans [0, 14).
            spannable.setSpan(cookiePolicySpan,0,cookiesPolicy!!.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val privacyPolicySpan = PrivacyPolicySpan(this)
            spannable.setSpan(
                privacyPolicySpan, policyText!!.length - privacyPolicy!!.length,
                policyText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.loginLayout?.tvPrivacyPolicy?.text = spannable
            // The movement method is set so that taps on the spans reach them instead of only
            // selecting text.
            binding?.loginLayout?.tvPrivacyPolicy?.movementMethod = LinkMovementMethod.getInstance()
        } else if (!hasUsername()) {
            setPageState(false, true)
            showErrorState(3000)
        } else {
            // The list and cursor are cleared before the launch, so the new load starts from the
            // first page with no old rows.
            binding?.progressBar?.visibility = View.VISIBLE
            batchList.clear()
            timelineData = null
            // GlobalScope is not cancelled with the fragment, so the main-thread block checks
            // context and skips all UI work once the fragment is detached.
            GlobalScope.launch(Dispatchers.IO) {
                loadTimeline().let { result ->
                    if (result?.code == 2000) {
                        result.data?.let { data ->
                            data.nodes?.forEach {
                                // A task found by caption is reused. Otherwise one is built only
                                // when both postData and caption are present, so a bean may still
                                // carry a null task.
                                var task = BatchDownloader.findTask(context, it.caption)
                                if (task == null) {
                                    it.postData?.let { postData ->
                                        AppLogger.log(PostDataLogMessage(postData))
                                        it.caption?.let { bizId ->
                                            task = PostTaskBuilder.build(bizId, postData)
                                        }
                                    }
                                }
                                batchList.add(BatchBean(it, task))
                            }
                        }
                    }

                    withContext(Dispatchers.Main) {
                        if (context == null) {
                            return@withContext
                        }
                        binding?.progressBar?.visibility = View.GONE
                        // An empty list marks the page as errored and shows the panel for the
                        // result's code, or 3000 when the result is null.
                        setPageState(batchList.isNotEmpty(), batchList.isEmpty())
                        if (batchList.isEmpty()) {
                            showErrorState(result?.code ?: 3000)
                        } else {
                            val resultName = getShowEventName()
                            context?.let {
                                FirebaseAnalytics.getInstance(it).logEvent(resultName, null)
                                AppLogger.logEvent(resultName, null)
                            }
                            adapter.setItems(batchList)
                        }
                        // FeedPostTask is posted to the recycler's queue, so it runs after the
                        // list handed over above has been processed.
                        recyclerView?.post(FeedPostTask(this@ValdeNorFragment))
                        // Fill the first screen with the next page when it holds too few items
                        if (!timelineData?.nextCursor.isNullOrEmpty() && adapter.itemCount < 15) {
                            loadMore()
                        }
                    }
                }
            }

        }
    }

    /** The page's state in its view model, and the feed's select-all icon with it. */
    fun setPageState(loaded: Boolean, error: Boolean = false) {
        binding?.viewModel?.setLoaded(loaded, error)
        (activity as? ValdeNorActivity)?.updateSelectAllIcon()
    }

    // Loads the next timeline page and appends its items to the list
    fun loadMore() {
        // Continues from timelineData's cursor through loadTimeline. Unlike refreshStatus, it
        // builds no task when findTask finds none, so new items may carry a null task.
        GlobalScope.launch(Dispatchers.IO) {
            val result = loadTimeline()
            val newItems = mutableListOf<BatchBean>()
            if (result?.code == 2000) {
                result.data?.nodes?.forEach {
                    newItems.add(BatchBean(it, BatchDownloader.findTask(context, it.caption)))
                }
            }
            withContext(Dispatchers.Main) {
                if (context == null) {
                    return@withContext
                }
                // Appends happen on the main thread, and the whole list is handed to the adapter
                // again rather than only the new range.
                batchList.addAll(newItems)
                adapter.setItems(batchList)
            }
        }
    }

    //notify selection changed
    fun updateSelectionCount(selectionSize: Int) {
        (activity as? ValdeNorActivity)?.updateSelectionCount(selectionSize)
    }

    //region downloadAllUI
    open fun setViewAllLabel() {
        binding?.loginLayout?.tvDescription?.setText(R.string.view_and_download_all)
    }

    /**
     * Created with the fragment, registered under key 2 in onViewCreated and removed in onDestroy.
     */
    val downloadObserver: Observer = DownloadObserver(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_personal_feed, container, false)
        binding?.lifecycleOwner = this
        return binding?.root
    }
    /**
     * registerHost receives null when the activity is not a BaseActivity. Giving the list to the
     * adapter again lets rows show status changes made while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        BatchDownloader.registerHost(activity as? BaseActivity)
        if (batchList.isNotEmpty()) {
            AppLogger.log { "Personal:: onResume: onResume" }
            adapter.setItems(batchList)
        }
        updateRemainText()
    }

    /**
     * The grid and adapter are set up before readArguments and refreshStatus, because the load's
     * result is written into the adapter and recyclerView. LiveData observers use
     * viewLifecycleOwner, so they end with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setViewModel(ViewModelProvider(this).get(FeedViewModel::class.java))
        binding?.lifecycleOwner = this
        initRecyclerView()

        // Removing the item animator lets notifyItemChanged from updateItem redraw a row without
        // the default change animation.
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.addItemDecoration(GridSpacingDecoration())
        recyclerView?.itemAnimator = null
        adapter.itemListener = selectionListener
        recyclerView?.adapter = adapter

        readArguments()
        // The upgrade link is underlined and the remaining count is shown only for non-premium
        // users.
        if (!BatchDownloader.isPremium()){
            binding?.tvUpgrade?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
            updateRemainText()
        }
        updateSelectionCount(0)
        setViewAllLabel()
        refreshStatus()
        TaskManager.taskChanged.observe(viewLifecycleOwner, TaskChangedObserver(this))
        ObserverHub.register(2, downloadObserver)
        TaskManager.countChanged.observe(viewLifecycleOwner, CountChangedObserver(this))
        NetworkMonitor.getInstance().loginStatus.observe(viewLifecycleOwner, AccountChangedObserver(this))

        binding?.tvDownloadAll?.setOnClickListener(FeedClickListener(this, 3))
        binding?.tvDownload?.setOnClickListener(FeedClickListener(this, 4))
        binding?.emptyLayout?.tvJumpBrowser?.setOnClickListener(FeedClickListener(this, 5))
        binding?.emptyLayout?.tvRefresh?.setOnClickListener(FeedClickListener(this, 0))
        binding?.loginLayout?.rlLogin?.setOnClickListener(FeedClickListener(this, 1))
        binding?.tvUpgrade?.setOnClickListener(FeedClickListener(this, 2))

        refreshLayout?.setOnLoadMoreListener(FeedLoadMoreListener(this))
        AdPlacementManager.prepareAd("reward_ad")

    }

    /**
     * Acts only under ValdeNorActivity and stops at the first bean whose task is not COMPLETED. An
     * empty list leaves hasUnfinished false, so download-all is hidden.
     */
    fun checkAllCompleted(){
        if (activity is ValdeNorActivity) {
            var hasUnfinished = false
            for (bean in batchList) {
                if (TaskStatusHelper.getStatus(bean.taskVO) != StatusUtil.Status.COMPLETED) {
                    hasUnfinished = true
                    break
                }
            }

            updateDownloadAllVisibility(hasUnfinished)
        }

    }

    /**
     * Download-all shows only when something is unfinished, the selection download button is not
     * visible and the empty panel is not visible. Example: with items selected, tvDownload is
     * visible, so download-all is hidden.
     */
    fun updateDownloadAllVisibility(hasUnfinished: Boolean) {
        binding?.tvDownloadAll?.visibility = if (hasUnfinished &&
            (binding?.tvDownload?.visibility != View.VISIBLE) && !(binding?.emptyLayout?.root?.visibility == View.VISIBLE)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reads the reward counter at call time; it runs on resume, in onViewCreated for non-premium
     * users, and when the unlock dialog's callback fires.
     */
    fun updateRemainText(){
        AppLogger.log { "Personal:: updateRemainText: =========>updateRemainText" }
        val remainDownloads = RewardCounter.getInstance().remaining.toString()
        binding?.tvRemain?.text = getString(R.string.remain_downloads, remainDownloads)
    }
//endregion downloadAllUI

    fun updateItem(bean: BatchBean, loading: Boolean) {
        bean.isLoading = loading
        val currentTaskList: List<BatchBean> = adapter.items
        val position = currentTaskList.indexOf(bean)
        AppLogger.log { "Personal:: updateItem: =============>parse position: $position" }

        if (position < 0) {
            return
        }
        adapter.notifyItemChanged(position)
    }
    /**
     * The bean's task is replaced even when its row is off screen, so a later bind shows the new
     * task. A visible BatchViewHolder is rebound directly; other holder types fall back to
     * notifyItemChanged, and rows with no holder get neither.
     */
    fun updateItem(taskVO: TaskVO) {
        // Matches on the post URL (caption), as DownloadTaskHelper.matchesTask, and takes the first hit.
        val bean = batchList.firstOrNull {
            it.timelineDataNode.caption ==
                    taskVO.mediaInfo.sourceUrl
        }
        bean?.isLoading = false
        bean?.taskVO = taskVO
        val position = adapter.indexOfBean(bean)
        AppLogger.log { "Personal:: updateItem: =============>download position: $position" }

        if (position < 0) {
            return
        }
        recyclerView?.findViewHolderForLayoutPosition(position)?.let {
            if (it is BatchViewHolder) {
                it.bindTask(taskVO)
            } else {
                adapter.notifyItemChanged(position)
            }
        }

    }

    companion object {
        const val ZERO = 0
    }
}
