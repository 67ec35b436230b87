package app.browser3

/**
 * The trending page's scroll-down callback: folds the home task view away, as the explore page's
 * does.
 */
class TrendingPageCallback(private val home: HomeTabsController) : () -> Unit {
    override fun invoke() {
        home.binding.homeTaskView.setOpenState(false, true, false)
    }
}
