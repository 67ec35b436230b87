/*
 * Shows explore posts in a two-column staggered grid and drives their paging. Scrolling (via
 * LoadMoreListener) and reloadExploreData both set isLoading, add a load-more placeholder with
 * setLoadMoreState, push a copy of items to the adapter, then ask Logger.reportInsPopularPost for
 * posts. Those results reach the main thread through ListUpdateRunnable. Download-task LiveData
 * updates refresh single rows, and isLoadFailed switches between the grid and the error scroll
 * view.
 */
package app.explore

import ad.parsett.Logger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ExploreBaseBinding
import app.download.DownloadRepository
import app.drawer.ReloadClickListener
import app.home.HomeViewModel
import app.item.ItemAdapter
import app.item.ItemModel
import app.lifecycle.LifecycleOwnerHolder
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.App
import kotlin.jvm.internal.FunctionAdapter

class ExploreFragment(
    itemId: Int,
    val viewModel: HomeViewModel,
    val onLoadMore: () -> Unit,
    val onLoadingChanged: (Boolean) -> Unit,
    val onLoadFailedChanged: (Boolean) -> Unit
) : ItemFragment(itemId) {

    /**
     * Built on first use and passed as the lifecycle owner for the download-repository observers
     * registered in onViewCreated.
     */
    private val lazyLiveData: Lazy<LifecycleOwnerHolder> = lazy { LifecycleOwnerHolder() }
    /**
     * Set in onCreateView. All view access uses safe calls on it, so view work before the view
     * exists does nothing.
     */
    private var binding: ExploreBaseBinding? = null
    var adapter: ItemAdapter? = null

    var isLoading = false

    // 当前网格布局管理器
    var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * If no binding exists yet, the setter only stores the field. onViewCreated therefore
     * reassigns the value to apply the matching visibility.
     */
    var isLoadFailed : Boolean = false
        set(value) {
            AppLogger.log { "loadFailState: isLoadFailed: $value" }
            field = value
            if (value) {
                binding?.recyclerView?.visibility = View.GONE
                binding?.scrollView?.visibility = View.VISIBLE
            }
            else {
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.scrollView?.visibility = View.GONE
            }
        }
    /**
     * Records whether a load-more placeholder should be in items, so onViewCreated can rebuild it
     * for a new view.
     */
    var isLoad = false

    /** 加载列表数据最小量的阈值 */
    var loadMoreThreshold = 1

    /**
     * Source list for the grid and may include the placeholder row. A size of 1 can therefore mean
     * only the placeholder, which is why the checks use size > 1.
     */
    var items = ArrayList<ItemModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       return ExploreBaseBinding.inflate(inflater, container, false).also { vb ->
            binding = vb
            vb.setViewModel(viewModel)
            vb.lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { vb ->
                val context = context
                if(context != null){
                    // ItemAdapter needs a non-null Context, so grid setup is skipped when the
                    // fragment has none.
                    adapter = ItemAdapter(context,ExploreItemClick(context))
                    vb.recyclerView.adapter = adapter

                    layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    // GAP_HANDLING_NONE keeps the layout manager from moving items between the two
                    // columns to fill gaps.
                    layoutManager?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    vb.recyclerView.layoutManager = layoutManager

                    // Pushes any items kept from an earlier view into the new adapter.
                    // setLoadMoreState below only edits items and does not call refreshAdapter.
                    refreshAdapter()
                    AppLogger.log(InitViewLog(this))

                    setLoadMoreState(isLoad)
                    // 重新应用当前状态以刷新视图可见性
                    isLoadFailed = isLoadFailed
                }
        }
        // Added on each new recyclerView, so every recreated view gets its own load-more listener.
        binding?.recyclerView?.addOnScrollListener(LoadMoreListener(this))
       // Task updates refresh the matching row. Removed tasks clear the row's cached task so it
       // can be rebuilt on the next click.
       DownloadRepository.taskUpdates.observe(lazyLiveData.value,LambdaObserver(OnTaskUpdated(this)))
       DownloadRepository.taskRemovedLiveData.observe(lazyLiveData.value,LambdaObserver(OnTaskListUpdated(this)))

        binding?.reloadText?.setOnClickListener(ReloadClickListener(this))    }
    /**
     * Removes the first placeholder found, then appends a new one at the end when isLoad is true.
     * Example: [a, b, placeholder] becomes [a, b] for false and [a, b, placeholder] for true.
     * Callers must call refreshAdapter to show the change.
     */
    fun setLoadMoreState(isLoad: Boolean) {
        AppLogger.log { "refreshLoad: isLoad: $isLoad" }
        this.isLoad = isLoad
        val loadModel = items.find { it.isLoadMore }
        if (loadModel != null) {
            items.remove(loadModel)
        }
        if(isLoad){
            items.add(ItemModel(null,true))
        }
    }
    /**
     * Does nothing while a load is running. onLoadingChanged gets true only if items holds more
     * than one entry before the placeholder is added. Results are posted with 1, while
     * scroll-triggered loads use 0.
     */
    fun reloadExploreData() {
        AppLogger.log { "reloadExploreData: isLoading: $isLoading" }
        if (!isLoading) {
            val hasItems = items.size > 1
            onLoadingChanged.invoke(hasItems)
            isLoading = true
            setLoadMoreState(true)
            refreshAdapter()
            isLoadFailed = false
            Logger.reportInsPopularPost { posts ->
                App.instance?.mainHandler?.post(ListUpdateRunnable(this, posts, 1))
            }
        }
    }
    fun refreshAdapter(){
        // Submits a copy, so the adapter holds its own snapshot and later edits to items stay
        // hidden until the next call.
        adapter?.submitList(ArrayList(items))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不保持状态
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
    /**
     * Wraps a function as an Observer. equals and hashCode follow the wrapped function, so two
     * wrappers around an equal function compare as the same observer.
     */
    class LambdaObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            return this === other || other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }

        override fun hashCode() = function.hashCode()

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}
