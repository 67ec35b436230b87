/*
 * Shows a tabbed screen with one tab and one pager page for each PersonalBean that a
 * PersonalLoadFactory supplies; the factory reaches the activity through a static field that
 * start() sets before launching. onCreate wires the pager, the tabs and the click handlers, then
 * keeps the bottom bar in step with selection through three methods. updateDownloadVisibility
 * decides whether the download button shows, refreshSelectedState sets its label and toggles the
 * cancel and open buttons, and updateCountText shows the global selected count. Pager callbacks,
 * adapter callbacks, the view model and several LiveData sources all call these methods.
 * onPersonalExit removes the listeners that were registered on beans and on the download manager.
 */
package selnevia.instagram.video.downloader.photo.personal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import billing.PackageState
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import logging.AppLogger as Analytics
import common.ResUtils
import databinding.ActivityPersonalBinding
import databinding.LayoutTabBinding
import app.util.CapacityUtils as DialogHelper
import download.BatchDownloadManager
import helper.ActivityHelper
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransformation
import logging.AppLogger as Logger
import model.PersonalBean
import personaladapter.PersonalPagerAdapter
import personalpage.PersonalLoadFactory
import personalpage.PersonalViewModel
import quota.DownloadQuota
import settings.SelectionSettings
import state.SelectionCenter
import selnevia.instagram.video.downloader.photo.R
import tasks.PendingJob
import text.TextStyleUtils
import ui.ViewUtils

class PersonalActivity : BaseActivity() {
    var analyticsExtras: Bundle? = null
    lateinit var binding: ActivityPersonalBinding
    var fromTag: String? = null
    lateinit var loadFactory: PersonalLoadFactory
    private val activityHelper = ActivityHelper { this }

