/*
 * On a non-null ArrayList, redraws every row of FrequentFragment's recycler view; null does
 * nothing.
 */
package app.explore

class OnAdapterChanged(private val fragment : FrequentFragment) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        (list as ArrayList<*>?)?.let {
            fragment.binding?.mRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}
