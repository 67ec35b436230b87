// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (see SmartRefreshLayout.kt).
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
