package pager

import androidx.viewpager.widget.ViewPager
import app.binding.ActivityBatchDownloadBinding
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

/**
 * Page changes of the batch screen: the nav title of the shown page is marked selected and, as on
 * the feed screen, a selection never carries over to another page.
 */
class PagerListener(
    private val activity: BatchDownloadActivity,
    private val binding: ActivityBatchDownloadBinding
) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        binding.tvNavLeft.isSelected = position == 0
        binding.tvNavRight.isSelected = position == 1
        activity.clearSelection()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
