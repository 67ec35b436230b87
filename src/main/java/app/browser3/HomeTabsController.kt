/*
 * Keeps the home screen's tab strip and pager pages in step with the login cookie, remote-config
 * flags and view-model data. The observers and listeners registered in init lead back to
 * resetPageList. It works out which of up to four pages (explore, trending, frequent, collect)
 * qualify. It rebuilds the tabs and the pager's page list only when that set or the login flag
 * changes, or when a rebuild is forced. The show flags, login flag and tab references are the
 * state carried between rebuilds. The explore tab's icon pair is switched, with a fade or a
 * repeating animation, from callbacks of the explore page.
 */
package app.browser3

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.tabs.TabLayout
import app.config.AppConfig
import app.explore.CollectFragment as CollectionPage
import app.explore.ExploreFragment as ExplorePage
import app.explore.FrequentFragment as FrequentlyVisitedPage
import app.explore.ContentPagerAdapter as HomePagerAdapter
import app.explore.ItemFragment
import app.explore.TrendingFragment as TrendingPage
import app.anim.CrossFadeListener
import app.home.HomeViewModel
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import app.ads.DismissRunnable
import app.binding.AbstractItemRowBinding
import app.binding.HomeBindingBase
import app.util.RemoteConfigManager
import java.util.regex.Pattern

/**
 * Builds the home page tabs and their pager pages from the login state and remote config.
 */
