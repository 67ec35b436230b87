/*
 * Hosts a two-page subscription screen: a ViewPager2 fed by SubscribePagerAdapter, with a tracking
 * page at position 0 and a popular page at 1, plus a search field whose queries feed a
 * SubscribeSearchView. Page changes select the matching TabLayout tab. onCreate wires everything
 * in a fixed order: tab styling, a deferred initial tab selection, the search and navigation
 * listeners, an optional notification-permission dialog, and TrackManager LiveData observers that
 * refresh the top title. The pager adapter and page callback are set last. The companion's
 * extension functions let the external listener and task classes style tabs, start a search and
 * refresh a page's fragment.
 */
package selnevia.instagram.video.downloader.photo.subscription

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import app.common.log.event.agent.EventAgent

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.subscribe.CancelClickListener
import selnevia.instagram.video.downloader.photo.subscribe.PermissionDialogListener
import selnevia.instagram.video.downloader.photo.subscribe.SearchFocusListener
import selnevia.instagram.video.downloader.photo.subscribe.SearchQueryListener
import selnevia.instagram.video.downloader.photo.subscribe.SubscribeSearchTask
import selnevia.instagram.video.downloader.photo.subscribe.TabPostRunnable
import selnevia.instagram.video.downloader.photo.subscribe.TabSelectedListener
import selnevia.instagram.video.downloader.photo.subscribe.adapter.SubscribePagerAdapter
import selnevia.instagram.video.downloader.photo.subscribe.fragment.PopularFragment
import selnevia.instagram.video.downloader.photo.subscribe.fragment.TrackingFragment
import selnevia.instagram.video.downloader.photo.subscription.view.SubscribeSearchView
import selnevia.instagram.video.downloader.photo.track.TrackManager
import selnevia.instagram.video.downloader.photo.view.view.RtlCompatImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubscribeActivity : AppCompatActivity() {

    /**
     * Runs on each page change. It selects the tab at the same index so swiping keeps the
     * TabLayout in step, then logs a show event to both Firebase Analytics and EventAgent.
     * Position 0 counts as the tracking page and every other position as popular.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
            if (position == 0) {
                FirebaseAnalytics.getInstance(this@SubscribeActivity).logEvent("track_me_show", null)
                EventAgent.logEvent("EventAgent logEvent[track_me_show], bundle=null")
            } else {
                FirebaseAnalytics.getInstance(this@SubscribeActivity).logEvent("track_popular_show", null)
                EventAgent.logEvent("EventAgent logEvent[track_popular_show], bundle=null")
            }
        }
    }


    companion object {

        /**
         * Gives the tab the custom item layout if it has none, then styles that layout's text1
         * TextView. A null tab, or a layout without text1, leaves nothing changed. color is a
         * color resource id, resolved against this activity.
         */
        fun SubscribeActivity.styleTab(tab: TabLayout.Tab?, typeface: Typeface, color: Int) {
            if (tab?.customView == null) {
                tab?.setCustomView(R.layout.layout_tab_item)
            }
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.let { textView ->
                textView.typeface = typeface
                textView.setTextColor(ContextCompat.getColor(this, color))
            }
        }

        /**
         * Makes the search list's progress bar visible first. It then runs SubscribeSearchTask
         * with this activity and the query on the IO dispatcher in GlobalScope, so the caller
         * returns at once while the search continues off the main thread.
         */
        fun SubscribeActivity.searchSubscribers(query: String) {
            findViewById<SubscribeSearchView>(R.id.rvSearch)?.let { subscribeSearchView ->
                subscribeSearchView.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }
            GlobalScope.launch(Dispatchers.IO, block = SubscribeSearchTask(this, query, null))
        }

        /**
         * Refreshes the first fragment of the type that belongs to the page: TrackingFragment for
         * 0 and PopularFragment for 1. Any other position, or a page whose fragment is not yet in
         * the adapter's list, does nothing.
         */
        fun SubscribeActivity.refreshTabFragment(position: Int) {
            if (position == 0) {
                pagerAdapter.fragments.firstOrNull { it is TrackingFragment }
                        ?.let { fragment -> (fragment as TrackingFragment).refreshData() }
            } else if (position == 1){
                pagerAdapter.fragments.firstOrNull { it is PopularFragment }
                        ?.let { fragment -> (fragment as PopularFragment).refreshData() }
            }
        }
    }

    /**
     * Built on first use, which is normally the adapter assignment at the end of onCreate, though
     * refreshTabFragment can trigger it earlier. It is bound to this activity's fragment manager
     * and lifecycle.
     */
    val pagerAdapter: SubscribePagerAdapter by lazy {
        SubscribePagerAdapter(
                supportFragmentManager,
                lifecycle
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe)
        // Tab to open on, 0 for tracking or 1 for popular; MySubscribeLayout sends it, and a
        // launch without the extra falls back to 0.
        val index = intent.getIntExtra("subscribe_tab_index", 0)
        // Initial styling marks tab 0 bold in the accent color and tab 1 plain gray. getTabAt may
        // return null, which styleTab tolerates.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0).let { tab ->
            styleTab(tab, Typeface.DEFAULT_BOLD, R.color.colorAccent)
        }
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1).let { tab ->
            styleTab(tab, Typeface.DEFAULT, R.color.text_gray3)
        }
        // Selecting the requested tab is posted, so it runs once the TabLayout is attached rather
        // than inside onCreate.
        findViewById<TabLayout>(R.id.tabLayout).post(TabPostRunnable(this, index))
        findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(TabSelectedListener(this))
        findViewById<SearchView>(R.id.searchView).apply {
            setOnQueryTextFocusChangeListener(SearchFocusListener(this@SubscribeActivity))
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).apply {
            setOnClickListener(CancelClickListener(this@SubscribeActivity))
        }
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(SearchQueryListener(this@SubscribeActivity))
        // Clears the search focus before closing the screen.
        findViewById<RtlCompatImageView>(R.id.ivBack).setOnClickListener {
            findViewById<SearchView>(R.id.searchView)?.clearFocus()
            finish()
        }
        // The dialog appears on every creation of this screen while notifications are off. Cancel
        // only dismisses it, and Open is handled by PermissionDialogListener.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            FirebaseAnalytics.getInstance(this).logEvent("notifiPermission_show", null)
            EventAgent.logEvent("EventAgent logEvent[notifiPermission_show], bundle=null")
            AlertDialog.Builder(this)
                    .setView(R.layout.dialog_notification_permission)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.open,
                            PermissionDialogListener(this)
                    ).show()
        }
        // Whenever the new-item count changes, the title is rebuilt from the current total and
        // that count, whatever tab is selected.
        TrackManager.newCountLiveData.observe(this, Observer { newCount ->
            findViewById<AppCompatTextView>(R.id.tvTopTitle).apply {
                text = getString(
                        R.string.my_tracking_num,
                        TrackManager.totalCount(),
                        newCount
                )
            }
        })
        // A list change updates the title only while tab 0 is selected; on the popular tab the
        // title is left as it is.
        TrackManager.listLiveData.observe(this, Observer { _ ->
            if (findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition == 0) {
                findViewById<AppCompatTextView>(R.id.tvTopTitle).apply {
                    text = getString(
                            R.string.my_tracking_num,
                            TrackManager.totalCount(),
                            TrackManager.newCount()
                    )
                }
            }
        })
        // Pages are only created from here on, after every listener and observer above is in
        // place.
        findViewById<ViewPager2>(R.id.vp2Subscribe)?.adapter = pagerAdapter
        findViewById<ViewPager2>(R.id.vp2Subscribe)?.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in onCreate, so the pager stops calling it once the
        // activity is destroyed.
        findViewById<ViewPager2>(R.id.vp2Subscribe)?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onResume() {
        super.onResume()
        // Drops focus from the search field each time the screen returns to the foreground.
        findViewById<SearchView>(R.id.searchView)?.clearFocus()
    }

}
