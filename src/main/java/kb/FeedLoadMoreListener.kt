package kb

import app.valdenor.ValdeNorFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/** Pulling up the feed list loads its next page; the items are appended when they arrive. */
class FeedLoadMoreListener(private val fragment: ValdeNorFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.loadMore()
        refreshLayout.finishLoadMore()
    }
}
