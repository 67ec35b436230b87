/*
 * Keeps the tab row in step with the ViewPager2 page. Each selected page is written into the view
 * model's pageIndex, and the matching tab is selected.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import selnevia.instagram.video.downloader.photo.view.activity.MainActivity

internal class TabPageChangeListener(
    private val activity: MainActivity,
    private val tabLayout: TabLayout
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.binding?.mViewModel?.pageIndex?.value = position
        // Page 1 calls showBrowserGuide with false; no other page touches the guide.
        if (position == 1) {
            activity.showBrowserGuide(false)
        }
        tabLayout.getTabAt(position)?.select()
    }
}
