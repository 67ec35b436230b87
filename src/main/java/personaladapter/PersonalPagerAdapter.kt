/*
 * Backs an outer ViewPager2 with one inner ViewPager2 per PersonalBean, built in code rather than
 * inflated. Each created holder is appended to pageHolders, which getSelectedItems searches by
 * bean, while onBindViewHolder only assigns the bean. The nested classes form the chain from a
 * holder's content down to the post selection and the per-item media selections.
 */
package personaladapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import model.PersonalBean

/**
 * The personal page's pager: one page an account, each with an inner pager (posts, then media).
 * Its pages hold no content until one is loaded into [BeanView.content].
 */
class PersonalPagerAdapter(
    val activity: Activity,
    val onCountChanged: () -> Unit,
    val onSelectionChanged: () -> Unit,
    val onReset: () -> Unit,
    val onRefreshSelected: () -> Unit,
) : RecyclerView.Adapter<PersonalPagerAdapter.BeanView>() {
    var beans: ArrayList<PersonalBean>? = null
    val pageHolders = ArrayList<BeanView>()

    class PageBinding(val viewPager: ViewPager2)

    class Selection(val items: MutableList<Any>? = ArrayList(), val listeners: MutableList<() -> Unit>? = ArrayList())

    class PostBean(val selection: Selection? = Selection())

    class PostPage(val bean: PostBean?, val listener: () -> Unit)

    class MediaState(val selectedItems: MutableList<Any>? = ArrayList())

    class MediaHolder(val item: Any?, val state: MediaState = MediaState())

    class MediaAdapter(val items: List<Any>?, val holders: List<MediaHolder>)

    class MediaPage(val adapter: MediaAdapter?, val binding: PageBinding)

    class Content(val postPage: PostPage?, val mediaPage: MediaPage?)

    class BeanView(val binding: PageBinding) : RecyclerView.ViewHolder(binding.viewPager) {
        var bean: PersonalBean? = null
        var content: Content? = null

        // Tab 0 reads the post selection, and any other tab joins every media holder's selected
        // list; lists of 2 and 1 give 3 items. A null link anywhere yields an empty list.
        fun selectedItems(): List<Any> = when (binding.viewPager.currentItem) {
            0 -> content?.postPage?.bean?.selection?.items.orEmpty()
            else -> content?.mediaPage?.adapter?.holders?.flatMap { it.state.selectedItems.orEmpty() }.orEmpty()
        }

        fun refresh() {
            binding.viewPager.adapter?.notifyDataSetChanged()
        }

        fun clearSelection() {
            content?.postPage?.bean?.selection?.items?.clear()
            // Both tabs are cleared, whichever one is showing.
            content?.mediaPage?.adapter?.holders?.forEach { it.state.selectedItems?.clear() }
        }
    }

    /**
     * Matches holders by equals on the bean at that position, and returns null when no created
     * holder shows it.
     */
    fun getSelectedItems(position: Int): List<Any>? =
        pageHolders.firstOrNull { it.bean == beans?.getOrNull(position) }?.selectedItems()

    override fun getItemCount() = beans?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeanView {
        val pager = ViewPager2(parent.context)
        // ViewPager2 requires its pages to fill it, so the inner pager is sized MATCH_PARENT both
        // ways.
        pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BeanView(PageBinding(pager)).also { pageHolders.add(it) }
    }

    override fun onBindViewHolder(holder: BeanView, position: Int) {
        holder.bean = beans?.getOrNull(position)
    }
}
