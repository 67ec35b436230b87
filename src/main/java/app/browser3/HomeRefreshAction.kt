/*
 * Recomputes the home screen's bottom margin each time it is invoked.
 */
package app.browser3

class HomeRefreshAction(private val home: HomeTabsController) : () -> Unit {
    override fun invoke() {
        home.updateBottomMargin()
    }
}
