/*
 * Responds to tab selection by moving the ViewPager2 to that tab with smooth scrolling. It then
 * logs a home or browser click event to Firebase Analytics and AppLogger.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App
import logging.AppLogger

internal class TabSelectedListener(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The index comes from tabLayout.selectedTabPosition, not from the tab argument, which may
        // be null.
        val index = tabLayout.selectedTabPosition
        viewPager.setCurrentItem(index, true)
        // Index 0 logs click_ins_home; every other index, not just 1, logs click_ins_browser.
        if (index == 0) {
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent("click_ins_home", null)
                AppLogger.logEvent("click_ins_home", null)
            }
        } else {
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent("click_ins_browser", null)
                AppLogger.logEvent("click_ins_browser", null)
            }
        }
    }

    /**
     * Only onTabSelected reacts. onTabUnselected and onTabReselected do nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
