/*
 * Rebuilds the home page list for the current login state, ignoring the emitted value.
 */
package app.browser3

class RefreshObserver(private val home: HomeTabsController) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        home.resetPageList(home.isLogin)
    }
}
