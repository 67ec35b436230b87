/*
 * Serves a fixed list of prebuilt fragments as ViewPager2 pages. It keeps every page's view cached
 * instead of recycling it.
 */
package app.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(
    activity: FragmentActivity,
    var fragments: List<Fragment>,
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // The stored instance is returned as is, so each position always maps to the same fragment
        // object.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cache size equals the page count at attach time, so with 4 fragments all 4 page
        // views stay alive; a later change to fragments does not resize the cache.
        recyclerView.setItemViewCacheSize(itemCount)
    }

}
