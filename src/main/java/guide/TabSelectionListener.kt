/*
 * Moves the pager to the tapped tab and passes each styling change to GuidePatchActivity.styleTab:
 * true for the newly selected tab, false for the one left.
 */
package guide

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import selnevia.instagram.video.downloader.photo.ui.guide.GuidePatchActivity

/**
 * A tab tap shows its page and restyles the tabs (selected: accent and bold).
 */
class TabSelectionListener(
    private val tabLayout: TabLayout,
    private val activity: GuidePatchActivity,
    private val pager: ViewPager2
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls back to the tab bar's current selection.
        val index = tab?.position ?: tabLayout.selectedTabPosition
        // When the pager already shows that page, no scroll is started.
        if (pager.currentItem != index) {
            pager.setCurrentItem(index, true)
        }
        activity.styleTab(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        activity.styleTab(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
