/*
 * Hosts a two-page profile feed built from the launching intent's user name, picture, id, starting
 * tab and entry point, and logs a show event under that entry point. A ViewPager2 shows pre-built
 * fragments held by FeedPagerAdapter, and tabs and pages are paired by index. On every page
 * change, PageChangeListener selects the matching tab and resets the shown page's batch selection,
 * title and select-all icon. On login, the web container and every page's login overlay are hidden
 * and each page refreshes.
 */
package selnevia.instagram.video.downloader.photo.batch

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

import app.binding.HomeLayoutBinding
import app.click2.FeedClickListener
import app.click2.PageViewModel
import feed.TabSelectionListener
import app.valdenor.ValdeNorFragment
import app.valdenor.StoryHighlightFragment
import app.ui.BaseActivity

import logging.AppLogger
import analytics.AnalyticsEvent

import androidx.core.content.ContextCompat as ContextHelper

class ValdeNorActivity : BaseActivity(), WebContainerLayout.LoginListener {

    var binding: HomeLayoutBinding? = null
    private var username: String? = null
    private var profilePicUrl: String? = null
    private var userId: String? = null
    private var tabIndex = defaultTab
    private var pendingFlag = false
    @JvmField
    var isAllSelected = false
    private var from: String? = null
    private var showJumpBrowser = true
    private val pageChangeListener = PageChangeListener()
    /**
     * Built lazily on first use, which is setAdapter in onCreate after the intent extras are read,
     * so the page arguments carry the launch values; touching it earlier would give the pages
     * nulls and the default flag.
     */
    private val feedAdapter by lazy { FeedPagerAdapter(supportFragmentManager, lifecycle) }

