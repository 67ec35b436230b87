package feed

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity

/**
 * Tabs of the feed screen: the selected tab turns bold in the accent colour and shows its page;
 * the tab left goes back to the plain grey style.
 */
class TabSelectionListener(private val activity: ValdeNorActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        with(activity) {
            tab.styleTab(Typeface.DEFAULT_BOLD, R.color.colorAccent)
            tab?.let { binding?.viewPager?.currentItem = it.position }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        with(activity) { tab.styleTab(Typeface.DEFAULT, R.color.text_gray3) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
