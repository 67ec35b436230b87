/*
 * Shows user profiles from the home view model as a four-column grid with a vertical divider
 * drawable, and opens a profile through FrequentUserClickHandler when one is tapped. onCreateView
 * inflates the layout and binds the view model to it for data binding. onViewCreated then sets up
 * the RecyclerView and observes taskItems, handing each change to OnAdapterChanged.
 */
package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.AbstractListBinding
import app.gallery.FeedAdapter
import app.home.HomeViewModel
import selnevia.instagram.video.downloader.photo.R

class FrequentFragment(
    itemId: Int,
    private val viewModel: HomeViewModel
) : ItemFragment(itemId) {

    var binding: AbstractListBinding? = null

    /**
     * Lazy, so one adapter, holding a click handler that points back at this fragment, is built on
     * first read and reused across view recreations of this fragment instance.
     */
    private val adapterLazy = lazy {
        FeedAdapter("frequent", FrequentUserClickHandler(this))
    }
    val adapter by adapterLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is nullable, so every later access goes through ?. and does nothing before
        // inflation.
        binding = AbstractListBinding.inflate(inflater, container, false).apply {
            setListViewModel(viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context the RecyclerView gets no layout manager, adapter or divider, yet
        // taskItems is still observed.
        context?.let { context ->
            binding?.mRecyclerView?.apply {
                layoutManager = GridLayoutManager(context, 4)
                adapter = this@FrequentFragment.adapter
                addItemDecoration(
                    DividerItemDecoration(
                        context, DividerItemDecoration.VERTICAL
                    ).apply {
                        // If the drawable cannot be found, the decoration keeps its default
                        // divider.
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.user_grid_vertical_divider_home
                        )?.apply {
                            setDrawable(this)
                        }
                    })
            }
        }

        viewModel.taskItems
            .observe(viewLifecycleOwner, Observer(OnAdapterChanged(this)))
    }

    override fun onSaveInstanceState(outState: Bundle) {}
}