    companion object {
        const val defaultTab = 0

        @JvmStatic
        fun launchWithJumpBrowser(resultLauncher: ActivityResultLauncher<Intent>, intent: Intent) {
            // Sets the jump-browser flag on, the same value onCreate falls back to when the extra
            // is absent, then launches with no options.
            intent.putExtra("is_show_jump_browser", true)
            resultLauncher.launch(intent, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_feed)
        binding?.lifecycleOwner = this
        binding?.setViewModel(ViewModelProvider(this).get(PageViewModel::class.java))

        intent?.apply {
            username = getStringExtra("username")
            profilePicUrl = getStringExtra("profilePicUrl")
            userId = getStringExtra("userId")
            tabIndex = getIntExtra("tabIndex", defaultTab)
            from = getStringExtra("from")
            showJumpBrowser = getBooleanExtra("is_show_jump_browser", true)
        }

        val eventParams = Bundle().apply {
            putString("from", from ?: "none")
        }
        FirebaseAnalytics.getInstance(this).logEvent("profileContent_show", eventParams)
        AppLogger.log(AnalyticsEvent("profileContent_show", eventParams))

        // Zero selected, so the title starts as the username.
        updateSelectionCount(0)

        // Tab 0 starts bold in colorAccent and tab 1 plain in text_gray3, matching the first page
        // shown.
        binding?.tabLayout?.getTabAt(0).styleTab(Typeface.DEFAULT_BOLD, R.color.colorAccent)
        binding?.tabLayout?.getTabAt(1).styleTab(Typeface.DEFAULT, R.color.text_gray3)

        binding?.tabLayout?.addOnTabSelectedListener(TabSelectionListener(this))

        // The pager keeps no saved state, so pages come from feedAdapter.fragments, which
        // onLoggedIn and currentFragment rely on.
        binding?.viewPager?.setSaveEnabled(false)
        binding?.viewPager?.setAdapter(feedAdapter)
        binding?.viewPager?.registerOnPageChangeCallback(pageChangeListener)

        binding?.leftIcon?.setOnClickListener(FeedClickListener(this, 0))
        binding?.insIcon?.setOnClickListener(FeedClickListener(this, 1))
        binding?.rightIcon?.setOnClickListener(FeedClickListener(this, 2))

        // Only a tab beyond the first needs selecting; an index past the last tab gets null from
        // getTabAt and is ignored.
        if (tabIndex > defaultTab) {
            binding?.tabLayout?.getTabAt(tabIndex)?.select()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the callback stops reaching into this
        // activity.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onLoginSuccess() {
        binding?.webContainer?.visibility = View.GONE

        // Every page is updated, not only the shown one, so the other page is ready when the user
        // switches to it.
        feedAdapter.fragments.forEach { fragment ->
            fragment.binding?.loginLayout?.root?.visibility = View.GONE
            fragment.refreshStatus()
        }
    }

    inner class FeedPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(manager, lifecycle) {

        /**
         * Order sets page positions, ValdeNorFragment at 0 and StoryHighlightFragment at 1,
         * matching the tabs; StoryHighlightFragment sits in this list, so it is a ValdeNorFragment
         * subtype.
         */
        val fragments: MutableList<ValdeNorFragment> = mutableListOf()

        init {

            fragments.add(ValdeNorFragment().apply {
                arguments = Bundle().apply {
                    putString("username", this@ValdeNorActivity.username)
                    putString("profilePicUrl", this@ValdeNorActivity.profilePicUrl)
                    putBoolean("is_show_jump_browser", this@ValdeNorActivity.showJumpBrowser)
                }
            })

            fragments.add(StoryHighlightFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", this@ValdeNorActivity.userId)
                    putString("username", this@ValdeNorActivity.username)
                    putString("profilePicUrl", this@ValdeNorActivity.profilePicUrl)
                    putBoolean("is_show_jump_browser", this@ValdeNorActivity.showJumpBrowser)
                }
            })
        }

        override fun createFragment(position: Int): Fragment {
            // Hands back the pre-built instance, so the fragment the pager shows is the same
            // object that onLoginSuccess and currentFragment reach.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    fun deselectAll() {
        isAllSelected = false
        binding?.viewState?.setSelectMode(false)
        // Inside apply, binding, batchList and adapter resolve on the fragment, not the activity,
        // so the page's own view model and tvDownload are reset.
        currentFragment.apply {
            binding?.viewModel?.setSelectMode(false)
            binding?.tvDownload?.setEnabled(false)
            batchList.forEach {
                it.isShowCheckBox = false
                it.isChecked = false
            }
            // Re-submits the cleared list so the rows redraw unchecked and without checkboxes.
            adapter.setItems(batchList)
        }
    }

    /** The select-all icon shows while the current page lists its posts. */
    fun updateSelectAllIcon() {
        // A null view model or flag compares unequal to true, so the icon is hidden.
        binding?.viewState?.rightIconVisible?.set(currentFragment.binding?.viewModel?.rightIconVisible?.get() == true)
    }

    fun TabLayout.Tab?.styleTab(typeface: Typeface, textColor: Int) {
        // Inflates the custom layout only once; a null tab skips both steps.
        if (this != null && customView == null) {
            setCustomView(R.layout.layout_tab_item)
        }
        this?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            setTypeface(typeface)
            setTextColor(ContextHelper.getColor(this@ValdeNorActivity, textColor))
        }
    }

    fun updateSelectionCount(selected: Int = 0) {
        binding?.titleView?.apply {
            // For example, 3 gives "3 " followed by the selected string; zero or less shows the
            // username.
            if (selected > 0) {
                text = selected.toString() + " " + getString(R.string.selected)
            } else {
                text = username
            }
        }
    }

    val currentFragment: ValdeNorFragment
        get() = feedAdapter.fragments[binding?.viewPager?.currentItem ?: 0]

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            binding?.tabLayout?.getTabAt(position)?.select()

            // Selection is reset before the title update, so the title reverts to the username
            // rather than a stale count.
            deselectAll()
            updateSelectAllIcon()
            updateSelectionCount()
            currentFragment.checkAllCompleted()
        }
    }
}