    /**
     * Holds at most one dialog, because showDownloadDialog returns early while the list is
     * non-empty; it is emptied on dismiss and in onStop when finishing.
     */
    val dialogs: java.util.ArrayList<Dialog> = java.util.ArrayList()
    /**
     * Lazy, so the view model is created on first access inside onCreate rather than during
     * construction.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this)[PersonalViewModel::class.java] }

    private var pagerAdapter: PersonalPagerAdapter? = null
    /**
     * Kept in a field so that the same lambda instance can be unregistered in onPersonalExit; a
     * fresh lambda there would not match the registered one.
     */
    private val pageListener: () -> Unit = { updateCountText() }
    private val liveState = SelectionCenter.getInstance().changed
    private var pendingHelper: PendingJob? = null
    private val tabHolders = ArrayList<TabHolder>()
    private var selectedTab: TabLayout.Tab? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal)
        initToolbar(toolbar = binding.toolbar)
        // Without a loader handed over by start() in this process there is nothing to show, so the
        // activity closes before any views are wired.
        val loader = pendingLoader
        if (loader == null) {
            finish()
            return
        }
        loadFactory = loader
        val tag = intent?.getStringExtra("from_tag")
        fromTag = tag
        // Without a tag, analyticsExtras stays null and both the enter and exit events are logged
        // without extras.
        if (tag != null) {
            analyticsExtras = BundleUtils.create("from", tag)
        }
        Analytics.logEvent("personal_enter", analyticsExtras)
        viewModelLazy.value.onRefresh = { updateDownloadVisibility() }
        pagerAdapter = PersonalPagerAdapter(this, { updateCountText() }, { updateDownloadVisibility() }, { resetSelections() }, { refreshSelectedState() })
        binding.apply {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateDownloadVisibility()
                    refreshSelectedState()
                }
            })
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = 1
            // Swiping is disabled, so the page changes only through selectTab.
            viewPager.isUserInputEnabled = false
            pagerAdapter?.let { adapter ->
                val beans = loadFactory.cachedBeans ?: loadFactory.loadBeans().also { loadFactory.cachedBeans = it }
                // The adapter gets its own copy of the cached list, so later changes to the
                // adapter's list do not alter the factory's cache.
                adapter.beans = beans?.let { ArrayList(it) }
                adapter.notifyDataSetChanged()
            }
            // Tabs and holders are rebuilt from the same cached bean list the adapter received, so
            // tab position i, tabHolders[i] and pager page i refer to the same bean.
            tabLayout.removeAllTabs()
            tabHolders.clear()
            val beans = loadFactory.cachedBeans ?: loadFactory.loadBeans().also { loadFactory.cachedBeans = it }
            for (type in beans.orEmpty()) {
                val item = LayoutTabBinding.inflate(LayoutInflater.from(this@PersonalActivity))
                tabHolders.add(TabHolder(this@PersonalActivity, item, type))
                val tab = tabLayout.newTab()
                tab.customView = item.root
                tabLayout.addTab(tab)
            }
            // The listener is attached only after the tabs are added, so the first tab is styled
            // and shown by the explicit selectTab call below.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selectTab(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // With no beans getTabAt(0) is null; selectTab then styles nothing and moves the pager
            // to position 0.
            selectTab(tabLayout.getTabAt(0))
        }
        // Page holders are refreshed and the bottom bar is synced once here, because the observers
        // registered below only react to later changes.
        pagerAdapter?.pageHolders?.forEach { it.refresh() }
        updateDownloadVisibility()
        updateCountText()
        refreshSelectedState()
        liveState.observe(this@PersonalActivity, { updateCountText() })
        BatchDownloadManager.getInstance().listenerRegistry.register(pageListener)
        // Clicks are throttled to one per 500 ms; the download, add and open handlers are empty.
        ViewUtils.setThrottleClick(500, { onBackPressed() }, binding.ivBack)
        binding.apply {
            viewModelLazy.value.updateTime.observe(this@PersonalActivity, { updateDownloadVisibility() })
            ViewUtils.setThrottleClick(500, { }, tvDownload)
            ViewUtils.setThrottleClick(500, { resetSelections() }, tvCancel)
            ViewUtils.setThrottleClick(500, { }, tvAdd)
            ViewUtils.setThrottleClick(500, { }, ivOpenIns)
        }
        PersonalBean.selectionChanged.observe(this@PersonalActivity, { updateCountText() })
    }
    override fun onStop() {
        super.onStop()
        // Dialogs are dismissed only when the activity is really finishing, so they survive the
        // app going to the background.
        if (isFinishing)
        {
            dialogs.forEach {
                DialogHelper.dismiss(it)
            }
            dialogs.clear()
        }
    }
    override fun onPersonalExit() {
        super.onPersonalExit()
        // Each post page's listener is removed from its bean's selection so the beans stop calling
        // into pages of this closed screen.
        pagerAdapter?.pageHolders?.forEach { beanView ->
            beanView.content?.postPage?.let { page ->
                page.bean?.selection?.listeners?.remove(page.listener)
            }
        }
        BatchDownloadManager.getInstance().listenerRegistry.unregister(pageListener)
        Analytics.logEvent("personal_exit", analyticsExtras)
    }

    // The download button is only shown while the current page has selected items.
    fun updateDownloadVisibility() {
        // Finds the holder whose bean equals the bean at the current outer position, then checks
        // its inner pager: inner page 0 needs selected post items; any other inner page needs the
        // media page's current item holder to have selected items and PackageState.current to be
        // non-null. Example: inner page 1, media holder with 3 selected items and no package gives
        // false, so the button is hidden.
        val visible = run {
            val adapter: PersonalPagerAdapter = pagerAdapter ?: return@run false
            val pos = binding.viewPager.currentItem
            val beanView =
                adapter.pageHolders.firstOrNull { it.bean == adapter.beans?.getOrNull(pos) } ?: return@run false
            val holder = beanView.content ?: return@run false
            when (beanView.binding.viewPager.currentItem) {
                0 -> {
                    holder.postPage?.bean?.selection?.items?.isEmpty()?.not() == true
                }

                else -> {
                    val binder = holder.mediaPage ?: return@run false
                    val isPackageEmpty = PackageState.current == null
                    val pageAdapter = binder.adapter ?: return@run false
                    val elemType =
                        pageAdapter.items?.getOrNull(binder.binding.viewPager.currentItem)
                    val pageView = pageAdapter.holders.firstOrNull { it.item == elemType } ?: return@run false
                    val pageState = pageView.state
                    !pageState.selectedItems.isNullOrEmpty() && !isPackageEmpty
                }
            }
        }

        // INVISIBLE rather than GONE keeps the button's space, so the neighbouring bar views do
        // not shift.
        binding.tvDownload.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
    fun refreshSelectedState() {
        Logger.debug { "PersonalActivityTT:: refreshSelectedState: " }
        // A missing adapter counts as 0. Example: 0 selected shows the plain label, hides cancel
        // and shows the open button; 3 selected formats the label with 3, shows cancel and hides
        // the open button.
        val count = pagerAdapter?.getSelectedItems(binding.viewPager.currentItem)?.size ?: 0
        val isEmpty = count == 0
        binding.tvDownload.text = if (isEmpty) {
            ResUtils.getString(this, R.string.personal_download)
        } else {
            ResUtils.formatString(this, R.string.personal_downloadnum, count)
        }
        binding.tvCancel.isVisible = !isEmpty
        binding.ivOpenIns.isVisible = isEmpty
    }
    fun resetSelections() {
        // Clears every page's selection, not only the current one, then refreshes the bar labels.
        pagerAdapter?.pageHolders?.forEach { it.clearSelection() }
        refreshSelectedState()
    }
    private fun selectTab(tab: TabLayout.Tab?) {
        val position = tab?.position ?: 0

        // The previous tab is styled off before the new one is styled on, and the pager jumps
        // without smooth scrolling.
        updateTabStyle(selectedTab, false)
        updateTabStyle(tab, true)
        selectedTab = tab
        binding.viewPager.setCurrentItem(position, false)
    }

    fun showDownloadDialog(count: String, onDownload: (() -> Unit)?) {
        // Only one download dialog is shown at a time; repeated calls are ignored while one is
        // open.
        if (dialogs.isNotEmpty()) {
            return
        }
        val manager = BatchDownloadManager.getInstance()

        // The source label falls back to "post_tab" when the screen was opened without a tag.
        val f = manager.createDownloadDialog(
            this,
            count,
            fromTag ?: "post_tab",
            "batch",
            title = BatchDownloadManager.getInstance().getDialogTitle(this),
            positiveText = getString(R.string.common_download),
            message = getString(R.string.video_download_description, DownloadQuota.getRemainingCount())
        ) {
            // On confirm the global selection is cleared before onDownload runs, and the count
            // text is refreshed afterwards.
            BatchDownloadManager.getInstance().clearSelection()
            onDownload?.invoke()
            updateCountText()
        }
        dialogs.add(f)
        // Emptying the list on dismiss allows the next call to show a new dialog.
        f.setOnDismissAction { dialogs.clear() }
        DialogHelper.show(f)
    }
    fun updateCountText() {
        // The check icon follows the SelectionSettings flag, and the count comes from
        // BatchDownloadManager rather than from the current page.
        binding.ivCheck.visibility = ViewUtils.visibleOrGone(SelectionSettings.isChecked())
        binding.tvCount.text = getString(R.string.personal_globalselectcount, BatchDownloadManager.getInstance().selectedCount.toString())
    }

    companion object {

        // Handed over by start(); onCreate finishes the activity when it is missing.
        var pendingLoader: PersonalLoadFactory? = null

        /**
         * The factory is passed through the static field instead of the intent; a later call
         * overwrites the value for any instance not yet created.
         */
        fun start(activity: Activity, loader: PersonalLoadFactory?, from: String?) {
            pendingLoader = loader
            activity.startActivity(Intent(activity, PersonalActivity::class.java).apply {
                putExtra("from_tag", from)
            })
        }

        /**
         * Sets the title's bold style and colour at once, then fades the indicator over 150 ms;
         * the end listener pins the final alpha so the indicator always ends fully shown or fully
         * hidden.
         */
        private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
            tab ?: return
            val indicator = (tab.customView as? ViewGroup)?.findViewById<View>(R.id.indicator)
            (tab.customView as? ViewGroup)?.findViewById<TextView>(R.id.tv_title)?.let {
                TextStyleUtils.setBold(it, isSelected)
            }
            (tab.customView as? ViewGroup)?.findViewById<TextView>(R.id.tv_title)?.setTextColor(if (isSelected) 0xFF19191A.toInt() else 0xFF807E80.toInt())
            indicator?.run {
                setBackgroundColor(if (isSelected) ResUtils.getColor(R.color.color_main) else Color.TRANSPARENT)
                val fromAlpha = if (isSelected) 0f else 1f
                val toAlpha = if (isSelected) 1f else 0f
                ValueAnimator.ofFloat(fromAlpha, toAlpha).apply {
                    duration = 150
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        alpha = it.animatedValue as Float
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            indicator.alpha = toAlpha
                        }
                    })
                }.start()
            }
        }
    }
    /**
     * Fills one custom tab view at construction with the bean's title and its profile image,
     * loaded by Glide and cut into a circle.
     */
    class TabHolder(val context: Context, val binding: LayoutTabBinding, val personalBean: PersonalBean) {

        init {
            binding.tvTitle.text = personalBean.title
            loadProfile()
        }
        fun loadProfile() {
            Logger.debug { "refreshProfile: profileUrl: ${personalBean.profileUrl}" }
            Glide.with(context).load(personalBean.profileUrl).transform(CircleTransformation()).into(binding.ivProfile)
        }
    }
}
