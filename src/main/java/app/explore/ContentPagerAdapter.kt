/*
 * Feeds a ViewPager2 from a caller-set list of ItemFragment instances, using each fragment's
 * itemId as both its stable id and its view type. createFragment returns the stored instance
 * itself, so items must be set and the position in range. The other lookups tolerate a null list.
 */
package app.explore

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class ContentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager,fragment.lifecycle) {

    var items: List<ItemFragment>? = null

    override fun containsItem(itemId: Long): Boolean {
        // FragmentStateAdapter asks this whether a kept fragment's id still belongs; with no list,
        // every id is reported absent.
        return items?.any { it.itemId.toLong() == itemId }?:false
    }

    override fun createFragment(position: Int): Fragment {
        return items!![position]
    }

    override fun getItemCount(): Int {
        return items?.size?:0
    }

    override fun getItemId(position: Int): Long {
        // Example: a fragment with itemId 7 at position 0 gives 7L, and an out-of-range position
        // gives NO_ID.
        return items?.getOrNull(position)?.itemId?.toLong()?:RecyclerView.NO_ID
    }

    override fun getItemViewType(position: Int): Int {
        return items?.getOrNull(position)?.itemId?:RecyclerView.INVALID_TYPE
    }
}
