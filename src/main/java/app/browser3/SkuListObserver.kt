/*
 * Rebuilds the home page list on each emitted list; the list's contents are ignored.
 */
package app.browser3

import java.util.ArrayList

class SkuListObserver(private val home: HomeTabsController) : (ArrayList<*>?) -> Unit {
    override fun invoke(list: ArrayList<*>?) {
        home.resetPageList(home.isLogin)
    }
}
