/*
 * Drives the home screen's tabs. Selecting a tab pages the view pager to the same position, logs a
 * per-tab click event to both Firebase Analytics and the app event bus, then calls setSelectTab.
 * Reselecting the explore tab reloads explore data and logs a refresh event, but only while no
 * icon load is running. Unselecting a tab does nothing.
 */
package app.browser3

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsEvent
import logging.AppLogger

class HomeTabListener(val home: HomeTabsController, val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        AppLogger.eventBus.log { "onTabReselected: " }
        if (tab == home.exploreTab) {
            // A reselect during an icon load does nothing: it neither logs nor reloads.
            if (!home.isLoadingIcon) {
                tabLayout.context?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("home_click_nav_explore_refresh", null)
                    AppLogger.eventBus.send(AnalyticsEvent("home_click_nav_explore_refresh", null))
                }
                home.exploreAdapter.reloadExploreData()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        // The tab position is used directly as the pager index, so tab order must match page
        // order.
        home.binding.viewPager.setCurrentItem(tab.position, true)
        AppLogger.eventBus.log { "onTabSelected: " }
        // A tab matching none of the four branches logs nothing, but it still switches pages and
        // reaches setSelectTab.
        when (tab) {
            home.collectTab -> {
                tabLayout.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("home_click_nav_collect", null)
                    AppLogger.eventBus.send(AnalyticsEvent("home_click_nav_collect", null))

                }
            }
            home.exploreTab -> {
                tabLayout.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("home_click_nav_explore", null)
                    AppLogger.eventBus.send(AnalyticsEvent("home_click_nav_explore", null))
                }
            }
            home.frequentTab -> {
                tabLayout.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("home_click_nav_frequently", null)
                    AppLogger.eventBus.send(AnalyticsEvent("home_click_nav_frequently", null))
                }
            }
            home.trendingTab -> {
                tabLayout.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("home_click_nav_trending", null)
                    AppLogger.eventBus.send(AnalyticsEvent("home_click_nav_trending", null))
                }
            }
        }
        home.setSelectTab(tab.position)


    }
}
