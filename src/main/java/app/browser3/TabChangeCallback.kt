package app.browser3

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps the home tabs in step with the pager: the page shown becomes the selected index and tab.
 */
class TabChangeCallback(
    private val home: HomeTabsController,
    private val viewPager: ViewPager2
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        home.selectedIndex = position
        home.binding.tabLayout.getTabAt(position)?.takeIf { !it.isSelected }?.select()
    }
}