class HomeTabsController(
    val viewModel: HomeViewModel,
    val binding: HomeBindingBase,
    val mainViewModel: HomeViewModel,
    val context: Context,
    val pageParams: InsHomeFragment
) {
    /**
     * These hold the values applied at the last rebuild. resetPageList compares freshly computed
     * values against them to decide whether to rebuild.
     */
    var showExplore = false
    var showFrequent = false
    var showCollect = false
    var showTrending = false
    /**
     * SessionCheckCallback reads this before calling resetPageList, to spot a change from logged
     * out to logged in.
     */
    var isLogin = false
    /**
     * Both drive updateTabIcons. While loading, the second icon animates. Otherwise the second
     * icon shows only when isTabShown is true.
     */
    var isTabShown = false
    var isLoadingIcon = false
    var selectedIndex = -1

    /**
     * These are the tabs created by the last rebuild. The explore, frequent and collect fields are
     * set to null when their page is hidden. setSelectTab compares against trendingTab by
     * identity.
     */
    var exploreTab: TabLayout.Tab? = null
    var frequentTab: TabLayout.Tab? = null
    var collectTab: TabLayout.Tab? = null
    var trendingTab: TabLayout.Tab? = null

    /**
     * Both are reused. The tween is loaded once and restarted, and a running fade is cancelled
     * before a new one starts.
     */
    var iconAnimation: Animation? = null
    var iconAnimator: ValueAnimator? = null

    /**
     * The lambdas let the explore page collapse the task view, report its loading flag, and report
     * whether loading succeeded. Reporting the loading flag also clears isTabShown. The last two
     * both redraw the tab icons.
     */
    val exploreAdapter = ExplorePage(
        1, mainViewModel,
        {
            binding.homeTaskView.setOpenState(false, true, false)
        },
        { isFinish ->
            this.isTabShown = false
            this.isLoadingIcon = isFinish
            updateTabIcons()
        },
        { isSuccess ->
            this.isTabShown = isSuccess
            updateTabIcons()
        }
    )
    val frequentAdapter = FrequentlyVisitedPage(2, mainViewModel)
    val collectAdapter = CollectionPage(3, mainViewModel)
    /**
     * Created on first access; in this class that happens only in resetPageList when trending
     * qualifies.
     */
    private val trendingAdapter by lazy { TrendingPage(4, TrendingPageCallback(this), mainViewModel) }

    /**
     * Assigned in init from the pager's adapter. resetPageList pushes each new page list into it.
     */
    var pagerAdapter: HomePagerAdapter? = null

    /** Shows and removes the home banner in the page's ad container. */
    val bannerController = BannerAdController(binding.adContainer, pageParams)

    /**
     * Observers are tied to the fragment's lifecycle. The initial build below is forced, so tabs
     * appear even when every flag matches its false default.
     */
    init {
        AppConfig.getInstance().loginStatus.observe(pageParams, SessionCheckCallback(this))

        viewModel.showTaskView.observe(pageParams, HomeFlagObserver(this))

        viewModel.taskItems.observe(pageParams, SkuListObserver(this))

        viewModel.trendingVisible.observe(pageParams, RefreshObserver(this))

        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        binding.homeTaskView.setProgressListener(HomeRefreshAction(this))

        binding.tabLayout.addOnTabSelectedListener(HomeTabListener(this, binding.tabLayout))

        // Swiping is disabled, so pages change through tab selection. An offscreen limit of 2
        // keeps neighbouring pages alive.
        binding.viewPager.apply {
            val homeAdapter = HomePagerAdapter(pageParams).apply {
                pagerAdapter = this
            }
            adapter = homeAdapter
            registerOnPageChangeCallback(TabChangeCallback(this@HomeTabsController, this))
            offscreenPageLimit = 2
            isUserInputEnabled = false
        }

        // A missing cookie, or any exception from CookieManager, becomes an empty string, which
        // counts as logged out.
        val cookie = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        var isLogin = false
        if (cookie.isNotEmpty()) {
            // The value runs to the next ';' or the end: for "a=1; sessionid=abc; b=2" the group is
            // "abc", and a trailing "sessionid=abc" also gives "abc".
            val matcher = Pattern.compile("sessionid=([^;]*)").matcher(cookie)
            if (matcher.find()) {
                val sessionId = matcher.group(1)
                // A key with an empty value, such as "sessionid=;", leaves isLogin false.
                if (sessionId?.isNotEmpty() == true) {
                    isLogin = true
                }
            }
        }
        // Explore data is loaded whether or not the user is logged in, after the margin is sized
        // to the task view.
        resetPageList(isLogin, true)
        updateBottomMargin()
        exploreAdapter.reloadExploreData()
    }


    /**
     * Chooses the visible explore icon from isLoadingIcon and isTabShown, then reapplies selection
     * tints so a newly shown icon is colored. If either icon view is missing, the early return
     * skips the recolor too.
     */
    private fun updateTabIcons() {
        AppLogger.log { "updateTabIcons: selected index $selectedIndex" }
        exploreTab?.let { tab ->
            val explorerIcon = tab.customView?.findViewById<ImageView>(R.id.ivIcon) ?: return
            val explorerSecondIcon = tab.customView?.findViewById<ImageView>(R.id.ivSecondIcon) ?: return
            if (isLoadingIcon) {
                switchIconViews(explorerSecondIcon, explorerIcon)
                // Set to repeat forever. Calling cancel before start restarts it from the
                // beginning on each loading report.
                if (iconAnimation == null) {
                    iconAnimation = AnimationUtils.loadAnimation(
                        context, R.anim.home_explore_icon_anim
                    )
                    iconAnimation?.repeatCount = Animation.INFINITE
                    iconAnimation?.repeatMode = Animation.RESTART
                }
                iconAnimation?.let {
                    it.cancel()
                    AppLogger.log { "updateTabIcons: start icon animation" }
                    explorerSecondIcon.startAnimation(it)
                }
            } else {
                // When not loading, the spin stops and the second icon shows only after a
                // successful load; otherwise the plain icon shows.
                explorerSecondIcon.clearAnimation()
                if (isTabShown) {
                    switchIconViews(explorerSecondIcon, explorerIcon)
                } else {
                    switchIconViews(explorerIcon, explorerSecondIcon)
                }
            }
        }
        setSelectTab(binding.tabLayout.selectedTabPosition)
    }

    /** Shows [viewA] and hides [viewB], cross-fading when [viewA] is currently gone and [viewB] visible. */
    fun switchIconViews(viewA: View, viewB: View) {
        // This stops two animators from driving the same pair of views.
        if (iconAnimator?.isRunning == true) {
            iconAnimator?.cancel()
        }
        // Only the swap from "A gone, B visible" animates: over 200 ms, A becomes visible at the
        // start and B is hidden at the end. Any other state, including both views visible, is set
        // at once.
        if (viewA.visibility == View.GONE && viewB.visibility == View.VISIBLE) {
            iconAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200L
                addUpdateListener(CrossFadeListener(viewA, viewB))
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        viewB.visibility = View.GONE
                    }

                    override fun onAnimationStart(animator: Animator) {
                        viewA.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                start()
            }
        } else {
            viewA.visibility = View.VISIBLE
            viewB.visibility = View.GONE
        }
    }

    /**
     * The tab at selectIndex gets the accent color, the medium style and a visible background.
     * Every other tab gets black, the regular style and an invisible background. An index of -1,
     * which TabLayout returns when nothing is selected, marks all tabs as unselected.
     */
    fun setSelectTab(selectIndex: Int) {
        AppLogger.log { "setSelectTab: selectIndex: $selectIndex, tabCount: ${binding.tabLayout.tabCount}" }
        val selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
        val unselectedColor = ContextCompat.getColor(context, R.color.black)
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index)
            tab?.let {
                val isSelected = index == selectIndex
                val color = if (isSelected) {
                    selectedColor
                } else {
                    unselectedColor
                }
                // The trending tab keeps its own icon colors.
                val isTrending = it == trendingTab
                it.customView?.findViewById<ImageView>(R.id.ivIcon)?.let { icon ->
                    if (!isTrending) DrawableCompat.setTint(
                        icon.drawable,
                        color
                    )
                }
                it.customView?.findViewById<ImageView>(R.id.ivSecondIcon)?.let { icon ->
                    if (!isTrending) DrawableCompat.setTint(
                        icon.drawable,
                        color
                    )
                }
                it.customView?.findViewById<TextView>(R.id.tvName)?.let { textView ->
                    textView.setTextColor(color)
                    // Below Android P only the text color changes; the text appearance stays as
                    // inflated.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        textView.setTextAppearance(
                            if (isSelected) R.style.TextBase_Medium else R.style.TextBase_Regular
                        )
                    }
                }
                it.customView?.findViewById<View>(R.id.viewBg)?.visibility =
                    if (isSelected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Sets homeContent's bottom margin to the task view's getRemainHeight value and keeps the
     * other three margins.
     */
    fun updateBottomMargin() {
        val taskView = binding.homeTaskView

        val height = taskView.getRemainHeight()
        AppLogger.log { "refreshContainMargin: remainHeight: $height" }

        (binding.homeContent.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(leftMargin, topMargin, rightMargin, height)
        }.also { marginLayoutParams -> binding.homeContent.layoutParams = marginLayoutParams }
    }

    /**
     * Collect needs login and a true showTaskView. Explore needs login and the "is_use_explore"
     * flag. Frequent needs at least one task item. Trending needs "open_trending_page" and
     * isTrendingShown.
     */
    fun resetPageList(isLogin: Boolean, isForce: Boolean = false) {
        val isShowCollect = isLogin && mainViewModel.showTaskView.value == true
        val isShowExplore = isLogin && RemoteConfigManager.getBoolean("is_use_explore")
        val isShowFrequently = (mainViewModel.taskItems.value?.size ?: 0) > 0
        val isShowTrending = RemoteConfigManager.getBoolean("open_trending_page") && viewModel.isTrendingShown
        AppLogger.log {
            "resetPageList: isLogin: $isLogin, isForce: $isForce, isShowCollect: $isShowCollect, " +
                    "isShowExplore: $isShowExplore, isShowFrequently: $isShowFrequently, isShowTrending: $isShowTrending"
        }
        // Example: logged in, explore enabled, two task items, no task view and trending off gives
        // explore plus frequent. A repeat call with the same inputs and no isForce does nothing.
        if (isForce || (this.isLogin != isLogin || showCollect != isShowCollect || showExplore != isShowExplore || showFrequent != isShowFrequently || showTrending != isShowTrending)) {
            AppLogger.log { "resetPageList: start reset page list" }
            this.isLogin = isLogin
            showCollect = isShowCollect
            showExplore = isShowExplore
            showFrequent = isShowFrequently
            showTrending = isShowTrending

            // These three lists stay index-aligned in the order explore, trending, frequent,
            // collect, so tab position i shows page i.
            val targetIcons = mutableListOf<Pair<Int, String>>()
            val targetTabs = mutableListOf<TabLayout.Tab>()
            val targetPages = mutableListOf<ItemFragment>()

            if (isShowExplore) {
                targetIcons.add(Pair(R.drawable.home_ic_explore, context.getString(R.string.explore)))
                targetPages.add(exploreAdapter)

                exploreTab = binding.tabLayout.newTab().also {
                    targetTabs.add(it)
                }
            } else {
                exploreTab = null
            }

            if (isShowTrending) {
                targetIcons.add(Pair(R.drawable.ic_home_trending_title, context.getString(R.string.trending_list)))
                targetPages.add(trendingAdapter)

                trendingTab = binding.tabLayout.newTab().also {
                    targetTabs.add(it)
                }
            }

            if (isShowFrequently) {
                targetIcons.add(Pair(R.drawable.home_ic_frequently, context.getString(R.string.frequently_visited)))
                targetPages.add(frequentAdapter)

                frequentTab = binding.tabLayout.newTab().also {
                    targetTabs.add(it)
                }
            } else {
                frequentTab = null
            }

            if (isShowCollect) {
                targetIcons.add(Pair(R.drawable.home_ic_collect, context.getString(R.string.my_collection)))
                targetPages.add(collectAdapter)

                collectTab = binding.tabLayout.newTab().also {
                    targetTabs.add(it)
                }
            } else {
                collectTab = null
            }

            binding.tabLayout.apply {
                // Every tab is rebuilt with a fresh custom view. The first tab added is selected,
                // so after a rebuild the selection returns to position 0.
                removeAllTabs()
                targetIcons.forEachIndexed { index, pair ->
                    inflateItemView(pair.first, pair.second).also { binding ->
                        when (index) {
                            // Adds 12 dp of padding on the outer edges, rounded by +0.5. At
                            // density 2.75 that is (33 + 0.5).toInt() = 33 px. With a single tab,
                            // only index 0's left padding applies, because the first branch
                            // matches.
                            0 -> {
                                binding.rootLayout.setPadding(
                                    (12 * resources.displayMetrics.density + 0.5f).toInt(),
                                    binding.rootLayout.paddingTop,
                                    binding.rootLayout.paddingRight,
                                    binding.rootLayout.paddingBottom
                                )
                            }

                            targetIcons.size - 1 -> {
                                binding.rootLayout.setPadding(
                                    binding.rootLayout.paddingLeft,
                                    binding.rootLayout.paddingTop,
                                    (12 * resources.displayMetrics.density + 0.5f).toInt(),
                                    binding.rootLayout.paddingBottom
                                )
                            }
                        }
                        targetTabs[index].apply {
                            customView = binding.root
                        }
                    }.run {
                        addTab(targetTabs[index], tabCount == 0)
                    }
                }
                // Tints are applied once all tabs are added and the selection is settled.
                setSelectTab(selectedTabPosition)
            }
            // The strip hides when no page qualifies, e.g. logged out with no task items and
            // trending off.
            binding.tabLayout.visibility = if (targetIcons.size > 0) View.VISIBLE else View.GONE

            // The pager receives pages in the same order as the tabs, so positions stay matched.
            pagerAdapter?.let { adapter ->
                adapter.items = targetPages
                adapter.notifyDataSetChanged()
            }
            // Posted 10 ms later on the main handler, so it runs after this rebuild has finished.
            App.instance?.mainHandler?.postDelayed(DismissRunnable(this), 10L)
        }
    }

    /**
     * Inflated without a parent, since the row becomes a tab's custom view and TabLayout attaches
     * it.
     */
    private fun inflateItemView(iconRes: Int, name: String): AbstractItemRowBinding {
        return AbstractItemRowBinding.inflate(
            LayoutInflater.from(binding.tabLayout.context), null, false
        ).apply {
            ivIcon.setImageResource(iconRes)
            tvName.text = name
        }
    }

}
