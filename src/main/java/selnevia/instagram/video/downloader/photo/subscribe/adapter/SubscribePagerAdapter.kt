/*
 * Backs a ViewPager2 with two fragment pages that are built once with the adapter and returned by
 * index.
 */
package selnevia.instagram.video.downloader.photo.subscribe.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import selnevia.instagram.video.downloader.photo.subscribe.fragment.PopularFragment
import selnevia.instagram.video.downloader.photo.subscribe.fragment.TrackingFragment

/** Page 0 the tracked accounts, page 1 the popular ones. */
class SubscribePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Both fragments are created up front, and each createFragment call returns the same instance.
     * Page positions follow the order of this list.
     */
    val fragments: List<Fragment> = listOf(TrackingFragment(), PopularFragment())

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
